/*
 * Robolectric tests of class boards, publishing, receiver choice, the inbox and a message's
 * detail, run on a fixed 360 by 760 dp screen. Most tests open a user's board through classBoard,
 * which handles a class chooser dialog when one appears. Others first seed a message with publish,
 * which calls MsgApi directly as the teacher and waits for its observer to finish. Screens follow
 * each other through the started-activity queue, and results from chooser screens are handed back
 * by hand with receiveResult. Outcomes are read from the views and from the server-side Inbox and
 * Store; notices narrows an inbox to msg_type 5.
 */
package com.briverex.kindergarten.msg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.api.MsgApi;
import com.briverex.kindergarten.bean.res.MsgInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.bean.AttendanceCheckBean;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.msg.ChatActivity;
import com.briverex.kindergarten.ui.park.attendance.AttendanceRecordActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.briverex.kindergarten.ui.msg.ChooseReceiverAcrivity;
import com.briverex.kindergarten.ui.msg.MsgDesrcActivity;
import com.briverex.kindergarten.ui.msg.MsgListActivity;
import com.briverex.kindergarten.ui.msg.PublishActivity;
import com.briverex.kindergarten.ui.msg.PushMsgListActivity;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.zlylib.fileselectorlib.ui.FileSelectorActivity;
import com.net.lib.base.BaseResBean;

