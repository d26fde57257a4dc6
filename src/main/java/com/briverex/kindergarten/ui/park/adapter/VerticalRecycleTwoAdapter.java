/*
 * Binds a feed of record items into six row layouts chosen by item view type, with nested lists
 * for comments, attachments and tags. convert works in two passes over the view type. The first
 * pass binds the header, and for every type except 6 it also binds the appraise, comment and
 * owner-menu controls. The second pass binds the body for each type. Network actions go through
 * ParkApi with a CustomObserver; on success they change the item's own lists or the adapter's
 * data, then call notifyDataSetChanged so every visible row binds again. Requests that need the
 * host screen go to the CommentPositionListener as action code 1 (record deleted) or 2 (comment or
 * reply), and SixFlowLayoutAdapter draws the health-status tags of type 6 rows.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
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
import com.briverex.kindergarten.bean.ConfigValueBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.config.decoration.GridSpaceItemDecoration;
import com.briverex.kindergarten.inter.CommentPositionListener;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.diet.AddDailyDietActivity;
import com.briverex.kindergarten.ui.park.diet.DailyDietDescActivity;
import com.briverex.kindergarten.ui.park.growth.home.AddHomeRecordActivity;
import com.briverex.kindergarten.ui.park.growth.moment.AddBigMonmentActivity;
import com.briverex.kindergarten.ui.park.growth.photo.AddGrowthRecordActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import com.briverex.kindergarten.view.FlowLayout;

import d.g.a.resources.ResourceHelper;
import app.system.ScreenUtils;
import app.system.SystemUtils;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The base adapter picks a row layout from each item's type, using the mapping that the
 * constructor registers. No state is kept between binds apart from the listener, so each convert
 * call must set every view it touches, because RecyclerView reuses row views across items.
 */
public class VerticalRecycleTwoAdapter extends BaseMultiItemQuickAdapter<RecordOrActionDesrcTypeBean, BaseViewHolder> {

    /**
     * Can be null, and each use checks it first. It is called with action code 1 after a record is
     * deleted and with code 2 for a comment request, along with a row position, the item, and
     * either the tapped comment or null.
     */
    CommentPositionListener commentPositionListener;

