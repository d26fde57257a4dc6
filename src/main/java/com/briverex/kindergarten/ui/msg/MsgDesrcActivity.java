/*
 * Shows one message (survey, discussion, activity, notice or check-in task) fetched by id, lets a
 * parent reply to it, and lets a teacher see who has viewed it or taken part. onCreate reads msgId
 * and calls queryMsgDesrc, whose success callback fills the header, rebuilds the lists through
 * initRecycle, splits the attachments and then branches on the user's role. The fields menuType,
 * lookType and actorType record which top menu and which tab are active, so tab clicks, clickLook
 * and clickActor all choose the same list through setParentAdapter or setMsgAdapter. A reply goes
 * from onClick through uploadVideo (for check-in tasks only) to reviceMsg, which calls
 * queryMsgDesrc again to reload the page. Three inner adapters draw the student rows, the reply
 * rows and the grid of non-media attachments.
 */
package com.briverex.kindergarten.ui.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.MsgApi;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.req.ReplyReqBean;
import com.briverex.kindergarten.bean.res.MsgInfoBean;
import com.briverex.kindergarten.bean.res.TeacherOrParentBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.PicVerticalRecycleAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import com.huantansheng.easyphotos.callback.SelectCallback;

import d.g.a.resources.ResourceHelper;
import d.g.a.share.ShareUtils;
import d.g.a.toast.ToastUtils;
import app.system.ScreenUtils;
import app.system.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgDesrcActivity extends KinderGartenActivity {

    TabLayout tab_view;
    LinearLayout llt_actor;
    LinearLayout llt_reply_desrc;
    LinearLayout llt_reply_edit;
    ImageView iv_delete;

    LinearLayout llt_look;
    View view_look_line;
    TextView tv_look_text;
    EditText et_content;
    TextView tv_send;

    RelativeLayout rllt_upload_video;
    TextView tv_actor_text;
    View view_actor_line;
    /**
     * rcv_view shows either student rows or reply rows, depending on which adapter was attached
     * last; rcv_view_file is the grid of non-media attachments; rcv_view_photo is the vertical
     * list of image and video attachments.
     */
    RecyclerView rcv_view, rcv_view_file, rcv_view_photo;
    /**
     * Null until the first successful load, and replaced on every reload after a reply is sent;
     * the tab listener and setParentAdapter check it for null before reading it.
     */
    MsgInfoBean msgInfoBean;
    /**
     * Media the user picked for a reply. Only the first item decides the thumbnail, the play icon
     * and the upload kind. The delete button empties it.
     */
    ArrayList<Photo> currChooseVideo = new ArrayList<>();
    RecycleViewParentAdapter recycleViewParentAdapter;
    RecycleViewMsgAdapter recycleViewMsgAdapter;
    /**
     * Filled from the "msgId" extra in onCreate; used both to load the message and to attach
     * replies to it.
     */
    String msgId = "";

    // 0:查看 1:参与
    int menuType = 0;
    /**
     * Tab index last chosen in the view menu (0 viewed, 1 not viewed); clickLook selects this tab
     * again when the user switches back to that menu.
     */
    int lookType = 0;
    /**
     * Tab index last chosen in the participate menu (0 participated, 1 not participated);
     * clickActor selects this tab again.
     */
    int actorType = 0;

    TextView tv_title;
    RelativeLayout rllt_content;
    TextView tv_msg_name;
    TextView tv_msg_class;
    TextView tv_msg_desrc;
    TextView tv_msg_countdown;
    TextView tv_content;
    TextView tv_status;
    TextView tv_view_upload;
    ImageView iv_video, iv_view_play;
    ProgressBar progress_bar;
    TextView tv_progress;
    GridRecycleAdapter gridRecycleAdapterFile;
    PicVerticalRecycleAdapter picVerticalRecycleAdapter;
    ImageView iv_more;

    /**
     * Both lists are cleared and refilled on each load, so a reload after a reply does not add the
     * attachments a second time.
     */
    List<FileReqBean> fileReqBeansFile = new ArrayList<>();
    List<FileReqBean> fileReqBeansPhoto = new ArrayList<>();

    /**
     * Keeps the entries whose status string equals the number as text; for example, type 2 keeps
     * entries with status "2". A null or empty input gives a new empty list, never null.
     */
    private List<ReplyReqBean> getLookList(List<ReplyReqBean> lists, int type) {
        List<ReplyReqBean> list2 = new ArrayList<>();
        if (lists != null && lists.size() > 0) {
            for (ReplyReqBean bean : lists) {
                if (TextUtils.equals(bean.status, type + "")) {
                    list2.add(bean);
                } else {
                    if (TextUtils.equals(bean.status, type + "")) {
                        list2.add(bean);
                    }
                }
            }

        }
        return list2;
    }

    /**
     * Same filter applied to replyState. clickActor counts type 1 as participated and type 0 as
     * not participated, so an entry with any other replyState (null included) is counted in
     * neither tab.
     */
    private List<ReplyReqBean> getReplyList(List<ReplyReqBean> lists, int type) {
        List<ReplyReqBean> list2 = new ArrayList<>();
        if (lists != null && lists.size() > 0) {
            for (ReplyReqBean bean : lists) {
                if (TextUtils.equals(bean.replyState, type + "")) {
                    list2.add(bean);
                } else {
                    if (TextUtils.equals(bean.replyState, type + "")) {
                        list2.add(bean);
                    }
                }
            }

        }
        return list2;
    }

    /**
     * The layout resource the base activity uses for this screen.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_msgdesrc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read before the query starts, because queryMsgDesrc sends it to the server.
        msgId = getBundleExtra().getString("msgId");

        // Both menus share the same two tabs. menuType decides whether the tab position is stored
        // in lookType or in actorType. In the participate menu, tab 0 shows replies in the reply
        // adapter; every other case goes to setParentAdapter.
        tab_view.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (menuType == 0) {// 查看
                    lookType = tab.getPosition();
                    setParentAdapter(lookType);
                } else {// 参与
                    actorType = tab.getPosition();
                    if (menuType == 1 && actorType == 0) {
                        // If the message has not loaded yet, null is passed. getReplyList then
                        // returns an empty list and the reply adapter shows its empty view.
                        setMsgAdapter(getReplyList(msgInfoBean != null ? msgInfoBean.newsReply : null, 1));
                    } else {
                        setParentAdapter(actorType);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The query result arrives later through a callback. That callback fills
        // gridRecycleAdapterFile, which initFileRecycleView creates here.
        queryMsgDesrc();
        initFileRecycleView();
    }

    /**
     * Events from the base class are ignored on this screen.
     */
    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    /**
     * Builds the 4-column grid for non-media attachments, with spacing between cells. Nested
     * scrolling is turned off so the grid scrolls with the page instead of by itself.
     */
    private void initFileRecycleView() {
        GridLayoutManager layoutManager = new GridLayoutManager(rcv_view.getContext(), 4);
        rcv_view_file.addItemDecoration(new GridDividerItemDecoration(rcv_view.getContext(), R.drawable.shape_ffffffff_10dp, 20));
        gridRecycleAdapterFile = new GridRecycleAdapter(R.layout.item_grid_img_layout);
        layoutManager.setSmoothScrollbarEnabled(true);
        rcv_view_file.setLayoutManager(layoutManager);
        rcv_view_file.setHasFixedSize(true);
        rcv_view_file.setNestedScrollingEnabled(false);
        rcv_view_file.setAdapter(gridRecycleAdapterFile);
    }

    /**
     * Runs on every successful load, including the reload after a reply, so the adapters are
     * recreated each time. The count check stops rcv_view from getting one more divider on each
     * load. picVerticalRecycleAdapter is created here, before onSuccess reaches the attachment
     * code that needs it.
     */
    private void initRecycle() {
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        if (rcv_view.getItemDecorationCount() < 1) {
            DividerItemDecoration divider = new DividerItemDecoration.Builder(this).setOrientation(1).setDividerResId(R.drawable.shape_ffededed).setDrawStartDivider(false).setDrawEndDivider(false).create();
            rcv_view.addItemDecoration(divider);
        }
        recycleViewParentAdapter = new RecycleViewParentAdapter(R.layout.item_msg_parent);
        recycleViewMsgAdapter = new RecycleViewMsgAdapter(R.layout.item_msg_reply);
        // The student-row adapter is attached by default; setMsgAdapter swaps in the reply adapter
        // when replies are shown.
        rcv_view.setAdapter(recycleViewParentAdapter);

        rcv_view_photo.setLayoutManager(new LinearLayoutManager(this));
        if (rcv_view_photo.getItemDecorationCount() < 1) {
            DividerItemDecoration divider = new DividerItemDecoration.Builder(this).setOrientation(1).setDividerResId(R.drawable.shape_ffffffff_10dp).setDrawStartDivider(false).setDrawEndDivider(false).create();
            rcv_view_photo.addItemDecoration(divider);
        }
        picVerticalRecycleAdapter = new PicVerticalRecycleAdapter(R.layout.item_img_layout);
        rcv_view_photo.setAdapter(picVerticalRecycleAdapter);
    }


    /**
     * Handles clicks by view id: the media picker, sending a reply, the two top menus and back.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Empties the selection and shows the upload placeholder again. The upload-area click
            // checks that placeholder's visibility to decide between picking and previewing.
            case R.id.iv_delete:// 删除视频
                currChooseVideo.clear();
                tv_view_upload.setVisibility(View.VISIBLE);
                iv_video.setVisibility(View.GONE);
                iv_view_play.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                break;
            case R.id.rllt_upload_video:// 上传图片
                // A visible placeholder means nothing is chosen yet, so the picker opens;
                // otherwise the click previews the item already chosen.
                if (tv_view_upload.getVisibility() == View.VISIBLE) {
                    PhotoUtils.open(this, 3, null, "", new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> resultPhotos, ArrayList<String> resultPaths, boolean isOriginal) {
                            currChooseVideo.clear();
                            currChooseVideo.addAll(resultPhotos);
                            // Only the first picked item is examined. A "video/mp4" type shows the
                            // play icon over the thumbnail; any other type is shown as a still
                            // image.
                            if (currChooseVideo != null && currChooseVideo.size() > 0) {
                                Photo photo = currChooseVideo.get(0);
                                if (TextUtils.equals(photo.type, "video/mp4")) {
                                    iv_view_play.setVisibility(View.VISIBLE);
                                } else {
                                    iv_view_play.setVisibility(View.GONE);
                                }
                                tv_view_upload.setVisibility(View.GONE);
                                iv_video.setVisibility(View.VISIBLE);
                                iv_delete.setVisibility(View.VISIBLE);
                                GlideImageLoader.loadImage(R.mipmap.ic_default_img, photo.path, iv_video);
                            }
                        }
                    });
                } else {
                    PhotoUtils.startPreviewPhotos(this, currChooseVideo, 0);
                }

                break;
            // Checks run in order: the message must be loaded, a check-in task (type "5") needs
            // chosen media, and the text must not be empty. Only after all three pass does the
            // progress dialog open.
            case R.id.tv_send:// 发送内容
                if (msgInfoBean == null) {
                    ToastUtils.showToast(this, "未获取到详细信息");
                    return;
                }
                if (TextUtils.equals(msgInfoBean.type, "5")) {
                    if (currChooseVideo == null || currChooseVideo.size() == 0) {
                        ToastUtils.showToast(this, "请选择图片或者视频");
                        return;
                    }
                }
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtils.showToast(this, "请描述一下吧");
                    return;
                }
                try {
                    DialogUtils.showProgressDialog(this, "上传中...");
                    // Check-in tasks upload the media first and then reply with the returned file
                    // list as JSON. All other types reply at once with an empty attachment path.
                    if (TextUtils.equals(msgInfoBean.type, "5")) {// 图文
                        uploadVideo();
                    } else {
                        reviceMsg("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.dissmisProgressDialog();
                    ToastUtils.showToast(MsgDesrcActivity.this, "上传出错");
                }
                break;
            case R.id.llt_actor:// 参与
                clickActor();
                break;
            case R.id.llt_look:// 查看
                // Notices (type "4") have no participate part, so clickLook(false) hides the
                // participate header and keeps only the view menu.
                if (msgInfoBean != null && TextUtils.equals(msgInfoBean.type, "4")) {
                    clickLook(false);
                } else {
                    clickLook(true);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Switches to the participate menu, recolours the two headers and fills the progress bar with
     * participated / (participated + not participated). Example: 3 replies with replyState "1" and
     * 1 with "0" give 3 / 4 * 100 = 75, shown as "75%".
     */
    private void clickActor() {
        menuType = 1;
        tv_look_text.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF121212));
        tv_actor_text.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF9904C));
        view_look_line.setVisibility(View.INVISIBLE);
        view_actor_line.setVisibility(View.VISIBLE);

        int lookD = getReplyList(msgInfoBean.newsReply, 1).size();
        int unlookD = getReplyList(msgInfoBean.newsReply, 0).size();
        double ab = lookD + unlookD;
        // When there are no counted replies the progress is set to 0, so nothing is divided by
        // zero.
        if (ab != 0) {
            progress_bar.setProgress((int) (((double) lookD / ab) * 100));
        } else {
            progress_bar.setProgress(0);
        }
        tv_progress.setText(progress_bar.getProgress() + "%");

        // The tab labels carry the same counts used for the percentage.
        tab_view.getTabAt(0).setText("已参与(" + lookD + ")");
        tab_view.getTabAt(1).setText("未参与(" + unlookD + ")");
        // If this tab is already selected, TabLayout calls onTabReselected, which does nothing
        // here. The explicit adapter call below therefore makes sure the list is filled either
        // way.
        tab_view.getTabAt(actorType).select();
        if (actorType == 0) {
            setMsgAdapter(getReplyList(msgInfoBean.newsReply, 1));
        } else {
            setParentAdapter(actorType);
        }
    }

    /**
     * Switches to the view menu. showPrecent false is used for notices: the view header is
     * centred, the participate header is hidden and the view underline is removed.
     */
    private void clickLook(boolean showPrecent) {
        menuType = 0;
        if (showPrecent) {
            tv_look_text.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFF9904C));
            view_look_line.setVisibility(View.VISIBLE);
        } else {
            tv_look_text.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF121212));
            llt_look.setVisibility(View.VISIBLE);
            llt_look.setGravity(Gravity.CENTER_VERTICAL);
            llt_actor.setVisibility(View.GONE);
            view_look_line.setVisibility(View.GONE);
        }
        tv_actor_text.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FF121212));
        view_actor_line.setVisibility(View.INVISIBLE);

        // Viewed entries are those in mapList with status "2", not-viewed entries those with
        // status "1". Example: 2 viewed and 2 not viewed give 50%.
        int lookD = getLookList(msgInfoBean.mapList, 2).size();
        int unlookD = getLookList(msgInfoBean.mapList, 1).size();
        double ab = lookD + unlookD;
        if (ab != 0) {
            progress_bar.setProgress((int) (((double) lookD / ab) * 100));
        } else {
            progress_bar.setProgress(0);
        }
        tv_progress.setText(progress_bar.getProgress() + "%");

        tab_view.getTabAt(0).setText("已查看(" + lookD + ")");
        tab_view.getTabAt(1).setText("未查看(" + unlookD + ")");
        // Selects the remembered tab, then loads the list directly, for the same reselect reason
        // as in clickActor.
        tab_view.getTabAt(lookType).select();
        setParentAdapter(lookType);
    }

    /**
     * Fills the student-row adapter for the active menu and tab. In the view menu, tab 0 keeps
     * status "2" and tab 1 keeps status "1". In the participate menu, tab 1 keeps every entry
     * whose replyState is not "1", null included. Any other combination leaves the adapter data
     * unchanged. A missing message, a missing list or an empty result shows the empty view.
     */
    private void setParentAdapter(int type) {
        if (menuType == 0) {
            if (type == 0) {// 已查看
                if (msgInfoBean == null) {
                    KinderGartenUtils.setAdapterEmptyView(this, recycleViewParentAdapter, "暂无数据");
                } else {
                    if (msgInfoBean.mapList == null || msgInfoBean.mapList.size() == 0) {
                        KinderGartenUtils.setAdapterEmptyView(this, recycleViewParentAdapter, "暂无数据");
                    } else {
                        List<ReplyReqBean> lists = msgInfoBean.mapList;
                        List<ReplyReqBean> list2 = new ArrayList<>();

                        for (ReplyReqBean bean : lists
                        ) {
                            if (TextUtils.equals(bean.status, "2")) {
                                list2.add(bean);
                            }
                        }
                        if (list2 == null || list2.size() == 0) {
                            KinderGartenUtils.setAdapterEmptyView(this, recycleViewParentAdapter, "暂无数据");
                        } else {
                            recycleViewParentAdapter.setNewInstance(list2);
                        }
                    }
                }
            } else if (type == 1) {// 未查看
                if (msgInfoBean == null) {
                    KinderGartenUtils.setAdapterEmptyView(this, recycleViewParentAdapter, "暂无数据");
                } else {
                    if (msgInfoBean.mapList == null || msgInfoBean.mapList.size() == 0) {
                        KinderGartenUtils.setAdapterEmptyView(this, recycleViewParentAdapter, "暂无数据");
                    } else {
                        List<ReplyReqBean> lists = msgInfoBean.mapList;
                        List<ReplyReqBean> list2 = new ArrayList<>();

                        for (ReplyReqBean bean : lists
                        ) {
                            if (TextUtils.equals(bean.status, "1")) {
                                list2.add(bean);
                            }
                        }
                        if (list2 == null || list2.size() == 0) {
                            KinderGartenUtils.setAdapterEmptyView(this, recycleViewParentAdapter, "暂无数据");
                        } else {
                            recycleViewParentAdapter.setNewInstance(list2);
                        }
                    }
                }
            }
        } else if (menuType == 1) {
            if (type == 1) {// 未参与
                if (msgInfoBean == null) {
                    KinderGartenUtils.setAdapterEmptyView(this, recycleViewParentAdapter, "暂无数据");
                } else {
                    if (msgInfoBean.newsReply == null || msgInfoBean.newsReply.size() == 0) {
                        KinderGartenUtils.setAdapterEmptyView(this, recycleViewParentAdapter, "暂无数据");
                    } else {
                        List<ReplyReqBean> lists = msgInfoBean.newsReply;
                        List<ReplyReqBean> list2 = new ArrayList<>();

                        for (ReplyReqBean bean : lists
                        ) {
                            if (!TextUtils.equals(bean.replyState, "1")) {
                                list2.add(bean);
                            }
                        }
                        if (list2 == null || list2.size() == 0) {
                            KinderGartenUtils.setAdapterEmptyView(this, recycleViewParentAdapter, "暂无数据");
                        } else {
                            recycleViewParentAdapter.setNewInstance(list2);
                        }
                    }
                }
            }
        }
        // Always re-attached, because rcv_view may still be showing the reply adapter from
        // setMsgAdapter.
        rcv_view.setAdapter(recycleViewParentAdapter);
    }

    /**
     * Passes the replies through the visibility rule of getReplyList(lists), then attaches the
     * reply adapter, or shows its empty view when nothing is left.
     */
    private void setMsgAdapter(List<ReplyReqBean> lists) {
        List<ReplyReqBean> replyList = getReplyList(lists);
        if (replyList == null || replyList.size() == 0) {
            KinderGartenUtils.setAdapterEmptyView(this, recycleViewMsgAdapter, "暂无数据");
        } else {
            recycleViewMsgAdapter.setNewInstance(replyList);
        }
        rcv_view.setAdapter(recycleViewMsgAdapter);
    }

    /**
     * When the message is loaded and isLook is not "1", or its publisher (createUser) views it,
     * every reply is kept. Otherwise only the replies whose replyUserId matches the cached user id
     * are kept. Example: isLook "1" with replies from users u1 and u2, viewed by u1, keeps only
     * u1's reply.
     */
    private List<ReplyReqBean> getReplyList(List<ReplyReqBean> lists) {
        List<ReplyReqBean> list2 = new ArrayList<>();
        if (lists != null && lists.size() > 0) {
            for (ReplyReqBean bean : lists) {
                if (msgInfoBean != null && (!TextUtils.equals(msgInfoBean.isLook, "1")
                        || TextUtils.equals(msgInfoBean.createUser, CacheQueryUtils.getUserId(this)))) {
                    list2.add(bean);
                } else {
                    if (TextUtils.equals(bean.replyUserId, CacheQueryUtils.getUserId(this))) {
                        list2.add(bean);
                    }
                }
            }

        }
        return list2;
    }

    /**
     * Loads the message by id and rebuilds the whole page from it. The same method reloads the
     * page after a reply is sent.
     */
    private void queryMsgDesrc() {
        MsgApi.getDataById(msgId, new CustomObserver<BaseResBean<MsgInfoBean>>(this) {
            @Override
            public void onSuccess(BaseResBean<MsgInfoBean> baseResBean) {
                // Replaces the stored message; every step below reads from this new value.
                msgInfoBean = baseResBean.data;
                tv_msg_name.setText(msgInfoBean.title);
                tv_msg_class.setText(msgInfoBean.deptName + " " + msgInfoBean.userName);
                // The publish time is changed from a seconds-precision format to a
                // minutes-precision format.
                tv_msg_desrc.setText("发布于" + DateUtils.dateStyleCover(msgInfoBean.updateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));

                // Countdown text is set only when endDate is present; notices hide the countdown
                // view further down.
                if (!TextUtils.isEmpty(msgInfoBean.endDate)) {
                    Date createDate = DateUtils.getDate(msgInfoBean.endDate, "yyyy-MM-dd HH:mm:ss");

                    long diff = createDate.getTime() - System.currentTimeMillis();
                    if (diff > 0) {
                        tv_msg_countdown.setText("剩余：" + DateUtils.formatTime(diff));
                    } else {
                        tv_msg_countdown.setText("已结束");
                    }
                }
                tv_content.setText(msgInfoBean.content);

                // 1.调查 2.讨论 3.活动 4.通知 5.打卡任务
                if (TextUtils.equals(msgInfoBean.type, "1")) {
                    tv_title.setText("调查详情");
                } else if (TextUtils.equals(msgInfoBean.type, "2")) {
                    tv_title.setText("讨论详情");
                } else if (TextUtils.equals(msgInfoBean.type, "3")) {
                    tv_title.setText("活动详情");
                } else if (TextUtils.equals(msgInfoBean.type, "4")) {
                    tv_title.setText("通知详情");
                    tv_msg_countdown.setVisibility(View.GONE);
                } else if (TextUtils.equals(msgInfoBean.type, "5")) {
                    tv_title.setText("打卡任务详情");
                }

                // The adapters must exist before the role branch, because both setMsgAdapter and
                // clickLook use them.
                initRecycle();
                // 判断是什么角色
                if (TextUtils.equals(KinderGartenUtils.getRoleType(MsgDesrcActivity.this), "家长")) {// 家长
                    llt_reply_desrc.setVisibility(View.GONE);
                    if (TextUtils.equals(msgInfoBean.type, "1") || TextUtils.equals(msgInfoBean.type, "2") || TextUtils.equals(msgInfoBean.type, "3")) {// 调查 讨论 活动
                        rllt_upload_video.setVisibility(View.GONE);
                        rcv_view.setVisibility(View.VISIBLE);
                        List<ReplyReqBean> lists = getReplyList(msgInfoBean.newsReply, 1);
                        // Once the current user has a participated reply, the reply box is hidden,
                        // so a parent can send only one reply from here.
                        if (ownIsReply(lists)) {
                            llt_reply_edit.setVisibility(View.GONE);
                        } else {
                            llt_reply_edit.setVisibility(View.VISIBLE);
                        }
                        setMsgAdapter(lists);
                    } else if (TextUtils.equals(msgInfoBean.type, "4")) {
                        rcv_view.setVisibility(View.GONE);
                        llt_reply_edit.setVisibility(View.GONE);
                    } else {// 照片视频
                        rcv_view.setVisibility(View.VISIBLE);
                        rllt_upload_video.setVisibility(View.VISIBLE);
                        List<ReplyReqBean> lists = getReplyList(msgInfoBean.newsReply,1);
                        if (ownIsReply(lists)) {
                            llt_reply_edit.setVisibility(View.GONE);
                        } else {
                            llt_reply_edit.setVisibility(View.VISIBLE);
                        }
                        setMsgAdapter(lists);
                    }
                } else {// 老师
                    rcv_view.setVisibility(View.VISIBLE);
                    llt_reply_edit.setVisibility(View.GONE);
                    llt_reply_desrc.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(msgInfoBean.type, "4")) {
                        clickLook(false);
                    } else {
                        clickLook(true);
                        // Selecting tab 0 after clickLook moves a previously remembered tab 1 back
                        // to tab 0 through the listener, so after a reload a teacher lands on the
                        // viewed tab.
                        tab_view.selectTab(tab_view.getTabAt(0));
                    }
                }

                rllt_content.setVisibility(View.VISIBLE);

                fileReqBeansFile.clear();
                fileReqBeansPhoto.clear();
                // enclosurePath holds a JSON array of FileReqBean, parsed with a TypeToken so Gson
                // returns a typed list.
                if (picVerticalRecycleAdapter != null && msgInfoBean != null && !TextUtils.isEmpty(msgInfoBean.enclosurePath)) {
                    Gson gson = new Gson();
                    List<FileReqBean> fileReqBeans = gson.fromJson(msgInfoBean.enclosurePath, new TypeToken<List<FileReqBean>>() {
                    }.getType());
                    if (fileReqBeans != null) {
                        for (FileReqBean bean : fileReqBeans
                        ) {
                            // Attachments whose converted path is an image or a video go to the
                            // vertical media list; all others go to the file grid.
                            if (PhotoUtils.isVideo(PhotoUtils.filePathCover( bean.enclosure_path)) || PhotoUtils.isImage(PhotoUtils.filePathCover( bean.enclosure_path))) {
                                fileReqBeansPhoto.add(bean);
                            } else {
                                fileReqBeansFile.add(bean);
                            }
                        }

                    }
                    if (fileReqBeansFile.size() == 0) {
                        rcv_view_file.setVisibility(View.GONE);
                    } else {
                        rcv_view_file.setVisibility(View.VISIBLE);
                        gridRecycleAdapterFile.setNewInstance(fileReqBeansFile);
                        gridRecycleAdapterFile.notifyDataSetChanged();
                    }


                    if (fileReqBeansPhoto.size() == 0) {
                        rcv_view_photo.setVisibility(View.GONE);
                    } else {
                        rcv_view_photo.setVisibility(View.VISIBLE);
                        picVerticalRecycleAdapter.setNewInstance(fileReqBeansPhoto);
                        picVerticalRecycleAdapter.notifyDataSetChanged();
                        // Posted so that it runs after layout, when computeVerticalScrollRange
                        // reflects the real content height. If the content is taller than the
                        // screen height minus 100dp, the list is capped at 200dp and the more
                        // arrow is shown; otherwise it wraps its content. Example: a 2000px screen
                        // at density 3 gives a limit of 1700px, so 1800px of content is capped at
                        // 600px.
                        rcv_view_photo.post(new Runnable() {
                            @Override
                            public void run() {
                                if (rcv_view_photo.computeVerticalScrollRange() > ScreenUtils.getScreenHeight(MsgDesrcActivity.this) - ScreenUtils.dpToPx(MsgDesrcActivity.this,100)) {
                                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) rcv_view_photo.getLayoutParams();
                                    p.height = ScreenUtils.dpToPx(MsgDesrcActivity.this,200);
                                    rcv_view_photo.setLayoutParams(p);
                                    iv_more.setVisibility(View.VISIBLE);
                                } else {
                                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) rcv_view_photo.getLayoutParams();
                                    p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    rcv_view_photo.setLayoutParams(p);
                                    iv_more.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else {
                    // With no attachment JSON, the media list and its more arrow are hidden.
                    iv_more.setVisibility(View.GONE);
                    rcv_view_photo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, BaseResBean<MsgInfoBean> baseResBean) {
                ToastUtils.showToast(MsgDesrcActivity.this, msg);
            }

            @Override
            public void onFinish() {
                // Broadcasts "MSG_REFRESH" from onFinish, after the query has ended.
                KinderGartenUtils.sendBroadcast("MSG_REFRESH", null);
            }
        });
    }

    /**
     * Returns true as soon as any entry's replyUserId equals the cached user id; a null or empty
     * list returns false.
     */
    private boolean ownIsReply(List<ReplyReqBean> lists) {
        if (lists != null && lists.size() > 0) {
            for (ReplyReqBean bean : lists
            ) {
                if (TextUtils.equals(bean.replyUserId, CacheQueryUtils.getUserId(this))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches the parents linked to a student and, if there are any, opens a chooser whose prompt
     * shows the child's name in colour. resourcesType 1 opens a chat with the chosen parent; any
     * other value dials their mobile number. An empty result opens no dialog.
     */
    private void getParentInfoForStudentId(View view, String childName, String childId, int resourcesType) {
        UserApi.getParentInfoForStudentId(childId, new CustomObserver<BaseResBean<List<TeacherOrParentBean>>>(MsgDesrcActivity.this) {
            @Override
            public void onSuccess(BaseResBean<List<TeacherOrParentBean>> baseResBean) {
                if (baseResBean != null && baseResBean.data != null && baseResBean.data.size() > 0) {
                    String msg = "";
                    if (resourcesType == 1) {
                        msg = "要和<font color=\"#EF8642\">" + childName + "</font>进行私聊吗？";
                    } else {
                        msg = "要拨打<font color=\"#EF8642\">" + childName + "</font>的电话吗？";
                    }
                    DialogUtils.showImAndPhoneDialog(view, baseResBean.data, msg, new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object item, int position) {
                            try {
                                TeacherOrParentBean bean = (TeacherOrParentBean) item;
                                if (resourcesType == 1) {
                                    // Chat uses the parent's nickName, falling back to name when
                                    // nickName is empty.
                                    KinderGartenUtils.jumpToChat(view.getContext(), 1, bean.id, TextUtils.isEmpty(bean.nickName) ? bean.name : bean.nickName);
                                } else {
                                    SystemUtils.dialPhone(MsgDesrcActivity.this, bean.mobile);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg, BaseResBean<List<TeacherOrParentBean>> baseResBean) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the typed text, the attachment JSON (an empty string for text-only replies) and the
     * message id. On success it reloads the page so the new reply and counts appear. onFinish
     * closes the progress dialog that onClick opened.
     */
    private void reviceMsg(String enclosurePath) {
        MsgApi.replyMsg(et_content.getText().toString(), enclosurePath, msgId, new CustomObserver<BaseResBean<List<ReplyReqBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<ReplyReqBean>> baseResBean) {
                ToastUtils.showToast(MsgDesrcActivity.this, "提交成功");
                // 刷新列表
                queryMsgDesrc();
            }

            @Override
            public void onFail(String msg, BaseResBean<List<ReplyReqBean>> baseResBean) {
                ToastUtils.showToast(MsgDesrcActivity.this, msg);
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    /**
     * Turns the selection into files and uploads them all under one kind: "video" if the first
     * item is "video/mp4", otherwise "image". The server's FileReqBean list is turned back into
     * JSON and becomes the reply attachment, which is the same format RecycleViewMsgAdapter later
     * reads from replyEnclosure.
     */
    private void uploadVideo() throws Exception {
        List<File> files = PhotoUtils.photoToFile(this, currChooseVideo);
        ParkApi.uploadFilesWithParts(this, TextUtils.equals(currChooseVideo.get(0).type, "video/mp4") ? "video" : "image", "", files, new CustomObserver<BaseResBean<List<FileReqBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<FileReqBean>> baseResBean) {
                Gson gson = new Gson();
                String reqJson = gson.toJson(baseResBean.data);
                reviceMsg(reqJson);
            }

            @Override
            public void onFail(String msg, BaseResBean<List<FileReqBean>> baseResBean) {
                // On failure no reply is sent, so the progress dialog is closed here.
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 列表元素
     */
    public class RecycleViewParentAdapter extends BaseQuickAdapter<ReplyReqBean, BaseViewHolder> {
        public RecycleViewParentAdapter(int res) {
            super(res);
        }

        /**
         * Binds one student row: avatar, student name, and chat and phone buttons that both look
         * up the student's parents.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ReplyReqBean item) {
            ImageView iv_parent_head = baseViewHolder.getView(R.id.iv_parent_head);
            TextView tv_parent_name = baseViewHolder.getView(R.id.tv_parent_name);
            ImageView iv_msg_im = baseViewHolder.getView(R.id.iv_msg_im);
            ImageView iv_msg_phone = baseViewHolder.getView(R.id.iv_msg_phone);

            GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(item.head_image_url), iv_parent_head);

            tv_parent_name.setText(item.studentName);

            String authorityCodes = CacheQueryUtils.getAuthorityCodes(iv_msg_im.getContext(), "USER_LOGIN_INFO");
            // The chat button is shown only when the cached authority codes pass the "0110" check,
            // which the code marks as private chat.
            if (KinderGartenUtils.isPermission(authorityCodes, "0110")) {//私聊
                iv_msg_im.setVisibility(View.VISIBLE);
            } else {
                iv_msg_im.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind, so a recycled row always acts on the item it
            // currently shows.
            iv_msg_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getParentInfoForStudentId(iv_msg_im, item.studentName, item.studentId, 1);
                }
            });
            iv_msg_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getParentInfoForStudentId(iv_msg_im, item.studentName, item.studentId, 2);
                }
            });
        }
    }

    public class RecycleViewMsgAdapter extends BaseQuickAdapter<ReplyReqBean, BaseViewHolder> {
        public RecycleViewMsgAdapter(int res) {
            super(res);
        }

        /**
         * Binds one reply row: avatar, author, text, relative time, and a thumbnail for the first
         * attached file when the reply has attachments.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ReplyReqBean item) {
            ImageView iv_parent_head = baseViewHolder.getView(R.id.iv_parent_head);
            TextView tv_parent_name = baseViewHolder.getView(R.id.tv_parent_name);
            TextView tv_date = baseViewHolder.getView(R.id.tv_date);

            TextView tv_content = baseViewHolder.getView(R.id.tv_content);
            ImageView iv_video_pic = baseViewHolder.getView(R.id.iv_video_pic);
            ImageView iv_video_play = baseViewHolder.getView(R.id.iv_video_play);
            RelativeLayout rllt_video = baseViewHolder.getView(R.id.rllt_video);

            GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(item.head_image_url), iv_parent_head);

            if (!TextUtils.isEmpty(item.replyEnclosure)) {
                rllt_video.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                List<FileReqBean> fileReqBeans = gson.fromJson(item.replyEnclosure, new TypeToken<List<FileReqBean>>() {
                }.getType());
                if (fileReqBeans != null && fileReqBeans.size() > 0) {
                    FileReqBean fileReqBean = fileReqBeans.get(0);
                    // The first file's fileType controls the play icon: "image" hides it, any
                    // other value shows it.
                    if (TextUtils.equals(fileReqBean.fileType, "image")) {
                        iv_video_play.setVisibility(View.GONE);
                    } else {
                        iv_video_play.setVisibility(View.VISIBLE);
                    }
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(fileReqBean.enclosure_path), iv_video_pic);
                }
            } else {
                rllt_video.setVisibility(View.GONE);
            }
            // A tap parses the attachments again and previews all of them, using the first file's
            // type, or "image" when the list is empty.
            rllt_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    List<FileReqBean> fileReqBeans = gson.fromJson(item.replyEnclosure, new TypeToken<List<FileReqBean>>() {
                    }.getType());
                    ArrayList<Photo> photos = PhotoUtils.fileReqBeanCoverToPhoto(fileReqBeans, fileReqBeans != null && fileReqBeans.size() > 0 ? fileReqBeans.get(0).fileType : "image");
                    PhotoUtils.startPreviewPhotos(MsgDesrcActivity.this, photos, 0);
                }
            });
            tv_content.setText(item.replyContent);
            tv_parent_name.setText(item.replyUserName);
            // replyTime is parsed in seconds-precision format and turned into relative
            // publish-time text.
            tv_date.setText(KinderGartenUtils.calculatePubTimeText(DateUtils.getDate(item.replyTime, "yyyy-MM-dd HH:mm:ss").getTime()));
        }
    }

    public class GridRecycleAdapter extends BaseQuickAdapter<FileReqBean, BaseViewHolder> {
        public GridRecycleAdapter(int res) {
            super(res);
        }

        /**
         * Binds one non-media attachment cell: a generic file icon with the file name, with the
         * play overlay hidden.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, FileReqBean item) {
            ConstraintLayout clt_img_item = baseViewHolder.getView(R.id.clt_img_item);
            ImageView iv_photo = baseViewHolder.getView(R.id.iv_photo);
            ImageView iv_play = baseViewHolder.getView(R.id.iv_play);
            ImageView iv_delete = baseViewHolder.getView(R.id.iv_delete);
            TextView tv_name = baseViewHolder.getView(R.id.tv_name);

            iv_play.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(item.enclosure);
            GlideImageLoader.loadImage(R.mipmap.ic_default_img, Integer.valueOf(R.mipmap.ic_file_default), iv_photo);
            iv_delete.setVisibility(View.GONE);
            // Tapping the cell passes the converted attachment path to
            // ShareUtils.buildImageIntent.
            clt_img_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareUtils.buildImageIntent(MsgDesrcActivity.this, PhotoUtils.filePathCover(item.enclosure_path));
                }
            });
        }
    }
}