import java.util.List;
import java.util.stream.Collectors;
import com.briverex.kindergarten.bean.res.PushMsgInfoBean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.Inbox;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's message tab: the class board, publishing, receivers, the inbox and a notice's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MessageTabTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void teacherPublishesDiscussionWithPhotoToTheClass() throws Exception {
        MsgListActivity board = classBoard(TestApp.TEACHER, "大一班");
        // Store's file count is taken before publishing so that the last check sees exactly two
        // uploads, the photo and the PDF.
        int files = Store.files.size();
        board.findViewById(R.id.tv_discuss).performClick();
        PublishActivity publish = TestApp.next(board, PublishActivity.class);
        // The receiver text starts as the board's class name, and waiting for it means the screen
        // has loaded before its fields are filled.
        TestApp.waitFor(() -> "大一班".contentEquals(((TextView) publish.findViewById(R.id.tv_persion)).getText()));
        ((TextView) publish.findViewById(R.id.et_title_str)).setText("春游");
        ((TextView) publish.findViewById(R.id.et_publish_content)).setText("周五去公园");
        ((CompoundButton) publish.findViewById(R.id.st_switch)).setChecked(true);
        addPhoto(publish, "park.png");
        addFile(publish, "plan.pdf");
        // The attached file's tile shows its file name.
        assertNotNull(TestApp.find(publish.getWindow().getDecorView(), "plan.pdf"));

        TestApp.click(publish.getWindow().getDecorView(), "发布");
        // Publishing ends with the screen finishing. After that, the title shows on the board, u2
        // holds one notice and u4 holds one of type 5.
        TestApp.waitFor(publish::isFinishing);

        TestApp.waitFor(() -> TestApp.find(board.getWindow().getDecorView(), "春游") != null);
        assertEquals(1, notices("u2").size());
        assertEquals("5", notices("u4").get(0).msg_type);
        assertEquals(files + 2, Store.files.size());
    }

    @Test
    public void publishingIsRefusedWithoutTitleOrText() {
        MsgListActivity board = classBoard(TestApp.TEACHER, "大一班");
        board.findViewById(R.id.tv_notice).performClick();
        PublishActivity publish = TestApp.next(board, PublishActivity.class);
        View root = publish.getWindow().getDecorView();

        TestApp.click(root, "发布");
        // The title is checked first. Its toast text starts with a space, and the comparison
        // includes that space.
        assertEquals(" 请输入标题", ShadowToast.getTextOfLatestToast());
        ((TextView) publish.findViewById(R.id.et_title_str)).setText("放假通知");
        TestApp.click(root, "发布");
        // With a title but no content, the content toast follows.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // Half a second of idling gives any publish that did start time to land, before the check
        // that the screen stayed open and u2 received nothing.
        TestApp.idle(500);
        assertTrue(!publish.isFinishing() && notices("u2").isEmpty());
    }

    @Test
    public void teacherSendsANoticeToOneChosenParent() {
        MsgListActivity board = classBoard(TestApp.TEACHER, "大一班");
        board.findViewById(R.id.tv_notice).performClick();
        PublishActivity publish = TestApp.next(board, PublishActivity.class);
        TestApp.waitFor(() -> TestApp.find(publish.getWindow().getDecorView(), "大一班") != null);
        // Tapping the class name on the publish screen opens the receiver chooser.
        TestApp.click(publish.getWindow().getDecorView(), "大一班");
        ChooseReceiverAcrivity chooser = TestApp.next(publish, ChooseReceiverAcrivity.class);
        TestApp.waitFor(() -> TestApp.find(chooser.getWindow().getDecorView(), "李家长") != null);
        TestApp.click(chooser.getWindow().getDecorView(), "李家长");
        TestApp.click(chooser.getWindow().getDecorView(), "确定");
        // The chooser's result goes back to the publish screen by hand. With one parent chosen,
        // the receiver text turns into the partial-selection label.
        shadowOf(publish).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("已选部分人员", ((TextView) publish.findViewById(R.id.tv_persion)).getText().toString());

        ((TextView) publish.findViewById(R.id.et_title_str)).setText("家长会");
        ((TextView) publish.findViewById(R.id.et_publish_content)).setText("请李家长周五来园");
        TestApp.click(publish.getWindow().getDecorView(), "发布");
        TestApp.waitFor(publish::isFinishing);

        assertEquals("家长会", notices("u2").get(0).msg_content);
        // Only the chosen parent u2 receives the notice, and u4 gets nothing.
        assertTrue(notices("u4").isEmpty());
    }

    /** Ticking and unticking 老师不接收 after choosing everyone leaves the whole class as receivers. */
    @Test
    public void untickingTeachersNotReceivingKeepsTheWholeClass() {
        MsgListActivity board = classBoard(TestApp.PRINCIPAL, "大一班");
        board.findViewById(R.id.tv_notice).performClick();
        PublishActivity publish = TestApp.next(board, PublishActivity.class);
        TestApp.waitFor(() -> TestApp.find(publish.getWindow().getDecorView(), "大一班") != null);
        TestApp.click(publish.getWindow().getDecorView(), "大一班");
        ChooseReceiverAcrivity chooser = TestApp.next(publish, ChooseReceiverAcrivity.class);
        TestApp.waitFor(() -> TestApp.find(chooser.getWindow().getDecorView(), "李家长") != null
                && TestApp.find(chooser.getWindow().getDecorView(), "王老师") != null);
        // llt_class chooses the whole class, so both parents count as chosen: 2 of 2.
        chooser.findViewById(R.id.llt_class).performClick();
        assertEquals("(2/2)", ((TextView) chooser.findViewById(R.id.tv_title_parent_num)).getText().toString());
        TestApp.idle(100);
        TestApp.click(chooser.getWindow().getDecorView(), "确定");
        shadowOf(publish).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        publish.findViewById(R.id.cb_box).performClick();
        // Two clicks on cb_box tick and then untick it. The receiver text must return to the class
        // name, not to the partial label.
        publish.findViewById(R.id.cb_box).performClick();
        assertEquals("大一班", ((TextView) publish.findViewById(R.id.tv_persion)).getText().toString());
    }

    @Test
    public void parentOpensANoticeFromTheInbox() {
        // Seeds a type 4 notice for class d1, with no end date, before the parent's main screen
        // opens.
        publish("4", "放假通知", "周一放假一天", "1", "");
        MainActivity main = TestApp.main(TestApp.PARENT);
        View tab = main.getWindow().getDecorView();
        TestApp.click(tab, "消息");
        TestApp.waitFor(() -> TestApp.find(tab, "放假通知") != null);
        // Before the notice is opened, its row on the message tab shows a badge of one unread.
        assertEquals("1", unread(tab, "放假通知"));
        // The tab's own refresh, counted before the notice is read, must not land after the inbox's.
        TestApp.settle();

        TestApp.click(tab, "放假通知");
        PushMsgListActivity inbox = TestApp.next(main, PushMsgListActivity.class);
        assertEquals("通知消息", ((TextView) inbox.findViewById(R.id.tv_title)).getText().toString());
        TestApp.waitFor(() -> TestApp.find(inbox.getWindow().getDecorView(), "放假通知") != null);
        // Once the inbox opens, the badge on the tab's row hides, so unread returns null.
        TestApp.waitFor(() -> unread(tab, "放假通知") == null);

        TestApp.click(inbox.getWindow().getDecorView(), "放假通知");
        MsgDesrcActivity detail = TestApp.next(inbox, MsgDesrcActivity.class);
        // The detail counts as loaded once its content text matches the seeded content.
        TestApp.waitFor(() -> "周一放假一天".contentEquals(((TextView) detail.findViewById(R.id.tv_content)).getText()));
        assertEquals("通知详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Published with 回复所有人可见 off (isLook "1"): the publisher still reads every reply. */
    @Test
    public void parentRepliesAndTheTeacherSeesViewedAndReplied() {
        publish("2", "春游去哪", "大家说说想去哪里", "1",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 25 * 3600 * 1000L)));
        MsgListActivity board = classBoard(TestApp.PARENT, "大一班");
        // On a parent's board the llt_menu publishing bar is hidden.
        assertEquals(View.GONE, board.findViewById(R.id.llt_menu).getVisibility());
        TestApp.waitFor(() -> TestApp.find(board.getWindow().getDecorView(), "春游去哪") != null);
        TestApp.click(board.getWindow().getDecorView(), "春游去哪");
        MsgDesrcActivity detail = TestApp.next(board, MsgDesrcActivity.class);
        TestApp.waitFor(() -> "大家说说想去哪里".contentEquals(((TextView) detail.findViewById(R.id.tv_content)).getText()));
        assertEquals("剩余：1天", ((TextView) detail.findViewById(R.id.tv_msg_countdown)).getText().toString());
        ((TextView) detail.findViewById(R.id.et_content)).setText("去动物园");
        TestApp.click(detail.getWindow().getDecorView(), "发送");
        // After sending, the reply edit area hides and the reply text shows in the detail.
        TestApp.waitFor(() -> detail.findViewById(R.id.llt_reply_edit).getVisibility() == View.GONE);
        assertNotNull(TestApp.find(detail.getWindow().getDecorView(), "去动物园"));

        MsgListActivity teacherBoard = classBoard(TestApp.TEACHER, "大一班");
        TestApp.waitFor(() -> TestApp.find(teacherBoard.getWindow().getDecorView(), "春游去哪") != null);
        TestApp.click(teacherBoard.getWindow().getDecorView(), "春游去哪");
        MsgDesrcActivity teacherDetail = TestApp.next(teacherBoard, MsgDesrcActivity.class);
        View root = teacherDetail.getWindow().getDecorView();
        // The teacher's detail counts one viewer and lists the child. The participation tab counts
        // one reply and shows the parent and the reply text.
        TestApp.waitFor(() -> TestApp.find(root, "已查看(1)") != null);
        assertNotNull(TestApp.find(root, "李小明"));
        TestApp.click(root, "参与情况");
        assertNotNull(TestApp.find(root, "已参与(1)"));
        assertNotNull(TestApp.find(root, "李家长"));
        assertNotNull(TestApp.find(root, "去动物园"));
    }

    /** 张园长 chooses 小二班 and publishes to its board; 李家长, with a child in each class, reaches it too. */
    @Test
    public void thePrincipalAndAParentChooseTheClassOfTheBoard() {
        // The principal is offered a class chooser, in which classBoard taps the requested class.
        MsgListActivity board = classBoard(TestApp.PRINCIPAL, "小二班");
        board.findViewById(R.id.tv_notice).performClick();
        PublishActivity publish = TestApp.next(board, PublishActivity.class);
        TestApp.waitFor(() -> "小二班".contentEquals(((TextView) publish.findViewById(R.id.tv_persion)).getText()));
        ((TextView) publish.findViewById(R.id.et_title_str)).setText("小二班家长会");
        ((TextView) publish.findViewById(R.id.et_publish_content)).setText("周五下午开");
        TestApp.click(publish.getWindow().getDecorView(), "发布");
        TestApp.waitFor(publish::isFinishing);
        TestApp.waitFor(() -> TestApp.find(board.getWindow().getDecorView(), "小二班家长会") != null);

        // The parent has a child in each class, so the chooser is offered again and the same class
        // is picked.
        MsgListActivity parents = classBoard(TestApp.PARENT, "小二班");
        TestApp.waitFor(() -> TestApp.find(parents.getWindow().getDecorView(), "小二班家长会") != null);
    }

    /** A student's chat icon on a notice's detail opens a chat with the child's parent. */
    @Test
    public void theTeacherChatsWithAChildsParentFromTheDetail() {
        // This time isLook is 0, so replies are visible to everyone.
        publish("4", "放假通知", "周一放假一天", "0", "");
        MsgListActivity board = classBoard(TestApp.TEACHER, "大一班");
        TestApp.waitFor(() -> TestApp.find(board.getWindow().getDecorView(), "放假通知") != null);
        TestApp.click(board.getWindow().getDecorView(), "放假通知");
        MsgDesrcActivity detail = TestApp.next(board, MsgDesrcActivity.class);
        View root = detail.getWindow().getDecorView();
        // Two class members have not viewed the notice yet; tapping the count opens their list.
        TestApp.waitFor(() -> TestApp.find(root, "未查看(2)") != null);
        TestApp.click(root, "未查看(2)");
        View row = TestApp.find(root, "李小明");
        // Walks up from the child's name to the first ancestor that holds the chat icon; the name
        // must be on screen for this to reach a row.
        while (row.findViewById(R.id.iv_msg_im) == null) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_msg_im).getVisibility());
        row.findViewById(R.id.iv_msg_im).performClick();
        // The icon asks in a dialog whether to start the chat. Tapping the parent's entry in it
        // opens ChatActivity, whose chatInfo id must be u2.
        TestApp.waitFor(() -> chooser("要和李小明进行私聊吗？") != null);
        TestApp.click(chooser("李家长"), "李家长");
        ChatActivity chat = TestApp.next(detail, ChatActivity.class);
        assertEquals("u2", ((ChatInfo) chat.getIntent().getSerializableExtra("chatInfo")).getId());
    }

    /** A check at the gate reaches the parent's 考勤记录; a tap opens the calendar on its day. */
    @Test
    public void aCheckMessageOpensTheCalendarOnItsDay() {
        // The newest check, the last one in Store.checks, is the one the inbox is expected to
        // list.
        AttendanceCheckBean check = Store.checks.get(Store.checks.size() - 1);
        MainActivity main = TestApp.main(TestApp.PARENT);
        View tab = main.getWindow().getDecorView();
        TestApp.click(tab, "消息");
        TestApp.waitFor(() -> TestApp.find(tab, "考勤记录") != null);
        TestApp.click(tab, "考勤记录");
        PushMsgListActivity inbox = TestApp.next(main, PushMsgListActivity.class);
        // The row text joins the student name, the entry label and inTime.
        String text = check.studentName + "入园：" + check.inTime;
        TestApp.waitFor(() -> TestApp.find(inbox.getWindow().getDecorView(), text) != null);
        TestApp.click(inbox.getWindow().getDecorView(), text);
        AttendanceRecordActivity calendar = TestApp.next(inbox, AttendanceRecordActivity.class);
        Calendar day = ((CalendarView) calendar.findViewById(R.id.calendarView)).getSelectedCalendar();
        // The leading ten characters of inTime must equal the selected day, with month and day
        // zero-padded by %02d, so month 3 formats as 03.
        assertEquals(check.inTime.substring(0, 10), String.format("%d-%02d-%02d", day.getYear(), day.getMonth(), day.getDay()));
    }

    @Test
    public void anInboxCategoryOpensUnderItsOwnTitle() {
        MainActivity main = TestApp.main(TestApp.PARENT);
        View tab = main.getWindow().getDecorView();
        TestApp.click(tab, "消息");
        TestApp.waitFor(() -> TestApp.find(tab, "学生动态") != null);
        TestApp.click(tab, "学生动态");
        PushMsgListActivity inbox = TestApp.next(main, PushMsgListActivity.class);
        // The inbox's title follows the category that was tapped.
        assertEquals("学生动态", ((TextView) inbox.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The teacher publishes to the whole class d1 as PublishActivity does (isLook "0": replies seen by all, "1": by their writers). */
    static void publish(String type, String title, String content, String isLook, String endDate) {
        // Signs in as the teacher first, so the callers then open their own user's main screen
        // afterwards.
        TestApp.signIn(TestApp.TEACHER);
        MsgInfoBean bean = new MsgInfoBean();
        bean.type = type;
        bean.title = title;
        bean.content = content;
        bean.toDeptId = "d1";
        bean.isReceive = "1";
        bean.isLook = isLook;
        bean.endDate = endDate;
        // A one-element array lets the anonymous observer set the flag, since captured locals must
        // be effectively final. onFinish sets it, and the wait at the end relies on that.
        final boolean[] done = {false};
        MsgApi.publishMsg(bean, null, new CustomObserver<BaseResBean<MsgInfoBean>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(BaseResBean<MsgInfoBean> res) {
            }

            @Override
            public void onFail(String msg, BaseResBean<MsgInfoBean> res) {
                // A failed publish throws AssertionError carrying the failure message.
                throw new AssertionError(msg);
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        TestApp.waitFor(() -> done[0]);
    }

    /** Opens the message tab of the user's main screen and the class board, choosing the class when asked. */
    static MsgListActivity classBoard(String mobile, String className) {
        MainActivity main = TestApp.main(mobile);
        TestApp.click(main.getWindow().getDecorView(), "消息");
        TestApp.click(main.getWindow().getDecorView(), "班级消息");
        // After the tap, either the board starts straight away or a chooser offering the class
        // appears. peek leaves the started intent queued so that TestApp.next can take it.
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || chooser(className) != null);
        // When the chooser shows, the class is tapped and the board's start is awaited.
        if (chooser(className) != null) {
            TestApp.click(chooser(className), className);
            TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        }
        MsgListActivity board = TestApp.next(main, MsgListActivity.class);
        // The board is ready once its class name label shows the chosen class.
        TestApp.waitFor(() -> className.contentEquals(((TextView) board.findViewById(R.id.tv_class_name)).getText()));
        return board;
    }

    /** The showing class chooser that offers this class, or null. */
    static View chooser(String className) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, when it is not showing, or when it lacks the class name,
        // so an unrelated dialog does not count.
        return d != null && d.isShowing() && TestApp.find(d.getWindow().getDecorView(), className) != null ? d.getWindow().getDecorView() : null;
    }

    /** Taps the add tile, 选择图片视频, and ticks a new picture in the album. */
    static void addPhoto(Activity screen, String name) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 20 by 20 PNG in the same pictures folder that MineTabTest's picker uses.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView grid = screen.findViewById(R.id.rcv_view);
        // The add tile is the grid's last child; its clt_img_item opens the source dialog.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.clt_img_item).performClick();
        clickInDialog("选择图片视频");
        Intent pick = shadowOf(screen).getNextStartedActivity();
        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, pick).setup().get();
        // The album's view for the new file is found by its path tag.
        album.getWindow().getDecorView().findViewWithTag(file.getPath()).performClick();
        TestApp.click(album.getWindow().getDecorView(), "完成");
    }

    /** Taps the add tile, 选择文件, and picks a new file in the file selector. */
    static void addFile(Activity screen, String name) throws Exception {
        // The file goes to the root external files folder, and its content is only a PDF header.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        RecyclerView grid = screen.findViewById(R.id.rcv_view);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.clt_img_item).performClick();
        clickInDialog("选择文件");
        Intent pick = shadowOf(screen).getNextStartedActivity();
        FileSelectorActivity selector = Robolectric.buildActivity(FileSelectorActivity.class, pick).setup().get();
        selector.getWindow().getDecorView().findViewWithTag(file.getPath()).performClick();
        TestApp.click(selector.getWindow().getDecorView(), "完成");
        // The selector's result is handed to the screen by hand, then a short idle gives the new
        // file tile time to appear before the caller looks for its name.
        shadowOf(screen).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        TestApp.idle(10);
    }

    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TestApp.idle(10);
        TestApp.click(dialog.getWindow().getDecorView(), text);
    }

    /** A user's inbox messages about notices (msg_type 5). */
    static List<PushMsgInfoBean> notices(String user) {
        // Keeps only the entries whose msg_type equals 5, in the inbox's own order.
        return Inbox.of(user).stream().filter(m -> "5".equals(m.msg_type)).collect(Collectors.toList());
    }

    /** The unread count on the message tab's row that shows this text, or null when it shows none. */
    static String unread(View tab, String text) {
        View row = TestApp.find(tab, text);
        // Climbs from the text to the ancestor that contains the badge; the text must already be
        // shown on the tab.
        while (row != null && row.findViewById(R.id.tv_no_read_count) == null) {
            row = (View) row.getParent();
        }
        TextView count = row.findViewById(R.id.tv_no_read_count);
        // A hidden badge gives null instead of whatever text it still holds.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }
}
