/*
 * Shows a cloud album screen that fetches album data once in onCreate and splits the response into
 * three fixed rows for photos, videos and works in a RecyclerView. Each row shows a cover taken
 * from the first entry's attachment JSON and a total file count summed over all entries. Tapping a
 * row opens CouldDesrcActivity with that row's AlbumDataBean. The menu button opens a bottom
 * dialog whose two choices broadcast ADD_PHOTO or ADD_CAMERA and then close the activity. The view
 * fields come from CouldAlbumActivity_ViewBinding.
 */
package com.briverex.kindergarten.ui.park.growth.album;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.AlbumDataBean;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.AlbumResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.view.CustomDialog;

import com.huantansheng.easyphotos.callback.SelectCallback;
import d.g.a.resources.ResourceHelper;
import app.system.ScreenUtils;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CouldAlbumActivity extends KinderGartenActivity {
  ImageView iv_menu;
  TextView tv_title;
  RecyclerView rcv_view;

  CouldRecycleAdapter couldRecycleAdapter;

  /**
   * Passed unchanged to ParkApi.getAlbum from onCreate; nothing in this class assigns another
   * value.
   */
  String id = "";

  /**
   * Target of the bound click listeners on iv_back and iv_menu; any other id falls through and is
   * ignored.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_menu:
        showMenuDialog(view);
        break;
    }
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_could_album;
  }

  @Override
  protected void reciverMesssage(EventBean eventbus) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must run first: the view fields used below are set only once the layout is inflated and
    // bound, and tv_title would otherwise be null here.
    super.onCreate(savedInstanceState);
    tv_title.setText(ResourceHelper
        .getInstance(CouldAlbumActivity.this)
        .getString2(R.string.text_could_Album));
    rcv_view.setLayoutManager(new LinearLayoutManager(this));
    // Dividers are drawn only between rows, with neither a leading nor a trailing divider.
    DividerItemDecoration mItemDecoration = new DividerItemDecoration.Builder(this)
        .setOrientation(1)
        .setDividerResId(R.drawable.shape_ffffffff_30dp)
        .setDrawStartDivider(false)
        .setDrawEndDivider(false)
        .create();
    rcv_view.addItemDecoration(mItemDecoration);
    couldRecycleAdapter = new CouldRecycleAdapter(R.layout.item_could_layout);
    couldRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // Position i indexes the adapter's current list, which onSuccess fills with the three rows
        // in photo, video, work order.
        AlbumDataBean albumDataBean = (AlbumDataBean) couldRecycleAdapter.getData().get(i);
        Bundle bundle = new Bundle();
        // The whole bean, including its entry list, travels in the bundle under the key
        // AlbumDataBean, so its type must stay Serializable.
        bundle.putSerializable("AlbumDataBean", albumDataBean);
        start(CouldAlbumActivity.this, CouldDesrcActivity.class, bundle);
      }
    });
    rcv_view.setAdapter(couldRecycleAdapter);
    iv_menu.setVisibility(View.VISIBLE);
    iv_menu.setImageDrawable(ResourceHelper
        .getInstance(CouldAlbumActivity.this)
        .getDrawable2(R.mipmap.ic_more_icon));
    getAlbum(id);
  }

  /**
   * Requests the album and fills the adapter on success. The no-data empty view appears when the
   * response or its data is null, or when images, videos and works are all null or empty. If any
   * one of them has items, all three rows are shown, including the empty ones.
   */
  private void getAlbum(String id) {
    ParkApi.getAlbum(id, new CustomObserver<BaseResBean<AlbumResBean>>(CouldAlbumActivity.this) {
      @Override
      public void onSuccess(BaseResBean<AlbumResBean> baseResBean) {
        if (baseResBean != null && baseResBean.data != null) {
          //判断有没有内容
          if (baseResBean.data.images == null
              || baseResBean.data.images.size() == 0) {
            if (baseResBean.data.videos == null
                || baseResBean.data.videos.size() == 0) {
              if (baseResBean.data.works == null
                  || baseResBean.data.works.size() == 0) {
                KinderGartenUtils.setAdapterEmptyView(CouldAlbumActivity.this,
                    couldRecycleAdapter,
                    ResourceHelper
                        .getInstance(CouldAlbumActivity.this)
                        .getString2(R.string.text_no_data));

                return;
              }
            }
          }
          // This row order fixes the positions used by the item click handler and the names whose
          // last two characters convert() reads.
          List<AlbumDataBean> albumDataBeans = new ArrayList<>();
          AlbumDataBean pictures = new AlbumDataBean();
          pictures.name = "所有照片";
          pictures.recordOrActionDesrcBeans = baseResBean.data.images;
          AlbumDataBean video = new AlbumDataBean();
          video.name = "所有视频";
          video.recordOrActionDesrcBeans = baseResBean.data.videos;
          AlbumDataBean work = new AlbumDataBean();
          work.name = "所有作品";
          work.recordOrActionDesrcBeans = baseResBean.data.works;
          albumDataBeans.add(pictures);
          albumDataBeans.add(video);
          albumDataBeans.add(work);
          couldRecycleAdapter.setNewInstance(albumDataBeans);
          couldRecycleAdapter.notifyDataSetChanged();
        } else {
          KinderGartenUtils.setAdapterEmptyView(CouldAlbumActivity.this,
              couldRecycleAdapter,
              ResourceHelper
                  .getInstance(CouldAlbumActivity.this)
                  .getString2(R.string.text_no_data));
        }

      }

      @Override
      public void onFinish() {
      }

      @Override
      public void onFail(String msg, BaseResBean<AlbumResBean> data) {
        ToastUtils.showToast(CouldAlbumActivity.this, msg);
        // Failure only shows the message and closes the progress dialog; the list keeps whatever
        // it showed before.
        DialogUtils.dissmisProgressDialog();
      }
    });
  }

  public class CouldRecycleAdapter extends BaseQuickAdapter<AlbumDataBean, BaseViewHolder> {

    public CouldRecycleAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AlbumDataBean albumDataBean) {
      ImageView iv_pic = baseViewHolder.getView(R.id.iv_could_pic);
      TextView tv_name = baseViewHolder.getView(R.id.tv_could_name);
      TextView tv_num = baseViewHolder.getView(R.id.tv_could_desrc);
      // The cover comes only from entry 0's attachments: if that entry's enclosure_path is empty,
      // the default image shows even when later entries have files.
      List<FileReqBean> pic = getPic(albumDataBean, 0);
      if (pic != null && pic.size() > 0) {
        GlideImageLoader
            .loadImage(R.mipmap.ic_default_img,
                PhotoUtils.filePathCover(pic.get(0).enclosure_path),
                iv_pic, 8);
      } else {
        GlideImageLoader
            .loadImage(R.mipmap.ic_default_img,
                R.mipmap.ic_default_img,
                iv_pic, 8);
      }


      tv_name.setText(albumDataBean.name);
      String str = albumDataBean.name;
      // Takes the last two characters of the name, so the name needs at least two. For 所有视频 this
      // yields 视频 and the text 共N个视频; 所有照片 and 所有作品 use 张, for example 共5张照片.
      str = str.substring(str.length() - 2);
      tv_num.setText("共" + calNum(albumDataBean)
            + (TextUtils.equals(str, "视频") ? "个" : "张")
            + str);
    }
  }

  /**
   * Parses the enclosure_path JSON of entry ii into a FileReqBean list. It returns null when the
   * bean or its list is null or empty, or when that entry's path is empty. ii must be a valid
   * index, since only emptiness is checked.
   */
  private List<FileReqBean> getPic(AlbumDataBean albumDataBean, int ii) {
    List<FileReqBean> fileReqBeans2 = null;
    if (albumDataBean != null
        && albumDataBean.recordOrActionDesrcBeans != null
        && albumDataBean.recordOrActionDesrcBeans.size() > 0) {
      RecordOrActionDesrcBean recordOrActionDesrcBean = albumDataBean.recordOrActionDesrcBeans.get(ii);
      if (!TextUtils.isEmpty(recordOrActionDesrcBean.enclosure_path)) {
        fileReqBeans2 = new Gson().
            fromJson(
                recordOrActionDesrcBean.enclosure_path,
                new TypeToken<List<FileReqBean>>() {
                }.getType());
      }
    }
    return fileReqBeans2;
  }

  /**
   * Counts files, not entries: each non-empty enclosure_path is parsed as a JSON array and its
   * size is added. Entries whose paths hold 3 and 2 files, plus one with an empty path, give 5.
   */
  private int calNum(AlbumDataBean albumDataBean) {
    int num = 0;
    List<FileReqBean> fileReqBeans;
    if (albumDataBean != null
        && albumDataBean.recordOrActionDesrcBeans != null
        && albumDataBean.recordOrActionDesrcBeans.size() > 0) {
      for (RecordOrActionDesrcBean recordOrActionDesrcBean : albumDataBean.recordOrActionDesrcBeans) {
        if (!TextUtils.isEmpty(recordOrActionDesrcBean.enclosure_path)) {
          fileReqBeans = new Gson().
              fromJson(
                  recordOrActionDesrcBean.enclosure_path,
                  new TypeToken<List<FileReqBean>>() {
                  }.getType());
          if (fileReqBeans != null && fileReqBeans.size() > 0) {
            num += fileReqBeans.size();
          }
        }
      }
    }
    return num;
  }

  /**
   * Builds a bottom dialog as wide as the screen width after pxToDp and 180 high, with its title
   * hidden and two menu items. Any exception while building or showing it is caught with no
   * action, so the menu simply does not appear.
   */
  private void showMenuDialog(View view) {

    try {
      CustomDialog menuDialog = new CustomDialog.Builder(CouldAlbumActivity.this)
          .setCancelable(false)
          .setCanceledOnTouchOutside(true)
          .setContentView(R.layout.layout_choose_child_dialog)
          .setWidth(ScreenUtils
              .pxToDp(view.getContext(),
                  ScreenUtils.getScreenWidth(view.getContext())))
          .setHeight(180)
          .setGravity(Gravity.BOTTOM)
          .create();

      TextView tv_title = (TextView) menuDialog.getViewById(R.id.tv_dialog_title);
      tv_title.setVisibility(View.GONE);
      RecyclerView rcv_Type = (RecyclerView) menuDialog.getViewById(R.id.rcv_type);
      rcv_Type.setLayoutManager(new LinearLayoutManager(rcv_Type.getContext()));
      CouldMenuRecycleAdapter couldMenuRecycleAdapter = new CouldMenuRecycleAdapter(R.layout.item_class_child_layout);
      couldMenuRecycleAdapter.addData("添加照片视频");
      couldMenuRecycleAdapter.addData("拍摄");
      rcv_Type.setAdapter(couldMenuRecycleAdapter);
      couldMenuRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
          // Position follows the addData order: 0 broadcasts ADD_PHOTO and 1 broadcasts
          // ADD_CAMERA, both with a null payload; after either choice the activity finishes.
          switch (position) {
            case 0:
              KinderGartenUtils.sendBroadcast("ADD_PHOTO", null);

              break;
            case 1:
              KinderGartenUtils.sendBroadcast("ADD_CAMERA", null);
              break;
          }
          if (menuDialog.isShowing()) {
            menuDialog.dismiss();
          }
          finish();
        }
      });
      //取消
      menuDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Dismisses only while the dialog is still showing, so a repeated cancel tap does
          // nothing.
          if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
          }
        }
      });
      if (!menuDialog.isShowing()) {
        menuDialog.show();
      }
    } catch (Exception e) {

    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1024 opens PhotoUtils; every other result is left to the superclass.
    if (requestCode == 1024) {
      PhotoUtils
          .open(CouldAlbumActivity.this,
              1,
              null,
              "",
              new SelectCallback() {
                @Override
                public void onResult(ArrayList<Photo> resultPhotos, ArrayList<String> resultPaths, boolean isOriginalImage) {

                }
              });
    }
  }

  /**
   * Menu rows are plain strings written into tv_class_childern_name of the item layout.
   */
  public class CouldMenuRecycleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CouldMenuRecycleAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String jzt_bean) {
      TextView tvChildName = baseViewHolder.getView(R.id.tv_class_childern_name);
      tvChildName.setText(jzt_bean);
    }
  }
}
