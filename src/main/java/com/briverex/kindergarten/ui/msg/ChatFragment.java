package com.briverex.kindergarten.ui.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.briverex.kindergarten.ui.msg.thirdpush.ChatLayoutHelper;

/**
 * 聊天界面：参数 "chatInfo" 是要显示的会话
 */
public class ChatFragment extends Fragment {

    private ChatLayout mChatLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mChatLayout = new ChatLayout(getActivity());
        // 自定义聊天界面样式
        new ChatLayoutHelper(getActivity()).customizeChatLayout(mChatLayout);
        ChatInfo chatInfo = getArguments() == null ? null : (ChatInfo) getArguments().getSerializable("chatInfo");
        if (chatInfo != null) {
            mChatLayout.setChatInfo(chatInfo);
        }
        return mChatLayout;
    }
}
