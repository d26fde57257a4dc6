/*
 * Lets the user pick message receivers from a class's teachers and parents, then either returns
 * the picks to the caller or creates a chat group from them. onCreate reads the launch extras and
 * sets up two lists that share one adapter type. It then fires three independent requests, for
 * class info, teachers and parents. Selection state lives only in each entry's isChoose flag
 * inside the adapters' data, and the counters, the class-wide check icon and the final result are
 * all recomputed from those flags. The group path creates the group, then posts a creation notice
 * to it before closing.
 */
package com.briverex.kindergarten.ui.msg;

import android.content.Intent;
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.net.lib.base.BaseResBean;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.TeacherOrParentBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;
import d.g.a.logging.LogUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择接收人
 */
public class ChooseReceiverAcrivity extends KinderGartenActivity {
    TextView tv_title;
    ImageView iv_choose_status;
    ImageView iv_class_icon;
    TextView tv_class_name;
    LinearLayout llt_title_teacher;
    TextView tv_title_teacher;
    TextView tv_title_teacher_num;
    RecyclerView rcv_teacher;
    LinearLayout llt_title_parent;
    TextView tv_title_parent;
    TextView tv_title_parent_num;
    RecyclerView rcv_parent;
    /**
     * When true, the teacher section is hidden and only parents are shown; onCreate sets it from
     * the launch extras.
     */
    boolean isChooseTeacherNoRevice = true;
    ClassInfoBean classInfoBean;
    /**
     * Class identifier sent with all three requests; onCreate reads it from the extras before they
     * fire.
     */
    String deptId = "";
    ParentOrTeacherRecycleAdapter teacherRecycleAdapter;
    ParentOrTeacherRecycleAdapter parentRecycleAdapter;
    /**
     * A non-empty title makes the confirm button create a group instead of returning the picks; an
     * empty title falls back to the default heading.
     */
    String titleStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleExtra();
        // getBoolean yields false when the extra is absent, so the teacher section shows by
        // default.
        isChooseTeacherNoRevice = bundle.getBoolean("isChooseTeacherNoRevice");
        titleStr = bundle.getString("TITLESTR");
        // The view fields used here must already be bound when super.onCreate returns, or these
        // calls throw NullPointerException.
        if (isChooseTeacherNoRevice) {
            llt_title_teacher.setVisibility(View.GONE);
            rcv_teacher.setVisibility(View.GONE);
        } else {
            llt_title_teacher.setVisibility(View.VISIBLE);
            rcv_teacher.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(titleStr)) {
            tv_title.setText(titleStr);
        } else {
            tv_title.setText("选择接收人");
        }
        // deptId must be read before the three requests below, which all send it.
        deptId = bundle.getString("deptId");

        rcv_teacher.setLayoutManager(new LinearLayoutManager(this));
        // Both lists use the same row layout and adapter class; only their data differs.
        teacherRecycleAdapter = new ParentOrTeacherRecycleAdapter(R.layout.item_receiver_parent_teacher_layout);
        rcv_teacher.setAdapter(teacherRecycleAdapter);

