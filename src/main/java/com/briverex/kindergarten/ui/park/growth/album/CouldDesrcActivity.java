/*
 * Shows one growth album as a vertical list of days, each day with a three-column grid of its
 * photos and videos. onCreate reads an AlbumDataBean from the bundle. getAllPic and getPic turn
 * the JSON attachment lists of its records into PhotoBean items, and assemablePicData groups them
 * by day and orders each day's items newest first. CouldDesrcRecycleAdapter binds one day per row
 * and builds a GridRecyclePicAdapter for that day. Taps from either level open a preview through
 * PhotoUtils. The view fields must be filled by CouldDesrcActivity_ViewBinding before onCreate
 * touches them.
 */
package com.briverex.kindergarten.ui.park.growth.album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.AlbumDataBean;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.PhotoBean;
import com.briverex.kindergarten.bean.PhotoDateBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.config.decoration.GridSpaceItemDecoration;
import com.briverex.kindergarten.inter.RvOnItemClickListener;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.view.RootConstraintLayout;

import d.g.a.resources.ResourceHelper;
import app.system.ScreenUtils;
import d.g.a.layout.ViewSizeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 成长册-详情
 */
public class CouldDesrcActivity extends KinderGartenActivity {
    /**
     * Set and cleared by CouldDesrcActivity_ViewBinding; tv_title receives the album name.
     */
    TextView tv_title;
    RecyclerView rcv_view;
    RootConstraintLayout llt_title_two;
    /**
     * Album read from the bundle; stays null when no bundle arrives.
     */
    AlbumDataBean albumDataBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_could_desrc;
    }


    /**
     * Wired to the back button by the view binding; any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llt_title_two.setBackgroundColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF7F7F7));
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        // A tap on a photo inside a day's grid arrives with the day row as position and the
        // photo's grid index as subPosition, so the preview opens on that photo among all of that
        // day's items.
        couldDesrcRecycleAdapter = new CouldDesrcRecycleAdapter(R.layout.item_could_desrc_layout, new RvOnItemClickListener() {
            @Override
            public void onItemClick(int position, int subPosition) {
                PhotoDateBean photoDateBean = couldDesrcRecycleAdapter.getData().get(position);
                if (photoDateBean != null) {
                    ArrayList<Photo> photos = PhotoUtils.photoBeanCoverToPhoto(photoDateBean.photoBeans, "");
                    PhotoUtils.startPreviewPhotos(CouldDesrcActivity.this, photos,subPosition);
                }
            }
        });
        // A tap on the row itself, outside its inner grid, previews the same day's items starting
        // from the first one.
        couldDesrcRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PhotoDateBean photoDateBean = couldDesrcRecycleAdapter.getData().get(position);
                if (photoDateBean != null) {
                    ArrayList<Photo> photos = PhotoUtils.photoBeanCoverToPhoto(photoDateBean.photoBeans, "");
                    PhotoUtils.startPreviewPhotos(CouldDesrcActivity.this, photos,0);
                }
            }
        });
        // Separates day rows with the shape_ffffffff_10dp drawable, with no divider before the
        // first row or after the last.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration.Builder(this).setOrientation(1)//分割线方向
                .setDividerResId(R.drawable.shape_ffffffff_10dp)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_view.addItemDecoration(dividerItemDecoration);
        rcv_view.setAdapter(couldDesrcRecycleAdapter);

        // Without a bundle, the title stays unset and the adapter keeps no data. The album must be
        // stored under the key AlbumDataBean, and setNewInstance replaces the adapter's list with
        // the grouped days.
        Bundle bundle = getBundleExtra();
        if (bundle != null) {
            albumDataBean = (AlbumDataBean) bundle.getSerializable("AlbumDataBean");
            tv_title.setText(albumDataBean.name);
            List<PhotoDateBean> list = assemablePicData(getAllPic(albumDataBean));
            couldDesrcRecycleAdapter.setNewInstance(list);
            couldDesrcRecycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 对图片进行整理分类
     */
    private List<PhotoDateBean> assemablePicData(List<PhotoBean> photoBeans) {
        List<PhotoDateBean> photoDateBeans = new ArrayList<>();
        // LinkedHashMap keeps groups in the order each day key first appears in the input, so days
        // are not sorted against each other; their order follows the order of records in the
        // album.
        Map<String, List<PhotoBean>> map = new LinkedHashMap<>();
        if (photoBeans != null && photoBeans.size() > 0) {
            for (PhotoBean photoBean : photoBeans) {
                // The key is the item's timestamp passed through DateUtils.dateStyleCover from the
                // seconds pattern to the day pattern; the row adapter later turns this key into
                // its heading.
                String dateStr = DateUtils.dateStyleCover(photoBean.dateStr, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                if (map.containsKey(dateStr)) {
                    List<PhotoBean> amps = map.get(dateStr);
                    if (amps == null) amps = new ArrayList<>();
                    amps.add(photoBean);
                    map.put(dateStr, amps);
                } else {
                    List<PhotoBean> amps = new ArrayList<>();
                    amps.add(photoBean);
                    map.put(dateStr, amps);
                }
            }
        }
        for (Map.Entry<String, List<PhotoBean>> stringListEntry : map.entrySet()) {
            List<PhotoBean> value = stringListEntry.getValue();
            // Sorts a day's items newest first: if o1 is later, ts is positive and -1 puts o1
            // ahead. A timestamp that fails to parse makes the pair compare as equal instead of
            // aborting the sort.
            Collections.sort(value, new Comparator<PhotoBean>() {
                @Override
                public int compare(PhotoBean o1, PhotoBean o2) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date d1 = sdf.parse(o1.dateStr);
                        Date d2 = sdf.parse(o2.dateStr);
                        long ts = d1.getTime() - d2.getTime();
                        return ts > 0 ? -1 : (ts < 0 ? 1 : 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });
            // Each group becomes one row bean holding the day key and its sorted items.
            PhotoDateBean photoDateBean = new PhotoDateBean();
            photoDateBean.photoBeans = value;
            photoDateBean.dateStr = stringListEntry.getKey();
            photoDateBeans.add(photoDateBean);
        }
        return photoDateBeans;
    }

    /**
     * 获取所有的图片路径数据
     */
    private List<PhotoBean> getAllPic(AlbumDataBean albumDataBean) {
        // Concatenates the items of every record in list order. Null or empty records yield an
        // empty list, which leaves the screen with no rows.
        List<PhotoBean> result = new ArrayList<>();
        if (albumDataBean != null) {
            if (albumDataBean.recordOrActionDesrcBeans != null && albumDataBean.recordOrActionDesrcBeans.size() > 0) {
                for (int i = 0; i < albumDataBean.recordOrActionDesrcBeans.size(); i++) {
                    List<PhotoBean> pics = getPic(albumDataBean.recordOrActionDesrcBeans, i);
                    if (pics != null && pics.size() > 0)
                        result.addAll(pics);
                }
            }
        }
        return result;
    }

    /**
     * Parses a record's enclosure_path as a JSON array of FileReqBean and makes one PhotoBean per
     * entry. Each item takes its path, size and enclosure from the entry, but its timestamp
     * (updateTime) and fileType from the record. All attachments of one record therefore fall into
     * the same day group and share one type. An out-of-range position or an empty path gives an
     * empty list.
     */
    private List<PhotoBean> getPic(List<RecordOrActionDesrcBean> albumDataBeans, int position) {
        List<PhotoBean> photoBeans = new ArrayList<>();
        if (albumDataBeans != null && albumDataBeans.size() > position) {
            RecordOrActionDesrcBean recordOrActionDesrcBean = albumDataBeans.get(position);
            if (!TextUtils.isEmpty(recordOrActionDesrcBean.enclosure_path)) {
                Gson gson = new Gson();
                List<FileReqBean> lst = gson.fromJson(recordOrActionDesrcBean.enclosure_path, new TypeToken<List<FileReqBean>>() {
                }.getType());
                if (lst != null && lst.size() > 0) {
                    for (FileReqBean fileReqBean : lst) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.dateStr = recordOrActionDesrcBean.updateTime;
                        photoBean.enclosure = fileReqBean.enclosure;
                        photoBean.enclosure_path = fileReqBean.enclosure_path;
                        photoBean.width = fileReqBean.width;
                        photoBean.height = fileReqBean.height;
                        photoBean.fileType = recordOrActionDesrcBean.fileType;
                        photoBeans.add(photoBean);
                    }
                }
            }
        }
        return photoBeans;
    }

    /**
     * Created in onCreate; both click callbacks read its data at tap time.
     */
    CouldDesrcRecycleAdapter couldDesrcRecycleAdapter;

    /**
     * Events delivered to this screen are ignored.
     */
    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    /**
     * Binds one day row: the date heading and a nested three-column grid of that day's items. Grid
     * taps are forwarded to the RvOnItemClickListener given at construction.
     */
    public class CouldDesrcRecycleAdapter extends BaseQuickAdapter<PhotoDateBean, BaseViewHolder> {
        RvOnItemClickListener onItemClickListener;

        public CouldDesrcRecycleAdapter(int layoutResId, RvOnItemClickListener onItemClickListener) {
            super(layoutResId);
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        protected void convert(final BaseViewHolder helper, PhotoDateBean item) {
            TextView tv_date_str = helper.getView(R.id.tv_date_str);
            // The stored day key is reformatted into a year-month-day heading that uses Chinese
            // unit characters.
            tv_date_str.setText(DateUtils.dateStyleCover(item.dateStr, "yyyy-MM-dd", "yyyy年MM月dd日"));

            RecyclerView rcv_pic = helper.getView(R.id.rcv_pic);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(rcv_pic.getContext(), 3);
            // Row views are recycled, so the spacing decoration is added only on the first bind;
            // adding it on every bind would stack the spacing.
            if (rcv_pic.getItemDecorationCount() < 1) {
                GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(rcv_pic.getContext(), 3, 2);
                rcv_pic.addItemDecoration(gridSpaceItemDecoration);
            }
            rcv_pic.setLayoutManager(gridLayoutManager);
            // A fresh inner adapter and layout manager are built on every bind and handed that
            // day's list.
            GridRecyclePicAdapter gridRecyclePicAdapter = new GridRecyclePicAdapter(R.layout.item_growth_grid_one);
            gridRecyclePicAdapter.setNewInstance(item.photoBeans);
            gridRecyclePicAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at tap time, so the row index matches the
                        // current list even after the holder has been rebound.
                        onItemClickListener.onItemClick(helper.getAdapterPosition(), position);
                    }
                }
            });
            rcv_pic.setAdapter(gridRecyclePicAdapter);
        }
    }

    /**
     * Binds one grid cell: a square, center-cropped thumbnail, with a play overlay for video
     * items.
     */
    public class GridRecyclePicAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
        public GridRecyclePicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotoBean item) {

            ImageView iv_pic = helper.getView(R.id.iv_pic);
            iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageView iv_play = helper.getView(R.id.iv_play);
            // The cell side is a third of the screen width after 33dp is taken off. On a 1080px
            // screen at density 3, 33dp is 99px, so each cell is (1080 - 99) / 3 = 327px square;
            // integer division drops any remainder.
            int pictureWidth = (ScreenUtils.getScreenWidth(iv_pic.getContext()) - ScreenUtils.dpToPx(iv_pic.getContext(), 33)) / 3;
            int pictureHeight = pictureWidth;
            ViewSizeUtils.setViewSize(iv_pic, pictureWidth, pictureHeight);
            // Only a fileType of exactly video shows the play icon; null or any other value hides
            // it.
            if (TextUtils.equals(item.fileType, "video")) {
                iv_play.setVisibility(View.VISIBLE);
            } else {
                iv_play.setVisibility(View.GONE);
            }
            // The stored path goes through PhotoUtils.filePathCover before loading, with
            // R.mipmap.ic_default_img passed alongside it.
            GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(item.enclosure_path), iv_pic);
        }
    }
}