    /**
     * The list passed to super becomes the adapter's data. The delete handler later removes items
     * from it in place through getData().remove, so the caller's list shrinks as well.
     */
    public VerticalRecycleTwoAdapter(List<RecordOrActionDesrcTypeBean> data, CommentPositionListener commentPositionListener) {
        super(data);
        // Layouts are registered for view types 1 to 6; both switch statements in convert key on
        // these same numbers.
        addItemType(1, R.layout.item_child_one);
        addItemType(2, R.layout.item_child_two);
        addItemType(3, R.layout.item_child_three);
        addItemType(4, R.layout.item_child_four);
        addItemType(5, R.layout.item_child_five);
        addItemType(6, R.layout.item_child_six);
        this.commentPositionListener = commentPositionListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordOrActionDesrcTypeBean item) {
        LinearLayout llStudent = helper.getView(R.id.llt_student);
        ImageView ivChildPic = helper.getView(R.id.iv_child_pic);
        TextView tvChildName = helper.getView(R.id.tv_child_name);
        TextView tvAutorTime = helper.getView(R.id.tv_autor_time);
        // Any exception thrown while binding is caught below and printed. The row then keeps
        // whatever was bound before the throw, and the later switch steps for that row do not run.
        try {
            // The student block is hidden when the role string from KinderGartenUtils equals this
            // literal and shown otherwise. The else branch is needed because a reused row may
            // still be hidden from an earlier item. Type 5 rows hide it again in the second
            // switch, whatever the role.
            if (TextUtils.equals(KinderGartenUtils.getRoleType(llStudent.getContext()), "家长")) {
                llStudent.setVisibility(View.GONE);
            } else {
                llStudent.setVisibility(View.VISIBLE);
            }
            // Cases 1 to 5 fall into default, so every type other than 6 takes this branch. Type 6
            // rows get only the header binding and none of the appraise, comment or menu wiring.
            switch (helper.getItemViewType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                default:
                    ImageView ivMenu = helper.getView(R.id.iv_menu);
                    LinearLayout llAppraise = helper.getView(R.id.llt_appraise);
                    LinearLayout llComment = helper.getView(R.id.llt_comment);
                    TextView tv_appraise = helper.getView(R.id.tv_appraise);
                    TextView tvComment = helper.getView(R.id.tv_comment);
                    TextView tvAppraiseDesrc = helper.getView(R.id.tv_appraise_desrc);
                    RecyclerView rcvComment = helper.getView(R.id.rcv_comment);

                    // The edit/delete menu is shown only when the record's createUser matches the
                    // cached id of the current user.
                    if (item != null && TextUtils.equals(item.busRecord.createUser, CacheQueryUtils.getUserId(ivMenu.getContext()))) {
                        ivMenu.setVisibility(View.VISIBLE);
                    } else {
                        ivMenu.setVisibility(View.GONE);
                    }

                    // The appraised state is read once per bind and captured by the click handler
                    // below. After a successful toggle, notifyDataSetChanged rebinds the row and
                    // reads it again, so a second tap sees the new state.
                    boolean isAppraise = KinderGartenUtils.currIsAppraise(tv_appraise.getContext(), item.thumbups);
                    if (isAppraise) {
                        tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).
                                getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                    } else {
                        tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).
                                getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                    }

                    // A fresh LinearLayoutManager is set on every bind. The divider, though, is
                    // added only while the view has no decoration, because a reused view keeps its
                    // decorations and would otherwise draw the divider again on each bind.
                    rcvComment.setLayoutManager(new LinearLayoutManager(rcvComment.getContext()));
                    if (rcvComment.getItemDecorationCount() == 0) {
                        rcvComment.addItemDecoration(new DividerItemDecoration.Builder(rcvComment.getContext())
                                .setOrientation(1)
                                .setDividerResId(R.drawable.shape_00000000_05dp)
                                .setDrawStartDivider(false)
                                .setDrawEndDivider(false)
                                .create());
                    }
                    // A new comment adapter is made on each bind. It only gets data when the
                    // record has comments (see the else branch near the end of the first switch),
                    // so for other rows it stays empty and its container is hidden.
                    CommentChildRecycleAdapter adapter = new CommentChildRecycleAdapter(R.layout.item_comment_layout);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // The tap position indexes item.comments directly. This works because
                            // the adapter was given that same list through setNewInstance.
                            CommentResBean commentResBean = item.comments.get(position);
                            // A tap on the current user's own comment opens a copy/delete dialog.
                            // A tap on anyone else's comment goes to the listener with code 2 and
                            // that comment, so the host can start a reply.
                            if (commentResBean != null &&
                                    TextUtils.equals(commentResBean.inUser, CacheQueryUtils.getUserId(view.getContext()))) {
                                DialogUtils.showDeleteAndCopyDialog(view, "", new DialogChooseItemCallBack() {
                                    @Override
                                    public void chooseItem(Object object, int position) {
                                        // Dialog choice 0 copies the comment text to the
                                        // clipboard, and choice 1 sends the delete request.
                                        if (position == 0) {
                                            SystemUtils.copyToClipboard(view.getContext(), commentResBean.content);
                                        } else if (position == 1) {
                                            // The comment call is made with the literal "2" as its
                                            // first argument, the comment id and the record id. On
                                            // success the comment is removed from item.comments by
                                            // id and the whole adapter is refreshed; on failure
                                            // only a toast is shown and the list stays as it was.
                                            ParkApi.comment("2", "", commentResBean.id, item.busRecord.id, commentResBean, new CustomObserver<BaseResBean<CommentResBean>>(view.getContext()) {
                                                @Override
                                                public void onSuccess(BaseResBean<CommentResBean> bean) {
                                                    KinderGartenUtils.removeComment(commentResBean.id, item.comments);
                                                    notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onFail(String errMsg, BaseResBean<CommentResBean> bean) {
                                                    ToastUtils.showToast(view.getContext(), errMsg);
                                                }

                                                @Override
                                                public void onFinish() {

                                                }
                                            });
                                        }
                                    }
                                });
                            } else {
                                if (commentPositionListener != null) {
                                    commentPositionListener.recordMenuPosition(2, position, item, commentResBean);
                                }
                            }
                        }
                    });
                    rcvComment.setAdapter(adapter);

                    tv_appraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // For records with code BUS005, the appraise tap does not toggle
                            // anything. It opens DailyDietDescActivity, passing the record id as
                            // BUS_ID inside a Bundle that is stored under the EXTRA key.
                            if (TextUtils.equals(item.busRecord.code, "BUS005")) {
                                Intent intent = new Intent(v.getContext(), DailyDietDescActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BUS_ID", item.busRecord.id);
                                intent.putExtra("EXTRA", bundle);
                                v.getContext().startActivity(intent);
                            } else {
                                // For all other codes the appraise call is sent. Only on success
                                // does the code swap the icon, add or remove the current user in
                                // item.thumbups based on the captured state, and rebind, which
                                // updates the liker names shown below.
                                ParkApi.appraise(item.busRecord.id, new CustomObserver<BaseResBean<String>>(v.getContext()) {
                                    @Override
                                    public void onSuccess(BaseResBean<String> bean) {
                                        if (isAppraise) {
                                            tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).
                                                    getDrawable2(R.mipmap.ic_appraise_unselect), null, null, null);
                                            KinderGartenUtils.removeCurrAppraise(tv_appraise.getContext(), item.thumbups);
                                        } else {
                                            tv_appraise.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(tv_appraise.getContext()).
                                                    getDrawable2(R.mipmap.ic_appraise_select), null, null, null);
                                            KinderGartenUtils.addCurrAppraise(tv_appraise.getContext(), item.thumbups);
                                        }
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFail(String errMsg, BaseResBean<String> bean) {
                                        ToastUtils.showToast(v.getContext(), errMsg);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                            }
                        }
                    });

                    // For records that are not BUS005, the comment tap sends code 2 with a null
                    // comment. This tells a new comment on the record apart from a reply, which
                    // carries the tapped comment.
                    tvComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.equals(item.busRecord.code, "BUS005")) {

                                Intent intent = new Intent(v.getContext(), DailyDietDescActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BUS_ID", item.busRecord.id);
                                intent.putExtra("EXTRA", bundle);
                                v.getContext().startActivity(intent);

                            } else {
                                if (commentPositionListener != null) {
                                    // The position is read at click time, not at bind time, so it
                                    // follows any moves since the bind. RecyclerView returns
                                    // NO_POSITION (-1) if the row is no longer bound.
                                    commentPositionListener.recordMenuPosition(2, helper.getAdapterPosition(), item, null);
                                }
                            }
                        }
                    });

                    ivMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The menu dialog is anchored on the menu icon. Its callback position
                            // picks the action, as the inline note below says.
                            DialogUtils.showMenuDialog(ivMenu, new DialogChooseItemCallBack() {
                                @Override
                                public void chooseItem(Object object, int position) {
                                    // position = 0  编辑   1  删除
                                    if (position == 0) {
                                        Intent intent = new Intent();
                                        // The edit screen is chosen by record code. For any other
                                        // code, the intent has no target class and is not
                                        // started. The whole item is passed under the key
                                        // RecordOrActionDesrcTypeBean.
                                        if (item.busRecord != null) {
                                            if (TextUtils.equals(item.busRecord.code, "BUS001")) {
                                                intent.setClass(v.getContext(), AddGrowthRecordActivity.class);
                                            } else if (TextUtils.equals(item.busRecord.code, "BUS002")) {
                                                intent.setClass(v.getContext(), AddBigMonmentActivity.class);
                                            } else if (TextUtils.equals(item.busRecord.code, "BUS005")) {
                                                intent.setClass(v.getContext(), AddDailyDietActivity.class);
                                            } else if (TextUtils.equals(item.busRecord.code, "BUS006")) {
                                                intent.setClass(v.getContext(), AddHomeRecordActivity.class);
                                            }
                                        }
                                        // The whole item is put as an extra even when no target
                                        // class was set; in that case the component stays null and
                                        // the intent is dropped.
                                        intent.putExtra("RecordOrActionDesrcTypeBean", item);
                                        if (intent.getComponent() != null) {
                                            v.getContext().startActivity(intent);
                                        }
                                    } else if (position == 1) {
                                        // On success the listener hears about the delete first,
                                        // with code 1 and the current row position, while that
                                        // position is still valid. Only after that is the item
                                        // removed from the data and the list refreshed; if the
                                        // order were reversed, getAdapterPosition could already
                                        // have turned into NO_POSITION.
                                        ParkApi.deleteRecord(item.busRecord.id,
                                                new CustomObserver<BaseResBean<String>>(ivMenu.getContext()) {
                                                    @Override
                                                    public void onSuccess(BaseResBean<String> bean) {

                                                        if (commentPositionListener != null) {
                                                            commentPositionListener.recordMenuPosition(1, helper.getAdapterPosition(), item, null);
                                                        }
                                                        getData().remove(item);
                                                        notifyDataSetChanged();

                                                    }

                                                    @Override
                                                    public void onFail(String errMsg, BaseResBean<String> bean) {
                                                        ToastUtils.showToast(ivMenu.getContext(), errMsg);
                                                    }

                                                    @Override
                                                    public void onFinish() {

                                                    }
                                                });
                                    }
                                }
                            });
                        }
                    });

                    // BUS005 rows hide both the liker-name block and the comment list, and show
                    // only counts on the two buttons. For example, three thumbups show "3", and a
                    // null list shows "0". The comment count is shown as the item's commentCount
                    // string.
                    if (TextUtils.equals(item.busRecord.code, "BUS005")) {  //饮食记录
                        llAppraise.setVisibility(View.GONE);
                        tv_appraise.setText((item.thumbups != null ? item.thumbups.size() : 0) + "");
                        llComment.setVisibility(View.GONE);
                        tvComment.setText(item.commentCount);
                    } else {
                        // For other codes the liker block is shown only when there is at least one
                        // thumbup: the joined names from assembeAppraise are followed by a fixed
                        // suffix. Otherwise the block is hidden, so a reused row shows no stale
                        // names.
                        if (item.thumbups != null && item.thumbups.size() > 0) {
                            llAppraise.setVisibility(View.VISIBLE);
                            tvAppraiseDesrc.setText(KinderGartenUtils.assembeAppraise(item.thumbups) + "已点赞");
                        } else {
                            llAppraise.setVisibility(View.GONE);
                        }

                        // Comments go into the nested adapter only when there are some. An empty
                        // or null list just hides the container and leaves the new adapter empty.
                        if (item.comments != null && item.comments.size() > 0) {
                            llComment.setVisibility(View.VISIBLE);
                            adapter.setNewInstance(item.comments);
                        } else {
                            llComment.setVisibility(View.GONE);
                        }
                    }
                    // The head image falls back to the default boy header resource. Its URL is
                    // first passed through PhotoUtils.filePathCover.
                    GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(item.headImageUrl), ivChildPic);
                    tvChildName.setText(item.stuName);

                    // updateTime is parsed with the pattern yyyy-MM-dd HH:mm:ss. The label shows
                    // the nickname, the relative publish time and a suffix; an unparsable time
                    // clears it.
                    Date date = DateUtils.getDate(item.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss");
                    // For example, nickName "Ann" with a recent updateTime gives "Ann", a space,
                    // the relative time text, and then the fixed suffix.
                    tvAutorTime.setText(date != null ? item.nickName + " " + KinderGartenUtils.calculatePubTimeText(date.getTime()) + "发布" : "");
                    break;
                // Type 6 rows take the name from studentName and the time from item.updateTime,
                // not from busRecord. Their label has no nickname.
                case 6:
                    // 体检
                    GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(item.headImageUrl), ivChildPic);
                    tvChildName.setText(item.studentName);

                    // The first attempt uses DateUtils' default parse. If that throws, the time is
                    // parsed again with an explicit yyyy-MM-dd HH:mm:ss pattern; an unparsable
                    // time clears the label.
                    try {
                        // A null result from the default parse also ends up in the catch, because
                        // calling getTime on null throws a NullPointerException there.
                        tvAutorTime.setText(KinderGartenUtils.calculatePubTimeText(DateUtils.getDate(item.updateTime).getTime()) + "发布");
                    } catch (Exception e) {
                        Date updateDate = DateUtils.getDate(item.updateTime, "yyyy-MM-dd HH:mm:ss");
                        tvAutorTime.setText(updateDate != null ? KinderGartenUtils.calculatePubTimeText(updateDate.getTime()) + "发布" : "");
                    }

                    break;
            }
            // The second pass binds the body of each type. View types outside 1 to 6 match no case
            // here, so they get only the first-pass binding.
            switch (helper.getItemViewType()) {
                case 1:
                case 5:
                    // 照片视频
                    if (helper.getItemViewType() == 5) {
                        llStudent.setVisibility(View.GONE);
                    }

                    // The attachment path is parsed as a JSON array of FileReqBean. If the JSON is
                    // malformed, Gson throws, the outer catch handles it, and the rest of this
                    // row's body is not bound.
                    List<FileReqBean> fileReqBeans = new Gson().fromJson(item.busRecord.enclosure_path, new TypeToken<List<FileReqBean>>() {
                    }.getType());

                    RecyclerView rcv_pic_video = helper.getView(R.id.rcv_pic_video);
                    // The grid starts at three columns. Type 1 rows switch to two columns for
                    // video and keep three for other file types, while type 5 rows always keep
                    // three.
                    GridLayoutManager manager = new GridLayoutManager(rcv_pic_video.getContext(), 3);

                    // The spacing decoration is added only while the view has none, so reused
                    // views do not pile up spacing.
                    if (rcv_pic_video.getItemDecorationCount() < 1) {
                        rcv_pic_video.addItemDecoration(new GridSpaceItemDecoration(ivChildPic.getContext(), 3, 2));
                    }
                    rcv_pic_video.setLayoutManager(manager);

                    GridRecyclePicThreeAdapter gridRecycleThreeAdapter = new GridRecyclePicThreeAdapter(R.layout.item_growth_grid_one);
                    // A fileType of "video" gives file type 1 and any other value gives 0; the
                    // same string picks the span count just below.
                    gridRecycleThreeAdapter.setFileType(TextUtils.equals(item.busRecord.fileType, "video") ? 1 : 0);
                    if (helper.getItemViewType() == 1) {
                        if (TextUtils.equals(item.busRecord.fileType, "video")) {
                            manager.setSpanCount(2);
                        } else {
                            manager.setSpanCount(3);
                        }
                    }
                    // The count is taken from the full list before it is cut down. With 9 files,
                    // the grid adapter gets a count of 9 but its data holds only the first 6; with
                    // no files, or a null list, it gets 0.
                    gridRecycleThreeAdapter.setCount((fileReqBeans != null && fileReqBeans.size() > 0) ? fileReqBeans.size() : 0);

                    if (fileReqBeans != null && fileReqBeans.size() > 6) {
                        fileReqBeans = fileReqBeans.subList(0, 6);
                    }

                    gridRecycleThreeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // The preview is built from the adapter's data, so it covers at most
                            // the first 6 files. The tapped position indexes into that same list.
                            List<FileReqBean> datas = gridRecycleThreeAdapter.getData();

                            if (datas != null) {
                                ArrayList<Photo> photos = PhotoUtils.fileReqBeanCoverToPhoto(datas, item.busRecord.fileType);
                                // The RecyclerView's context is cast to KinderGartenActivity, so
                                // this row must be hosted in such an activity. The click runs
                                // after convert has returned, so any exception here is outside the
                                // try in convert.
                                PhotoUtils.startPreviewPhotos((KinderGartenActivity) rcv_pic_video.getContext(), photos, position);
                            }
                        }
                    });
                    gridRecycleThreeAdapter.setNewInstance(fileReqBeans);
                    rcv_pic_video.setAdapter(gridRecycleThreeAdapter);

                    TextView tv_content = helper.getView(R.id.tv_content);
                    tv_content.setText(item.busRecord != null ? item.busRecord.content : "");
                    break;
                case 2:
                    //综合评价
                    TextView tvContent = helper.getView(R.id.tv_content);
                    // Only the content text comes from the record. The period and attendance views
                    // are filled with the fixed values below.
                    TextView tvAssessDate = helper.getView(R.id.tv_assess_date);
                    TextView tvAttendanceNum = helper.getView(R.id.tv_attendance_num);
                    TextView tvAttendanceTotal = helper.getView(R.id.tv_attendance_total);
                    // 写死的占位数据
                    tvAssessDate.setText("2020-11-1  ~  2020-11-30");
                    tvAttendanceNum.setText("21");
                    tvAttendanceTotal.setText("22");
                    tvContent.setText(item.busRecord != null ? item.busRecord.content : "");
                    break;
                case 3:
                    //入园生活
                    RecyclerView rcvLife = helper.getView(R.id.rcv_life);
                    // Type 3 rows show a two-column grid of ConfigValueBean entries parsed from
                    // the record's gardenRecord JSON.
                    rcvLife.setLayoutManager(new GridLayoutManager(rcvLife.getContext(), 2));
                    BaseQuickAdapter<ConfigValueBean, BaseViewHolder> adapter1 = new GridRecycleRecordThreeAdapter(R.layout.item_growth_grid_two);
                    String gardenRecord = item.busRecord.gardenRecord;
                    // A type 3 row with an empty gardenRecord gets the new, empty adapter, so its
                    // recycled RecyclerView does not keep the previous row's items.
                    if (TextUtils.isEmpty(gardenRecord)) {
                        rcvLife.setAdapter(adapter1);
                        break;
                    }
                    List<ConfigValueBean> configValueBeans = new Gson().fromJson(gardenRecord, new TypeToken<List<ConfigValueBean>>() {
                    }.getType());

                    // A non-empty parsed list becomes the grid's data. If the list is null or
                    // empty, the adapter gets an empty view with a fixed message, so the row shows
                    // that text instead of a blank area.
                    if (configValueBeans != null && configValueBeans.size() > 0) {
                        adapter1.setNewInstance(configValueBeans);
                        rcvLife.setAdapter(adapter1);
                    } else {
                        KinderGartenUtils.setAdapterEmptyView(rcvLife.getContext(), adapter1, "未获取到记录类型");
                        rcvLife.setAdapter(adapter1);
                    }
                    break;
                case 4:
                    //成长记录
                    List<FileReqBean> fileReqBeanList = new Gson().fromJson(item.busRecord.enclosure_path, new TypeToken<List<FileReqBean>>() {
                    }.getType());
                    // The flow layout shows one tag. When isCheckFirst is "0" the tag is a fixed
                    // label; for any other value it is item.impName.
                    FlowLayout flLayout = helper.getView(R.id.fl_layour);
                    String checkText = TextUtils.equals(item.busRecord.isCheckFirst, "0") ? "成长日记" : item.impName;
                    List<String> list = new ArrayList<>();
                    list.add(checkText);
                    flLayout.setAdapter(new FlowLayoutAdapter(list));

                    RecyclerView rcv_pic_video2 = helper.getView(R.id.rcv_pic_video);
                    // This grid is always three columns, and unlike types 1 and 5 no file type is
                    // set on its adapter. The count and the cut to 6 work the same way as in the
                    // type 1 and 5 branch.
                    rcv_pic_video2.setLayoutManager(new GridLayoutManager(rcv_pic_video2.getContext(), 3));
                    GridRecyclePicThreeAdapter gridRecycleThreeAdapter2 = new GridRecyclePicThreeAdapter(R.layout.item_growth_grid_one);
                    gridRecycleThreeAdapter2.setCount((fileReqBeanList != null && fileReqBeanList.size() > 0) ? fileReqBeanList.size() : 0);

                    if (fileReqBeanList != null && fileReqBeanList.size() > 6) {
                        fileReqBeanList = fileReqBeanList.subList(0, 6);
                    }
                    if (rcv_pic_video2.getItemDecorationCount() < 1) {
                        rcv_pic_video2.addItemDecoration(new GridSpaceItemDecoration(ivChildPic.getContext(), 3, 2));
                    }

                    // Tapping a cell previews the at most 6 shown files, converted with the
                    // record's fileType and starting at the tapped cell.
                    gridRecycleThreeAdapter2.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                            List<FileReqBean> datas = gridRecycleThreeAdapter2.getData();

                            if (datas != null) {
                                ArrayList<Photo> photos = PhotoUtils.fileReqBeanCoverToPhoto(datas, item.busRecord.fileType);
                                PhotoUtils.startPreviewPhotos((KinderGartenActivity) rcv_pic_video2.getContext(), photos, position);
                            }
                        }
                    });
                    gridRecycleThreeAdapter2.setNewInstance(fileReqBeanList);
                    rcv_pic_video2.setAdapter(gridRecycleThreeAdapter2);

                    TextView tv_content2 = helper.getView(R.id.tv_content);
                    tv_content2.setText(item.busRecord.content);
                    break;
                case 6:
                    //体检
                    TextView tvRemark = helper.getView(R.id.tv_remark);
                    TextView tv_report = helper.getView(R.id.tv_report);

                    ((TextView) helper.getView(R.id.tv_template)).setText(!TextUtils.isEmpty(item.temperature) ? item.temperature + "℃" : "");
                    ((TextView) helper.getView(R.id.tv_address)).setText(item.address);
                    tvRemark.setText(item.remark);

                    // The report button is shown only when there is an enclosure string, and the
                    // remark is hidden when empty. Both views need the two-way visibility set
                    // because rows are reused.
                    if (TextUtils.isEmpty(item.enclosure)) {
                        tv_report.setVisibility(View.GONE);
                    } else {
                        tv_report.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(item.remark)) {
                        tvRemark.setVisibility(View.GONE);
                    } else {
                        tvRemark.setVisibility(View.VISIBLE);
                    }

                    // The enclosure JSON is parsed only when the button is tapped, not at bind
                    // time. Every file is converted as "image" and the preview opens at the first
                    // one.
                    tv_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            List<FileReqBean> list = new Gson().fromJson(item.enclosure, new TypeToken<List<FileReqBean>>() {
                            }.getType());
                            ArrayList<Photo> photos = PhotoUtils.fileReqBeanCoverToPhoto(list, "image");
                            PhotoUtils.startPreviewPhotos((KinderGartenActivity) tv_report.getContext(), photos, 0);

                        }
                    });

                    FlowLayout flowLayout = helper.getView(R.id.clf_flow);
                    // Child and row spacing are both 5 dp, turned into pixels for the current
                    // screen.
                    flowLayout.setChildSpacing(ScreenUtils.dpToPx(flowLayout.getContext(), 5));
                    flowLayout.setRowSpacing(ScreenUtils.dpToPx(flowLayout.getContext(), 5));


                    // Names and codes are paired by index. A name without a code gets an empty
                    // one, and a null status shows no tags.
                    String[] healthStatus = item.healthStatus != null ? item.healthStatus.split(",") : new String[0];
                    String[] healthStatusCode = item.healthStatusCode != null ? item.healthStatusCode.split(",") : new String[0];
                    List<String> healthStatusList = Arrays.asList(healthStatus);

                    List<ConfigResBean> health = new ArrayList<>();
                    for (int i = 0; i < healthStatusList.size(); i++) {
                        String name = healthStatusList.get(i);
                        ConfigResBean configResBean = new ConfigResBean();
                        configResBean.name = name;
                        configResBean.code = i < healthStatusCode.length ? healthStatusCode[i] : "";
                        health.add(configResBean);
                    }

                    // A new tag adapter is set on each bind, so the tags always match the current
                    // item.
                    flowLayout.setAdapter(new SixFlowLayoutAdapter(health));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws health-status tags in a FlowLayout, one per ConfigResBean. The tag text is the bean's
     * name, and the colors depend on its code.
     */
    public class SixFlowLayoutAdapter extends FlowLayout.Adapter<SixFlowLayoutAdapter.FlowViewHolder> {
        /**
         * The list is kept as the same reference the caller passed in, and the count and binding
         * read it directly.
         */
        private final List<ConfigResBean> mContentList;

        public SixFlowLayoutAdapter(List<ConfigResBean> list) {
            this.mContentList = list;
        }

        @Override
        public int getItemCount() {
            return mContentList.size();
        }

        @Override
        public void onBindViewHolder(FlowViewHolder holder, int position) {
            // A position past the end of the list gives a null bean, and the tag text then falls
            // back to empty.
            ConfigResBean bean = (mContentList != null && mContentList.size() > position) ? mContentList.get(position) : null;
            holder.tv_menu_name.setText(bean != null ? bean.name : "");
            // A code of exactly HEAL001 gets the first text color and border drawable. Every other
            // code, including an empty one, gets the second pair.
            if (TextUtils.equals(bean.code, "HEAL001")) {
                holder.tv_menu_name.setTextColor(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getColor2(R.color.color_FF57ECBD));
                holder.tv_menu_name.setBackground(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getDrawable2(R.drawable.shape_ff57ecbd_1dp));
            } else {
                holder.tv_menu_name.setTextColor(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getColor2(R.color.color_FFFDC099));
                holder.tv_menu_name.setBackground(ResourceHelper.getInstance(holder.tv_menu_name.getContext()).getDrawable2(R.drawable.shape_fff0e6_1dp));
            }
        }

        @Override
        public FlowViewHolder onCreateViewHolder(ViewGroup parent) {
            // The view is inflated without being attached to the parent (the false argument);
            // FlowLayout adds the returned holder's view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_item, parent, false);
            return new FlowViewHolder(itemView);
        }

        /**
         * Looks up the tag's TextView once when the holder is created, so each bind reuses that
         * reference.
         */
        class FlowViewHolder extends FlowLayout.ViewHolder {
            TextView tv_menu_name;

            public FlowViewHolder(View itemView) {
                super(itemView);
                tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
            }
        }
    }
}
