/*
 * Shows one row per push-message category with its unread count, an entry to class messages, and
 * the IM conversation list. Tapping a category opens PushMsgListActivity for its msg_type. Tapping
 * a conversation opens a chat, and a long press leads to opeConversation. Both class messages and
 * new group chats first resolve a deptId through chooseClass, whose callback then starts the next
 * screen. Unread counts are reloaded when the view is set up, when the fragment is shown again,
 * and on a MSG_REFRESH event.
 */
package com.briverex.kindergarten.ui.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.net.lib.base.BaseResBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.MsgApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.base.BaseFragment;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.PushMsgBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.msg.thirdpush.ConversationLayoutHelper;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import d.g.a.toast.ToastUtils;

import java.util.List;

/**
 * 消息页面：未读消息分类（点开推送消息列表）、班级消息、会话列表
 * 右上角加号创建群聊或单聊；收到 MSG_REFRESH 时刷新未读数
 */
public class MsgFragment extends BaseFragment {

    /**
     * initView dereferences both views, so they must be assigned before it runs.
     */
    RecyclerView rcv_msg_type;
    ConversationLayout conversation_layout;

    /**
     * Created in initView; getNoReadCount's success callback writes into it.
     */
    MsgTypeRecycleAdapter msgTypeRecycleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frament_msg;
    }

    @Override
    protected void initView() {
        rcv_msg_type.setLayoutManager(new LinearLayoutManager(getActivity()));
        msgTypeRecycleAdapter = new MsgTypeRecycleAdapter(R.layout.item_msg_type_layout);
        msgTypeRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's current data, so the msg_type sent is that of the
                // row tapped.
                bundle.putString("msg_type", msgTypeRecycleAdapter.getData().get(position).msg_type);
                ((KinderGartenActivity) getActivity()).start(getActivity(), PushMsgListActivity.class, bundle);
            }
        });
        rcv_msg_type.setAdapter(msgTypeRecycleAdapter);

        //会话列表
        conversation_layout.initDefault();
        ConversationLayoutHelper.customizeConversation(conversation_layout);
        conversation_layout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                // The chat type is 2 for a group conversation and 1 for a one-to-one one; the id
                // and title are taken from the conversation itself.
                KinderGartenUtils.jumpToChat(view.getContext(), conversationInfo.isGroup() ? 2 : 1, conversationInfo.getId(), conversationInfo.getTitle());
            }
        });
        conversation_layout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                DialogUtils.showOpoTypeChooseDialog(view, conversationInfo, new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object item, int position) {
                        // The dialog hands back its label string, which opeConversation compares
                        // against fixed labels to pick the action.
                        opeConversation(view, conversationInfo, (String) item);
                    }
                });
            }
        });
        // Called last, after the adapter exists, since the success callback fills
        // msgTypeRecycleAdapter.
        getNoReadCount();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_class_msg:
                // The deptId resolved by chooseClass is handed to MsgListActivity under the key
                // "deptId".
                chooseClass(view, new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object deptId, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deptId", (String) deptId);
                        ((KinderGartenActivity) getActivity()).start(getActivity(), MsgListActivity.class, bundle);
                    }
                });
                break;
            case R.id.iv_add:
                DialogUtils.showChatTypeChooseDialog(view, new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object item, int position) {
                        // Position 0 of the chat-type dialog means a group chat; any other
                        // position opens ParentListActivity for a one-to-one chat, with no extras.
                        if (position == 0) {//创建群聊
                            chooseClass(view, new DialogChooseItemCallBack() {
                                @Override
                                public void chooseItem(Object deptId, int position) {
                                    Bundle bundle = new Bundle();
                                    // item is the label picked in the outer dialog, reused as the
                                    // next screen's title; this callback's own position parameter
                                    // shadows the outer one.
                                    bundle.putString("TITLESTR", (String) item);
                                    bundle.putString("deptId", (String) deptId);
                                    bundle.putBoolean("isChooseTeacherNoRevice", false);
                                    ((KinderGartenActivity) getActivity()).start(getActivity(), ChooseReceiverAcrivity.class, bundle);
                                }
                            });
                        } else {//创建单聊
                            ((KinderGartenActivity) getActivity()).start(getActivity(), ParentListActivity.class, null);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 班级消息和群聊的班级：只有一个班级时直接用它；有多个班级时（园长、孩子在不同班级的家长）先选择班级；
     * 列表为空时用登录信息里的班级
     */
    private void chooseClass(View view, DialogChooseItemCallBack callBack) {
        UserApi.getClassInfoForRole(new CustomObserver<BaseResBean<List<ClassInfoBean>>>(getActivity()) {
            @Override
            public void onSuccess(BaseResBean<List<ClassInfoBean>> baseResBean) {
                List<ClassInfoBean> classes = baseResBean.data;
                // Worked cases: with 0 classes (or null data) the cached deptId is used, with 1
                // class its id, and both report position 0. With 3 classes a dialog opens and the
                // callback runs only once the user picks a class, carrying that pick's position.
                if (classes == null || classes.size() == 0) {
                    callBack.chooseItem(CacheQueryUtils.getDeptId(getActivity()), 0);
                } else if (classes.size() == 1) {
                    callBack.chooseItem(classes.get(0).id, 0);
                } else {
                    DialogUtils.showClassChooseDialog(view, classes, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object item, int position) {
                            callBack.chooseItem(((ClassInfoBean) item).id, position);
                        }
                    });
                }
            }

            @Override
            public void onFail(String errMsg, BaseResBean<List<ClassInfoBean>> baseResBean) {
                // On failure the callback is never invoked, so no screen opens; the user sees only
                // the error text.
                ToastUtils.showToast(getActivity(), errMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 会话长按后的操作：删除聊天；群主禁言（确认后）、解散群组
     */
    private void opeConversation(View view, ConversationInfo conversationInfo, String opeType) {
        // One callback serves all three IM operations: success is silent and any error is shown as
        // a toast with the SDK's description.
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showToast(getActivity(), desc);
            }

            @Override
            public void onSuccess() {
            }
        };
        // The delete label is matched against a string resource, the others against literal text.
        // A label matching none of them does nothing.
        if (TextUtils.equals(opeType, getString(R.string.chat_delete))) {
            V2TIMManager.getConversationManager().deleteConversation(conversationInfo.getConversationId(), callback);
        } else if (TextUtils.equals(opeType, "禁言") || TextUtils.equals(opeType, "取消禁言")) {
            DialogUtils.showShutUpeDialog(view, opeType, new DialogChooseItemCallBack() {
                @Override
                public void chooseItem(Object item, int position) {
                    // Runs only after the user confirms in the shut-up dialog.
                    V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
                    // The group is addressed by getId(), whereas deletion uses
                    // getConversationId().
                    groupInfo.setGroupID(conversationInfo.getId());
                    // "禁言" sets all-muted to true and "取消禁言" sets it to false.
                    groupInfo.setAllMuted(TextUtils.equals(opeType, "禁言"));
                    V2TIMManager.getGroupManager().setGroupInfo(groupInfo, callback);
                }
            });
        } else if (TextUtils.equals(opeType, "解散群组")) {
            V2TIMManager.getInstance().dismissGroup(conversationInfo.getId(), callback);
        }
    }

    /**
     * 各分类的未读消息数
     */
    private void getNoReadCount() {
        // Counts are requested for the cached user id; a success replaces the adapter's whole list
        // with the server's list.
        MsgApi.getNoReadCount(CacheQueryUtils.getUserId(getActivity()), new CustomObserver<BaseResBean<List<PushMsgBean>>>(getActivity()) {
            @Override
            public void onSuccess(BaseResBean<List<PushMsgBean>> baseResBean) {
                msgTypeRecycleAdapter.setNewInstance(baseResBean.data);
            }

            @Override
            public void onFail(String errMsg, BaseResBean<List<PushMsgBean>> baseResBean) {
                ToastUtils.showToast(getActivity(), errMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change from hidden to shown reloads the counts; becoming hidden does nothing
        // extra.
        if (!hidden) {
            getNoReadCount();
        }
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {
        if (TextUtils.equals(eventBean.getFlag(), "MSG_REFRESH")) {
            getNoReadCount();
        } else if (TextUtils.equals(eventBean.getFlag(), "MSG_GROUPINFO_REFRESH")) {
            // A group-info change rebuilds the conversation layout by running initDefault again;
            // it does not reapply the customisation done in initView.
            conversation_layout.initDefault();
        }
    }

    /**
     * 未读消息分类
     */
    public class MsgTypeRecycleAdapter extends BaseQuickAdapter<PushMsgBean, BaseViewHolder> {

        /**
         * layoutId is the row layout; it must contain the three TextView ids read in convert.
         */
        public MsgTypeRecycleAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PushMsgBean item) {
            TextView tv_msg_type_name = helper.getView(R.id.tv_msg_type_name);
            TextView tv_msg_content = helper.getView(R.id.tv_msg_content);
            TextView tv_no_read_count = helper.getView(R.id.tv_no_read_count);
            // The category description goes in the title line and the item's name in the content
            // line.
            tv_msg_type_name.setText(item.msg_type_desc);
            tv_msg_content.setText(item.name);
            tv_no_read_count.setText(item.noReadCount);
            // noReadCount is a string: "3" shows the badge, while "" and "0" hide it. Only the
            // exact text "0" counts as zero, so "00" would still show.
            tv_no_read_count.setVisibility(TextUtils.isEmpty(item.noReadCount) || TextUtils.equals(item.noReadCount, "0") ? View.GONE : View.VISIBLE);
        }
    }
}
