/*
 * Opens a chat by putting a ChatFragment into the empty_view container. Its ChatInfo comes either
 * from an offline push message parsed from the intent or from a serialized "chatInfo" extra, and
 * the fragment gets it through the intent's extras. The same path runs for the launch intent and
 * for every new intent, and on creation the screen also asks for storage, camera, audio and
 * phone-state permissions.
 */
package com.briverex.kindergarten.ui.msg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.msg.thirdpush.OfflineMessageDispatcher;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends KinderGartenActivity {
    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult; any other code goes to the superclass.
     */
    public static final int REQ_PERMISSION_CODE = 0x100;
    private ChatFragment mChatFragment;
    private ChatInfo mChatInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void reciverMesssage(EventBean event) {

    }

    private void chat(Intent intent) {
        Bundle extras = intent.getExtras();
        // Without extras nothing is shown and mChatInfo keeps its previous value.
        if (extras == null) return;

        // A push payload takes priority over a passed ChatInfo: its chat type and sender id form a
        // new ChatInfo, written back under "chatInfo" so the fragment's arguments carry it under
        // the same key as a normal launch.
        OfflineMessageBean entity = OfflineMessageDispatcher.parseOfflineMessage(intent);
        if (entity != null) {
            mChatInfo = new ChatInfo();
            mChatInfo.setType(entity.chatType);
            mChatInfo.setId(entity.sender);
            extras.putSerializable("chatInfo", mChatInfo);
        } else {
            mChatInfo = (ChatInfo) extras.getSerializable("chatInfo");
            if (mChatInfo == null){
                return;
            }
        }
        // Only show the chat once the IM user is logged in
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            // When the IM user is not logged in, no fragment is added and the container stays
            // empty; nothing in this class retries later.
            mChatFragment = new ChatFragment();
            mChatFragment.setArguments(extras);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace swaps out a chat already shown, so a new intent switches the screen to the
            // new conversation.
            transaction.replace(R.id.empty_view, mChatFragment);
            // commitAllowingStateLoss lets this run from onNewIntent after the state has been
            // saved, where commit() would throw an IllegalStateException.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chat(getIntent());
        // The return value is ignored; a denied permission only leads to a toast later.
        checkPermission(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        chat(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQ_PERMISSION_CODE:
                // An empty grantResults, as from an interrupted request, shows nothing, and only
                // the first requested permission's result decides the toast.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.toastLongMessage(getString(R.string.permission_tip));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * Returns true when every listed permission is already granted; otherwise it starts an
     * asynchronous request for just the missing ones and returns false before the user answers.
     * Below Android M permissions are granted at install, so it returns true.
     */
    public static boolean checkPermission(Activity activity) {
        boolean allPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[5];
            permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            permissions[1] = Manifest.permission.CAMERA;
            permissions[2] = Manifest.permission.RECORD_AUDIO;
            permissions[3] = Manifest.permission.READ_PHONE_STATE;
            permissions[4] = Manifest.permission.READ_EXTERNAL_STORAGE;
            List<String> needRequestPermissionList = new ArrayList<>();
            for (String perm : permissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissionList.add(perm);
                    allPermission = false;
                }
            }
            if (!allPermission) {
                // toArray with a one-element array still returns an array sized to the list, e.g.
                // two missing permissions yield a two-element array.
                ActivityCompat.requestPermissions(activity, needRequestPermissionList.toArray(new String[1]), REQ_PERMISSION_CODE);
            }

            return allPermission;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
