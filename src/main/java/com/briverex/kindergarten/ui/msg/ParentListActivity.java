/*
 * Shows a contact picker with three lists: the groups from the IM SDK's joined-group query, then
 * teachers, then parents. Each list has its own RecyclerView, the same row layout and the same
 * divider. onCreate sets up the lists, starts the group query and calls getTeachers, whose
 * onFinish calls getParents, so the parent request goes out only after the teacher request
 * finishes. Tapping a row opens a chat through KinderGartenUtils.jumpToChat with the row's id and
 * a display name. ParentListActivity_ViewBinding fills the view fields and routes the back button
 * to onClick.
 */
package com.briverex.kindergarten.ui.msg;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.net.lib.base.BaseResBean;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.TeacherOrParentBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentListActivity extends KinderGartenActivity {

    TextView tv_title;

    RecyclerView rcv_view;
    /**
     * Fills rcv_view with the joined groups held in mGroupData.
     */
    GroupRecycleAdapter groupRecycleAdapter;

    //教师列表
    LinearLayout llt_title_teacher;
    /**
     * Shows the teacher count in parentheses; it is only written when the teacher request returns
     * a non-empty list.
     */
    TextView tv_title_teacher_num;
    RecyclerView rcv_teacher;
    /**
     * Teacher and parent lists use two separate instances of the same adapter class, so each keeps
     * its own data.
     */
    ParentOrTeacherRecycleAdapter teacherRecycleAdapter;

    //家长列表
    LinearLayout llt_title_parent;
    /**
     * Parent count header, updated under the same non-empty rule as the teacher count.
     */
    TextView tv_title_parent_num;
    RecyclerView rcv_parent;
    ParentOrTeacherRecycleAdapter parentRecycleAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_parentlist;
    }

    /**
     * Event messages are ignored on this screen; the override is intentionally empty.
     */
    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    /**
     * The view binding attaches this handler to iv_back only; any other id falls through the
     * switch and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Backing list for the group adapter, cleared and refilled on each successful group query.
     */
    List<ContactItemBean> mGroupData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields must already be bound when super.onCreate returns, or these calls throw
        // NullPointerException.
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        // The teacher and parent lists repeat these divider settings below, each with its own
        // decoration instance.
        DividerItemDecoration decoration = new DividerItemDecoration.Builder(this).setOrientation(1)
                .setDividerResId(R.drawable.shape_ffededed)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_view.addItemDecoration(decoration);
        groupRecycleAdapter = new GroupRecycleAdapter(R.layout.item_receiver_parent_teacher_layout);
        groupRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Any exception here, such as an index outside the data, is caught and the tap
                // does nothing.
                try {
                    ContactItemBean contactItemBean = groupRecycleAdapter.getData().get(position);
                    // Remark is used when non-empty; otherwise the nickname is passed as is, even
                    // if it is empty too.
                    KinderGartenUtils.jumpToChat(view.getContext(), 2, contactItemBean.getId(), !TextUtils.isEmpty(contactItemBean.getRemark()) ? contactItemBean.getRemark() : contactItemBean.getNickname());
                } catch (Exception e) {
                }

            }
        });
        rcv_view.setAdapter(groupRecycleAdapter);

        rcv_teacher.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration_teacher = new DividerItemDecoration.Builder(this).setOrientation(1)
                .setDividerResId(R.drawable.shape_ffededed)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_teacher.addItemDecoration(decoration_teacher);
        teacherRecycleAdapter = new ParentOrTeacherRecycleAdapter(R.layout.item_receiver_parent_teacher_layout);
        teacherRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                try {
                    TeacherOrParentBean contactItemBean = teacherRecycleAdapter.getData().get(position);
                    // nickName wins when non-empty, else name; for example, nickName "" and name
                    // "T1" passes "T1".
                    KinderGartenUtils.jumpToChat(view.getContext(), 1, contactItemBean.id, TextUtils.isEmpty(contactItemBean.nickName) ? contactItemBean.name : contactItemBean.nickName);
                } catch (Exception e) {
                }
            }
        });
        rcv_teacher.setAdapter(teacherRecycleAdapter);

        rcv_parent.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration_parent = new DividerItemDecoration.Builder(this).setOrientation(1)
                .setDividerResId(R.drawable.shape_ffededed)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_parent.addItemDecoration(decoration_parent);
        parentRecycleAdapter = new ParentOrTeacherRecycleAdapter(R.layout.item_receiver_parent_teacher_layout);
        parentRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                try {
                    TeacherOrParentBean contactItemBean = parentRecycleAdapter.getData().get(position);
                    // Same id and name choice as the teacher list, with the parent adapter's data.
                    KinderGartenUtils.jumpToChat(view.getContext(), 1, contactItemBean.id, TextUtils.isEmpty(contactItemBean.nickName) ? contactItemBean.name : contactItemBean.nickName);
                } catch (Exception e) {
                }
            }
        });
        rcv_parent.setAdapter(parentRecycleAdapter);

        tv_title.setText("选择联系人");

        // The query is asynchronous, so getTeachers below runs without waiting for it; on error
        // the group list stays empty.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {

            @Override
            public void onSuccess(List<V2TIMGroupInfo> groupInfoResult) {
                // Clearing first keeps a repeated result from duplicating rows.
                mGroupData.clear();
                for (V2TIMGroupInfo info : groupInfoResult) {
                    ContactItemBean contactItemBean = new ContactItemBean();
                    // The bean returned by covertTIMGroupBaseInfo is what gets stored, not the
                    // fresh one it is called on.
                    mGroupData.add(contactItemBean.covertTIMGroupBaseInfo(info));
                }
                // Hands the refilled list to the adapter, replacing whatever rows it showed.
                groupRecycleAdapter.setNewInstance(mGroupData);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        getTeachers();
    }

    /**
     * Requests the list with type "1" and shows it in the teacher section, then chains the parent
     * request from onFinish.
     */
    private void getTeachers() {
        UserApi.getTeacherOrParentInfo("1", "", new CustomObserver<BaseResBean<List<TeacherOrParentBean>>>(this) {
            @Override
            public void onFinish() {
                // Starting the parent request here makes the two sections load one after the
                // other, never in parallel.
                getParents();
            }

            @Override
            public void onSuccess(BaseResBean<List<TeacherOrParentBean>> responeBean) {
                List<TeacherOrParentBean> beans = responeBean.data;
                // Null or empty data leaves both the count text and the list as they were; for
                // example, 5 teachers set the header to "(5)".
                if (beans != null && beans.size() > 0) {
                    tv_title_teacher_num.setText("(" + beans.size() + ")");
                    teacherRecycleAdapter.setNewInstance(beans);
                }
            }

            @Override
            public void onFail(String errMsg, BaseResBean<List<TeacherOrParentBean>> bean) {

            }
        });
    }


    /**
     * Requests the list with type "2" for the parent section; it is the last step of the chain, so
     * its onFinish does nothing.
     */
    private void getParents() {
        UserApi.getTeacherOrParentInfo("2", "", new CustomObserver<BaseResBean<List<TeacherOrParentBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<TeacherOrParentBean>> responeBean) {
                List<TeacherOrParentBean> beans = responeBean.data;
                // Same rule as the teacher list: only a non-empty result changes the header and
                // rows; 12 parents show "(12)".
                if (beans != null && beans.size() > 0) {
                    tv_title_parent_num.setText("(" + beans.size() + ")");
                    parentRecycleAdapter.setNewInstance(beans);
                }
            }

            @Override
            public void onFail(String errMsg, BaseResBean<List<TeacherOrParentBean>> bean) {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Binds joined-group rows, choosing the avatar source and a label with fallbacks.
     */
    public class GroupRecycleAdapter extends BaseQuickAdapter<ContactItemBean, BaseViewHolder> {

        public GroupRecycleAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactItemBean item) {
            LinearLayout llt_teacher_parent = helper.getView(R.id.llt_teacher_parent);
            CheckBox cb_box = helper.getView(R.id.cb_box);
            // The shared row layout has a checkbox, which this screen hides in every row.
            cb_box.setVisibility(View.GONE);
            ImageView iv_class_icon = helper.getView(R.id.iv_class_icon);
            TextView tv_class_name = helper.getView(R.id.tv_class_name);
            // An empty avatar URL loads the default_head drawable instead of parsing a URI.
            if (TextUtils.isEmpty(item.getAvatarurl())) {
                GlideImageLoader.loadImage(R.mipmap.ic_class_head_icon, R.drawable.default_head, iv_class_icon);
            } else {
                GlideImageLoader.loadImage(R.mipmap.ic_class_head_icon, Uri.parse(item.getAvatarurl()), iv_class_icon);
            }
            // Label order is remark, then nickname, then the group id; for example, remark "" and
            // nickname "" shows the id.
            if (!TextUtils.isEmpty(item.getRemark())) {
                tv_class_name.setText(item.getRemark());
            } else if (!TextUtils.isEmpty(item.getNickname())) {
                tv_class_name.setText(item.getNickname());
            } else {
                tv_class_name.setText(item.getId());
            }
        }
    }

    //老师和家长列表
    public class ParentOrTeacherRecycleAdapter extends BaseQuickAdapter<TeacherOrParentBean, BaseViewHolder> {

        public ParentOrTeacherRecycleAdapter(int layoutId) {
            super(layoutId);
        }

        /**
         * Binds a teacher or parent row; the avatar path goes through PhotoUtils.filePathCover
         * with no empty check, unlike the group rows.
         */
        @Override
        protected void convert(BaseViewHolder helper, TeacherOrParentBean item) {
            LinearLayout llt_teacher_parent = helper.getView(R.id.llt_teacher_parent);
            CheckBox cb_box = helper.getView(R.id.cb_box);
            cb_box.setVisibility(View.GONE);
            ImageView iv_class_icon = helper.getView(R.id.iv_class_icon);
            TextView tv_class_name = helper.getView(R.id.tv_class_name);
            GlideImageLoader.loadImage(R.mipmap.ic_class_head_icon, PhotoUtils.filePathCover(item.headImageUrl), iv_class_icon);
            // Shows nickName, falling back to name like the click handler.
            tv_class_name.setText(TextUtils.isEmpty(item.nickName) ? item.name : item.nickName);
        }
    }
}
