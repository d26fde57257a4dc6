/*
 * Drives the message tab through Robolectric against the chat state kept in IMStore: one-to-one
 * chat from the contacts, creating a group, muting and dissolving it, a member's shorter menu, and
 * the notification and launcher badge for a message that arrives while the app is stopped. Each
 * test signs a user in through messageTab, acts on the views, and checks both the view tree
 * (TestApp.find on shown text) and IMStore state such as unread totals and conversation lists.
 * Every ChatActivity a test opens goes through chat(), which records it in chats for closeChats to
 * tear down.
 */
package com.briverex.kindergarten.chat;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.ui.logo.LogoActivity;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.msg.ChatActivity;
import com.briverex.kindergarten.ui.msg.ChooseReceiverAcrivity;
import com.briverex.kindergarten.ui.msg.ParentListActivity;
import com.dralafen.lib.sql.util.CacheDaoUtil;
import com.tencent.imsdk.v2.IMStore;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.cache.lib.sql.bean.CacheBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat from the message tab: one-to-one from the contacts, groups, conversation operations and
 * the notification of a message that arrives in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ChatTest {

    /** the chats this test opened: closed after it, so their views stop marking messages read */
    final List<ChatActivity> chats = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before every test, so counts checked below, such as u2's unread total of exactly 1,
        // are not swelled by earlier tests.
        TestApp.reset();
    }

    @After
    public void closeChats() {
        // Only chats opened through chat() are in the list; one opened another way keeps its
        // fragment after the test.
        for (ChatActivity chat : chats) {
            // The chat fragment is the one at R.id.empty_view, as in send(). The AllowingStateLoss
            // commit avoids the IllegalStateException a plain commit throws once the activity has
            // saved its state, and commitNow removes it synchronously, before the next test's
            // reset.
            chat.getSupportFragmentManager().beginTransaction().remove(chat.getSupportFragmentManager().findFragmentById(R.id.empty_view)).commitNowAllowingStateLoss();
        }
    }

    @Test
    public void teacherChatsWithAParentFromTheContacts() {
        MainActivity main = messageTab(TestApp.TEACHER);
        main.findViewById(R.id.iv_add).performClick();
        // The add button opens a menu dialog, and this entry leads to the parent contacts list.
        clickInDialog("创建单聊");
        ParentListActivity contacts = TestApp.next(main, ParentListActivity.class);
        // The contacts load after the activity starts, so the test waits for the row before
        // clicking it.
        TestApp.waitFor(() -> TestApp.find(contacts.getWindow().getDecorView(), "李家长") != null);
        TestApp.click(contacts.getWindow().getDecorView(), "李家长");
        ChatActivity chat = chat(contacts);
        send(chat, "明天带水杯");
        assertNotNull(TestApp.find(chat.getWindow().getDecorView(), "明天带水杯"));

        // A second MainActivity signs the parent in, who is u2 in IMStore, the receiver of the
        // teacher's message.
        MainActivity parent = messageTab(TestApp.PARENT);
        View tab = parent.getWindow().getDecorView();
        assertNotNull(TestApp.find(tab, "明天带水杯"));
        // The unread count is taken before the parent opens the chat; opening it must bring the
        // count from 1 to 0.
        assertEquals(1, IMStore.getInstance().getUnreadTotal("u2"));
        TestApp.click(tab, "明天带水杯");
        ChatActivity parentChat = chat(parent);
        assertNotNull(TestApp.find(parentChat.getWindow().getDecorView(), "明天带水杯"));
        assertEquals(0, IMStore.getInstance().getUnreadTotal("u2"));
    }

    @Test
    public void teacherCreatesAGroupWithTwoParents() {
        MainActivity main = messageTab(TestApp.TEACHER);
        main.findViewById(R.id.iv_add).performClick();
        clickInDialog("创建群聊");
        // The chooser is started after the menu click, so the test waits until main has started an
        // activity before TestApp.next takes it.
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChooseReceiverAcrivity chooser = TestApp.next(main, ChooseReceiverAcrivity.class);
        View root = chooser.getWindow().getDecorView();
        // Waiting for the second parent means the list holds both rows before either is clicked.
        TestApp.waitFor(() -> TestApp.find(root, "赵家长") != null);
        TestApp.click(root, "李家长");
        TestApp.click(root, "赵家长");
        // Confirming the choice opens the dialog whose et_name field takes the group name before
        // 创建 is clicked in it.
        TestApp.click(root, "确定");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("大一班家长群");
        clickInDialog("创建");
        assertTrue(chooser.isFinishing());

        // Signing each invited parent in must show the group in their own message tab.
        for (String parent : new String[]{TestApp.PARENT, TestApp.PARENT2}) {
            assertNotNull(TestApp.find(messageTab(parent).getWindow().getDecorView(), "大一班家长群"));
        }
    }

    @Test
    public void groupOwnerMutesAndDissolvesTheGroup() {
        MainActivity main = messageTab(TestApp.TEACHER);
        // Created while the teacher is signed in, so the teacher is the group's owner and the mute
        // and dissolve entries appear.
        String group = group("家长群");
        View tab = main.getWindow().getDecorView();
        longPress(TestApp.find(tab, "家长群"));
        // The first click is in the long-press menu; the second hits the same label in the dialog
        // that click opens, since clickInDialog always takes the latest dialog.
        clickInDialog("禁言");
        clickInDialog("禁言");
        // u2, a member, sends into the group (no receiver, group id given) and is refused with
        // ERR_GROUP_MUTED.
        assertEquals(IMStore.ERR_GROUP_MUTED, IMStore.getInstance().send("u2", V2TIMManager.getMessageManager().createTextMessage("hi"), null, group));

        longPress(TestApp.find(tab, "家长群"));
        // Once muted, the owner's menu offers 取消禁言 in place of 禁言.
        assertNotNull(TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消禁言"));
        clickInDialog("解散群组");
        assertNull(TestApp.find(tab, "家长群"));
        // Dissolving removes the conversation for the member u4 as well.
        assertTrue(IMStore.getInstance().getConversations("u4").isEmpty());
    }

    @Test
    public void aMemberCanOnlyDeleteTheGroupChat() {
        // Signing the teacher in first makes the teacher the login user when group() creates the
        // group.
        TestApp.main(TestApp.TEACHER);
        group("家长群");
        MainActivity parent = messageTab(TestApp.PARENT);
        View tab = parent.getWindow().getDecorView();
        longPress(TestApp.find(tab, "家长群"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A member's menu has neither the mute nor the dissolve entry.
        assertNull(TestApp.find(dialog, "禁言"));
        assertNull(TestApp.find(dialog, "解散群组"));
        clickInDialog("删除聊天");
        assertNull(TestApp.find(tab, "家长群"));
        // Deleting the chat removes it only from u2's list; u4 still has its one conversation.
        assertEquals(1, IMStore.getInstance().getConversations("u4").size());
    }

    @Test
    public void aMessageInTheBackgroundIsNotifiedAndItsTapOpensTheChat() {
        // Registers Launcher under the authority the app calls when it sets the badge.
        Robolectric.setupContentProvider(Launcher.class, "com.huawei.android.launcher.settings");
        MainActivity main = messageTab(TestApp.PARENT);
        // Pausing and stopping main puts the app in the background before the message arrives.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        // u1 sends directly to u2, the signed-in parent.
        IMStore.getInstance().send("u1", V2TIMManager.getMessageManager().createTextMessage("明天带水杯"), "u2", null);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("明天带水杯", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The badge is only set through Launcher.call with "change_badge", so 1 shows that the
        // unread count was passed to the launcher.
        assertEquals(1, Launcher.badge);

        // 之前启动时已同意隐私协议
        CacheDaoUtil.getInstance(RuntimeEnvironment.getApplication()).save(new CacheBean("AGREEMENT_DIALOG", "AGREEMENT_DIALOG"));
        // The Intent inside the notification's PendingIntent, used to start LogoActivity as a tap
        // would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, tap).setup().get();
        // Runs LogoActivity's queued work for a second before waiting for it to start the next
        // activity.
        TestApp.idle(1000);
        TestApp.waitFor(() -> shadowOf(logo).peekNextStartedActivity() != null);
        // The chat LogoActivity starts is the one the notification points to, and it shows the
        // received message.
        ChatActivity chat = chat(logo);
        assertNotNull(TestApp.find(chat.getWindow().getDecorView(), "明天带水杯"));
    }

    /** The launcher's badge setting, as the Huawei launcher takes it. */
    public static class Launcher extends ContentProvider {
        /**
         * -1 means call() has not set a badge; the field is static, so onCreate resets it for each
         * registration.
         */
        static int badge = -1;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any other method is ignored and leaves badge unchanged.
            if ("change_badge".equals(method)) {
                badge = extras.getInt("badgenumber");
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            badge = -1;
            return true;
        }

        /**
         * The remaining overrides are abstract in ContentProvider and do nothing here; only call()
         * is used.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Signs the user in with TestApp.main, then opens the message tab by its 消息 label.
     */
    static MainActivity messageTab(String mobile) {
        MainActivity main = TestApp.main(mobile);
        TestApp.click(main.getWindow().getDecorView(), "消息");
        return main;
    }

    /** The signed-in IM user creates a group with u2 and u4 and says hello in it. */
    static String group(String name) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupName(name);
        // Members are u2 and u4; the creator is whoever is signed in to V2TIMManager at the time.
        String id = IMStore.getInstance().createGroup(V2TIMManager.getInstance().getLoginUser(), info, Arrays.asList("u2", "u4"));
        IMStore.getInstance().send(V2TIMManager.getInstance().getLoginUser(), V2TIMManager.getMessageManager().createTextMessage("大家好"), null, id);
        // Lets the conversation list take the new group before the caller looks for its row.
        TestApp.idle(10);
        return id;
    }

    ChatActivity chat(Activity from) {
        ChatActivity chat = TestApp.next(from, ChatActivity.class);
        // Recorded so closeChats removes this chat's fragment after the test.
        chats.add(chat);
        return chat;
    }

    static void send(ChatActivity chat, String text) {
        // The view of the chat fragment is expected to be a ChatLayout; another view type makes
        // this cast fail.
        ChatLayout layout = (ChatLayout) chat.getSupportFragmentManager().findFragmentById(R.id.empty_view).getView();
        layout.getInputLayout().getInputText().setText(text);
        layout.getInputLayout().getSendButton().performClick();
        // Lets the sent message reach the list before the caller checks for it.
        TestApp.idle(10);
    }

    /** Long-presses the conversation row that shows this title. */
    static void longPress(View title) {
        ((View) title.getParent().getParent()).performLongClick();
        // Lets the menu dialog the long press shows come up before the caller reads it.
        TestApp.idle(10);
    }

    static void clickInDialog(String text) {
        // The dialog is taken before idling, so it is the one the previous step showed, not one
        // opened while idling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestApp.idle(10);
        TestApp.click(dialog.getWindow().getDecorView(), text);
    }
}