        rcv_parent.setLayoutManager(new LinearLayoutManager(this));
        parentRecycleAdapter = new ParentOrTeacherRecycleAdapter(R.layout.item_receiver_parent_teacher_layout);
        rcv_parent.setAdapter(parentRecycleAdapter);
        // The three calls run independently and may finish in any order; each success callback
        // updates only its own views.
        getClassInfoForRole();
        getTeachers();
        getParents();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_receiver;
    }

    @Override
    protected void reciverMesssage(EventBean msgEvent) {

    }

    /**
     * 获取班级信息
     */
    private void getClassInfoForRole() {
        // A null data payload still updates the header, with the default placeholder icon and an
        // empty name.
        UserApi.getClassInfo(deptId, new CustomObserver<BaseResBean<ClassInfoBean>>(this) {
            @Override
            public void onSuccess(BaseResBean<ClassInfoBean> baseResBean) {
                classInfoBean = baseResBean.data;
                GlideImageLoader.loadImage(R.mipmap.ic_class_head_icon, PhotoUtils.filePathCover(classInfoBean != null ? classInfoBean.headImageUrl : ""), iv_class_icon);
                tv_class_name.setText(classInfoBean != null ? classInfoBean.name : "");
            }

            @Override
            public void onFail(String msg, BaseResBean<ClassInfoBean> baseResBean) {
                ToastUtils.showToast(ChooseReceiverAcrivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }


    /**
     * Receives clicks for the back arrow, the class row and the confirm button, which the binding
     * class wires to this method.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llt_class:
                // Tapping the class row toggles everything. If anything is unchosen, all entries
                // become chosen; if all are chosen, all are cleared. Example: with 3 of 5 parents
                // chosen, isAllChoose is false, so the icon becomes box_select and all 5 are set.
                // With nothing loaded, 0 equals 0, so the lists count as all chosen and the icon
                // shows unselected.
                boolean isAllChoose = isAllChoose();
                if (!isAllChoose) {
                    iv_choose_status.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.box_select));
                } else {
                    iv_choose_status.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.box_unselect));
                }
                chooseOrUnClass(!isAllChoose);
                break;
            case R.id.tv_sure:
                // Hidden teachers chosen through the class row count here too, so in parent-only
                // mode this check can pass with no parent chosen.
                if (isAllNoChoose()) {
                    ToastUtils.showToast(this, "请至少选择一个");
                    return;
                }
                if (TextUtils.isEmpty(titleStr)) {
                    // The full lists go back, chosen or not, and the caller reads each entry's
                    // isChoose flag. Copying into ArrayList makes the Serializable cast hold
                    // whatever list type getData returns.
                    List<TeacherOrParentBean> teacherList = teacherRecycleAdapter.getData();
                    List<TeacherOrParentBean> parentList = parentRecycleAdapter.getData();
                    List<TeacherOrParentBean> teachers = new ArrayList<>();
                    teachers.addAll(teacherList);
                    List<TeacherOrParentBean> parents = new ArrayList<>();
                    parents.addAll(parentList);
                    Intent intent = new Intent();
                    intent.putExtra("TeacherBean", (Serializable) teachers);
                    intent.putExtra("ParentBean", (Serializable) parents);
                    // A caller must match result code 1001 to pick up these extras.
                    setResult(1001, intent);
                    finish();
                } else {
                    // rcv_teacher is only the view argument the dialog helper takes. The callback
                    // item is cast to String and becomes the group name.
                    DialogUtils.showGroupName(rcv_teacher, new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object item, int position) {
                            String chooseName = (String) item;
                            createGroup(chooseName);
                        }
                    });
                }

                break;
        }
    }

    /**
     * Sets the same flag on every loaded teacher and parent, even in parent-only mode, so hidden
     * teachers are chosen too. The "(n/m)" counters are refreshed here as well.
     */
    private void chooseOrUnClass(boolean isChoose) {
        List<TeacherOrParentBean> allNeedList = new ArrayList<>();
        List<TeacherOrParentBean> teacherList = teacherRecycleAdapter.getData();
        List<TeacherOrParentBean> parentList = parentRecycleAdapter.getData();
        if (teacherList != null && teacherList.size() > 0) {
            allNeedList.addAll(teacherList);
        }
        if (parentList != null && parentList.size() > 0) {
            allNeedList.addAll(parentList);
        }
        if (allNeedList.size() > 0) {
            for (TeacherOrParentBean teacherOrParentBean : allNeedList) {
                teacherOrParentBean.isChoose = isChoose;
            }
        }
        // The counters are read back from the flags just set. For example, clearing 4 teachers and
        // 6 parents shows (0/4) and (0/6).
        tv_title_teacher_num.setText("(" + getTeacherChoose().size() + "/" + getNum(teacherList) + ")");
        tv_title_parent_num.setText("(" + getParentChoose().size() + "/" + getNum(parentList) + ")");
        parentRecycleAdapter.notifyDataSetChanged();
        teacherRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Compares list sizes with chosen counts rather than checking flags one by one. An empty or
     * unloaded list counts as fully chosen, since both sides are 0.
     */
    private boolean isAllChoose() {
        List<TeacherOrParentBean> teacherList = teacherRecycleAdapter.getData();
        List<TeacherOrParentBean> parentList = parentRecycleAdapter.getData();
        List<TeacherOrParentBean> teacherChoose = getTeacherChoose();
        List<TeacherOrParentBean> parentChoose = getParentChoose();
        // the teacher list is hidden in this mode, so only parents count
        if (isChooseTeacherNoRevice) {
            if (getNum(parentList) == getNum(parentChoose)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (getNum(teacherList) == getNum(teacherChoose) && getNum(parentList) == getNum(parentChoose)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Treats null like an empty list, so callers can compare sizes without null checks.
     */
    private int getNum(List<TeacherOrParentBean> list) {
        if (list == null || list.size() <= 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * True only when neither list has a chosen entry. Both getters return a new list, never null,
     * so the null tests are only a guard.
     */
    private boolean isAllNoChoose() {
        List<TeacherOrParentBean> teacherChoose = getTeacherChoose();
        List<TeacherOrParentBean> parentChoose = getParentChoose();
        if ((teacherChoose == null || teacherChoose.size() == 0) && (parentChoose == null || parentChoose.size() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the chosen teachers from the adapter's current data on every call; before data
     * arrives it returns an empty list.
     */
    private List<TeacherOrParentBean> getTeacherChoose() {
        List<TeacherOrParentBean> teachers = new ArrayList<>();
        List<TeacherOrParentBean> teacherList = teacherRecycleAdapter.getData();
        if (teacherList != null && teacherList.size() > 0) {
            for (TeacherOrParentBean teacherOrParentBean : teacherList) {
                if (teacherOrParentBean.isChoose) {
                    teachers.add(teacherOrParentBean);
                }
            }
        }
        return teachers;
    }

    /**
     * Same scan as getTeacherChoose, over the parent adapter's data.
     */
    private List<TeacherOrParentBean> getParentChoose() {
        List<TeacherOrParentBean> parents = new ArrayList<>();
        List<TeacherOrParentBean> parentsList = parentRecycleAdapter.getData();
        if (parentsList != null && parentsList.size() > 0) {
            for (TeacherOrParentBean teacherOrParentBean : parentsList) {
                if (teacherOrParentBean.isChoose) {
                    parents.add(teacherOrParentBean);
                }
            }
        }
        return parents;
    }

    /**
     * 获取老师列表
     */
    private void getTeachers() {
        // Type "1" requests teachers and getParents uses "2" for parents; both go through the same
        // endpoint and bean.
        UserApi.getTeacherOrParentInfo("1", deptId, new CustomObserver<BaseResBean<List<TeacherOrParentBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<TeacherOrParentBean>> baseResBean) {
                List<TeacherOrParentBean> teacherOrParentBeanList = baseResBean.data;
                // A null or empty reply leaves the adapter and counter unchanged, and a failure is
                // ignored without any message.
                if (teacherOrParentBeanList != null && teacherOrParentBeanList.size() > 0) {
                    // The chosen count is read from the adapter's data before the new list is
                    // installed, so it reflects the previous contents, which is 0 on first load.
                    List<TeacherOrParentBean> chosenTeachers = getTeacherChoose();
                    int chosenTeacherCount = 0;
                    if (chosenTeachers != null) {
                        chosenTeacherCount = chosenTeachers.size();
                    }
                    tv_title_teacher_num.setText("(" + chosenTeacherCount + "/" + teacherOrParentBeanList.size() + ")");
                    teacherRecycleAdapter.setNewInstance(teacherOrParentBeanList);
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
     * 获取家长列表
     */
    private void getParents() {
        UserApi.getTeacherOrParentInfo("2", deptId, new CustomObserver<BaseResBean<List<TeacherOrParentBean>>>(this) {
            @Override
            public void onSuccess(BaseResBean<List<TeacherOrParentBean>> baseResBean) {
                List<TeacherOrParentBean> teacherOrParentBeanList = baseResBean.data;
                // Same guard as for teachers: null or empty data changes nothing.
                if (teacherOrParentBeanList != null && teacherOrParentBeanList.size() > 0) {
                    List<TeacherOrParentBean> chosenParents = getParentChoose();
                    int chosenParentCount = 0;
                    if (chosenParents != null) {
                        chosenParentCount = chosenParents.size();
                    }
                    tv_title_parent_num.setText("(" + chosenParentCount + "/" + teacherOrParentBeanList.size() + ")");
                    parentRecycleAdapter.setNewInstance(teacherOrParentBeanList);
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
     * 群主创建群聊
     *
     * @param groupName
     */
    private void createGroup(String groupName) {
        // The group type is "Public". Members are the chosen teacher IDs followed by the chosen
        // parent IDs, each wrapped in a member info object with only the user ID set.
        V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
        groupInfo.setGroupType("Public");
        groupInfo.setGroupName(groupName);
        List<TeacherOrParentBean> teacherList = teacherRecycleAdapter.getData();
        List<TeacherOrParentBean> parentList = parentRecycleAdapter.getData();
        List<String> teachers = getTeacherOrParentIdChoose(teacherList);
        List<String> parents = getTeacherOrParentIdChoose(parentList);
        List<V2TIMCreateGroupMemberInfo> memberInfoList = new ArrayList<>();
        // The ID helper always returns a list, so these null checks always pass.
        if (null != teachers) {
            for (String userInfo : teachers) {
                V2TIMCreateGroupMemberInfo memberInfo = new V2TIMCreateGroupMemberInfo();
                memberInfo.setUserID(userInfo);
                memberInfoList.add(memberInfo);
            }
        }
        if (null != parents) {
            for (String userInfo : parents) {
                V2TIMCreateGroupMemberInfo memberInfo = new V2TIMCreateGroupMemberInfo();
                memberInfo.setUserID(userInfo);
                memberInfoList.add(memberInfo);
            }
        }

        // On an SDK error, only the description is shown and the screen stays open, so the user
        // can try again.
        V2TIMManager.getGroupManager().createGroup(groupInfo, memberInfoList, new V2TIMValueCallback<String>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showToast(ChooseReceiverAcrivity.this, desc);
            }

            @Override
            public void onSuccess(String s) {
                // The new group ID arrives as s. A custom message carrying businessID
                // group_create, the current user name and the localized creation text is
                // serialized to JSON and built as a group custom message.
                Gson gson = new Gson();
                MessageCustom custom = new MessageCustom();
                custom.version = TUIKitConstants.version;
                custom.businessID = "group_create";
                custom.opUser = CacheQueryUtils.getUserName(ChooseReceiverAcrivity.this);
                custom.content = TUIKit.getAppContext().getString(R.string.create_group);

                V2TIMMessage message = MessageInfoUtil.buildGroupCustomMessage(gson.toJson(custom));

                try {
                    // Blocks the callback's thread for 200 ms before the notice is sent.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Both outcomes broadcast MSG_GROUPINFO_REFRESH, close the screen and report
                // success, because the group already exists by this point. A failed notice is only
                // logged.
                sendTipsMessage(s, message, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        KinderGartenUtils.sendBroadcast("MSG_GROUPINFO_REFRESH", null);
                        finish();
                        ToastUtils.showToast(ChooseReceiverAcrivity.this, "群组创建成功");
                    }

                    @Override
                    public void onError(String module, int code, String desc) {
                        LogUtils.logInfo("sendTipsMessage failed, code: " + code + "|desc: " + desc);
                        KinderGartenUtils.sendBroadcast("MSG_GROUPINFO_REFRESH", null);
                        finish();
                        ToastUtils.showToast(ChooseReceiverAcrivity.this, "群组创建成功");
                    }
                });
            }
        });

    }

    /**
     * The message is sent to the group ID with no receiver, priority 0 and no offline push info.
     * The callback is invoked on both success and SDK error.
     */
    private static void sendTipsMessage(String groupId, V2TIMMessage message, IUIKitCallBack callBack) {

        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, 0,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.logInfo("sendTipsMessage fail:" + code + "=" + desc);
                        // The module argument passed on is always an empty string.
                        if (null != callBack) {
                            callBack.onError("", code, desc);
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        LogUtils.logInfo("sendTipsMessage onSuccess");
                        if (null != callBack) {
                            callBack.onSuccess(v2TIMMessage);
                        }
                    }
                });
    }


    /**
     * Declared as an inner class, so each row can reach the activity's adapters and header views
     * and keep the counters and class icon in step with a toggle.
     */
    public class ParentOrTeacherRecycleAdapter extends BaseQuickAdapter<TeacherOrParentBean, BaseViewHolder> {
        public ParentOrTeacherRecycleAdapter(int res) {
            super(res);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TeacherOrParentBean teacherOrParentBean) {
            LinearLayout llt = baseViewHolder.getView(R.id.llt_teacher_parent);
            CheckBox cb_box = baseViewHolder.getView(R.id.cb_box);
            ImageView iv_class_icon = baseViewHolder.getView(R.id.iv_class_icon);
            TextView tv_class_name = baseViewHolder.getView(R.id.tv_class_name);
            GlideImageLoader.loadImage(R.mipmap.ic_class_head_icon, PhotoUtils.filePathCover(teacherOrParentBean.headImageUrl), iv_class_icon);
            tv_class_name.setText(teacherOrParentBean.nickName);
            // At bind time the checkbox mirrors isChoose; the click handler below relies on this
            // to flip the flag.
            if (teacherOrParentBean.isChoose) {
                cb_box.setChecked(true);
            } else {
                cb_box.setChecked(false);
            }
            // Each time a recycled row is bound, a new listener replaces the old one and captures
            // the current entry.
            llt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag by negating the checkbox state, so a checked box sets false.
                    // The checkbox itself is redrawn only by the notify calls below.
                    teacherOrParentBean.isChoose = !cb_box.isChecked();

                    List<TeacherOrParentBean> chosenTeachers = getTeacherChoose();
                    int chosenTeacherCount = 0;
                    if (chosenTeachers != null) {
                        chosenTeacherCount = chosenTeachers.size();
                    }

                    int teacherCount = 0;
                    if (teacherRecycleAdapter.getData() != null && teacherRecycleAdapter.getData().size() > 0) {
                        teacherCount = teacherRecycleAdapter.getData().size();
                    }
                    tv_title_teacher_num.setText("(" + chosenTeacherCount + "/" + teacherCount + ")");

                    List<TeacherOrParentBean> chosenParents = getParentChoose();
                    int chosenParentCount = 0;
                    if (chosenParents != null) {
                        chosenParentCount = chosenParents.size();
                    }
                    int parentCount = 0;
                    if (parentRecycleAdapter.getData() != null && parentRecycleAdapter.getData().size() > 0) {
                        parentCount = parentRecycleAdapter.getData().size();
                    }
                    tv_title_parent_num.setText("(" + chosenParentCount + "/" + parentCount + ")");


                    // Both adapters are refreshed because the counters and the header icon depend
                    // on both lists. This also rebinds the row just toggled.
                    parentRecycleAdapter.notifyDataSetChanged();
                    teacherRecycleAdapter.notifyDataSetChanged();

                    // The icon follows the same all-chosen rule as the class-row toggle. Picking
                    // the last unchosen parent in parent-only mode switches it to box_select.
                    boolean isAllChoose = isAllChoose();
                    if (isAllChoose) {
                        iv_choose_status.setImageDrawable(ResourceHelper.getInstance(ChooseReceiverAcrivity.this).getDrawable2(R.mipmap.box_select));
                    } else {
                        iv_choose_status.setImageDrawable(ResourceHelper.getInstance(ChooseReceiverAcrivity.this).getDrawable2(R.mipmap.box_unselect));
                    }
                }
            });
        }
    }


    /**
     * Collects the id of every chosen entry in list order, and returns an empty list for null or
     * empty input.
     */
    private List<String> getTeacherOrParentIdChoose(List<TeacherOrParentBean> list) {
        List<String> teacherOrParentIds = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (TeacherOrParentBean teacherOrParentBean : list) {
                if (teacherOrParentBean.isChoose) {
                    teacherOrParentIds.add(teacherOrParentBean.id);
                }
            }
        }
        return teacherOrParentIds;
    }
}
