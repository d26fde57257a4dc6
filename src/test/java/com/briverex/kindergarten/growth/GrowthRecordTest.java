/*
 * Exercises the growth timeline end to end under Robolectric: each test signs in as a teacher,
 * parent or principal through open, drives the real screens by their visible text, and then checks
 * the rendered views and the records held by RecordRoutes. The static helpers at the bottom are
 * shared with the album, moment and home record tests. They chain in a fixed order: a menu tap or
 * grid click starts a picker intent, pick builds the picker from that intent, and next then takes
 * the screen started afterwards. Records that must exist before a screen opens are put straight on
 * the server through seed.
 */
package com.briverex.kindergarten.growth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.park.GrowDescActivity;
import com.briverex.kindergarten.ui.park.growth.photo.AddGrowthRecordActivity;
import com.briverex.kindergarten.ui.park.growth.photo.GrowthRecordActivity;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.RecordRoutes;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The growth timeline (tile 成长记录): adding photo records, comments and likes, deleting. */
@RunWith(RobolectricTestRunner.class)
public class GrowthRecordTest {

    @Before
    public void setUp() {
        // The assertions that read the first entry of RecordRoutes.records take it to be the
        // test's own record, so every test starts from this call.
        TestApp.reset();
    }

    @Test
    public void teacherAddsAPhotoRecordForAChild() throws Exception {
        // open waits for the class total in the header, which is what a teacher's timeline shows
        // once loaded.
        GrowthRecordActivity growth = open(TestApp.TEACHER, "总共2名学生");
        // addPhotoRecord consumes the picker started from the menu, so the add screen already has
        // a.png in its grid before the child is chosen.
        AddGrowthRecordActivity add = addPhotoRecord(growth, "a.png");
        chooseChild(add, "李小明");
        ((EditText) add.findViewById(R.id.et_content)).setText("第一次画画");
        add.findViewById(R.id.tv_save).performClick();
        // Saving returns to the timeline, which reloads in the background; the poll lasts until
        // the new text is rendered.
        TestApp.waitFor(() -> shows(growth, "第一次画画"));
        RecordRoutes.Record r = RecordRoutes.records.values().iterator().next();
        // BUS001 is the code of timeline photo records; the picked image was stored as a file, so
        // its path contains Store.FILES.
        assertEquals("BUS001", r.code);
        assertEquals("s1", r.inStudent);
        assertEquals("image", r.fileType);
        assertTrue(r.enclosure_path.contains(Store.FILES));
        // row climbs from the content text to its whole row, where the chosen child's name is
        // expected.
        assertNotNull(TestApp.find(row(growth, "第一次画画"), "李小明"));
    }

    /** 拍摄: the camera app records a video; it is saved as one. */
    @Test
    public void teacherRecordsAVideoWithTheCamera() throws Exception {
        GrowthRecordActivity growth = open(TestApp.TEACHER, "总共2名学生");
        menu(growth, "拍摄");
        // 拍摄 starts the picker right away; no image file is written here because the attachment
        // comes from the camera intent.
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, shadowOf(growth).getNextStartedActivity()).setup().get();
        TestApp.click(picker.getWindow().getDecorView(), "录像");
        Intent camera = shadowOf(picker).getNextStartedActivity();
        // The picker asks for a video capture and passes an output URI in EXTRA_OUTPUT, which the
        // next lines write to.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // One byte is written so the output file exists and is not empty when the result comes
        // back.
        try (OutputStream out = picker.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(1);
        }
        // Delivering RESULT_OK to the picker hands the video on, after which the add screen is
        // started from the timeline.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        AddGrowthRecordActivity add = TestApp.next(growth, AddGrowthRecordActivity.class);
        chooseChild(add, "李小明");
        add.findViewById(R.id.tv_save).performClick();
        TestApp.waitFor(() -> !RecordRoutes.records.isEmpty());
        // The record is typed video because its attachment came from the video capture.
        assertEquals("video", RecordRoutes.records.values().iterator().next().fileType);
    }

    /** A parent's record is their child's; the timeline goes by the day picked on the form. */
    @Test
    public void parentAddsAPhotoRecordDatedAnotherDay() throws Exception {
        // A parent's header shows the child's name instead of a class total.
        GrowthRecordActivity growth = open(TestApp.PARENT, "李小明");
        AddGrowthRecordActivity add = addPhotoRecord(growth, "b.png");
        // A parent's record goes to the current child, so the child row of the form is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.llt_child_name).getVisibility());
        add.findViewById(R.id.tv_record_date).performClick();
        TestApp.idle(100);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the wheels are year, month, day, hour, minute: another day of the month
        NumberPicker day = wheels(picker, new ArrayList<>()).get(2);
        // setValueInternal is private; calling it with notify true fires the value change listener
        // as a user scroll would, which plain setValue does not.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        // Moves the day back one unless it is at its minimum, else forward one, so the picked day
        // always differs from today; for example day 15 becomes 14 and day 1 becomes 2.
        set.invoke(day, day.getValue() > day.getMinValue() ? day.getValue() - 1 : day.getValue() + 1, true);
        TestApp.click(picker, "确定");
        // The first 10 characters are the yyyy-MM-dd part of the shown date and time, comparable
        // with today's date formatted the same way.
        String date = ((TextView) add.findViewById(R.id.tv_record_date)).getText().toString().substring(0, 10);
        assertNotEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date);
        ((EditText) add.findViewById(R.id.et_content)).setText("在家搭积木");
        add.findViewById(R.id.tv_save).performClick();
        TestApp.waitFor(() -> shows(growth, "在家搭积木"));
        // The timeline groups records by the picked date, so that date string appears near the new
        // record.
        assertTrue(shows(growth, date));
        assertEquals("s1", RecordRoutes.records.values().iterator().next().inStudent);
    }

    /**
     * Depth-first walk that appends each NumberPicker under v to found in view order and returns
     * the same list; a NumberPicker's own children are not searched, and any other non-group view
     * adds nothing.
     */
    static List<NumberPicker> wheels(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    /** 下一条 saves, empties the form and its photos, and keeps the child chosen in the form. */
    @Test
    public void nextKeepsTheChosenChildAndEmptiesTheForm() throws Exception {
        GrowthRecordActivity growth = open(TestApp.TEACHER, "总共2名学生");
        // The first photo goes through addPhotoRecord; the second is picked from the emptied
        // form's grid below.
        AddGrowthRecordActivity add = addPhotoRecord(growth, "d.png");
        chooseChild(add, "李小明");
        ((EditText) add.findViewById(R.id.et_content)).setText("第一条");
        // 下一条 saves and stays on the form; the content field becoming empty is the sign the save
        // has gone through.
        add.findViewById(R.id.tv_next).performClick();
        TestApp.waitFor(() -> ((EditText) add.findViewById(R.id.et_content)).length() == 0);
        TestApp.idle(100);
        ViewGroup grid = add.findViewById(R.id.rcv_view);
        // After the form is emptied only the add cell is left in the grid, so clicking it opens
        // the picker again.
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.clt_img_item).performClick();
        pick(add, "e.png");
        add.findViewById(R.id.tv_save).performClick();
        // Both records, including the second one saved with the kept choice, must belong to s1.
        TestApp.waitFor(() -> RecordRoutes.records.size() == 2);
        for (RecordRoutes.Record r : RecordRoutes.records.values()) {
            assertEquals("s1", r.inStudent);
        }
    }

    /** The form's own checks: a photo or video, and (for a teacher) a child. */
    @Test
    public void anEmptyRecordIsRefused() throws Exception {
        // The form is refused twice here, first for a missing child and then for a missing photo.
        GrowthRecordActivity growth = open(TestApp.TEACHER, "总共2名学生");
        AddGrowthRecordActivity add = addPhotoRecord(growth, "c.png");
        // With a photo but no child, the teacher's form refuses with the child toast first.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        chooseChild(add, "李小明");
        ((ViewGroup) add.findViewById(R.id.rcv_view)).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择照片或者视频", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the server.
        assertTrue(RecordRoutes.records.isEmpty());
    }

    @Test
    public void commentAndLikeInTheTimeline() {
        seed("u1", "BUS001", "s1", "今天画了太阳");
        GrowthRecordActivity growth = open(TestApp.PARENT, "李小明");
        TestApp.waitFor(() -> shows(growth, "今天画了太阳"));
        // 评论 opens the comment bar that comment then types into.
        TestApp.click(growth.getWindow().getDecorView(), "评论");
        comment(growth, "画得真好");
        TestApp.waitFor(() -> shows(growth, "画得真好"));
        TestApp.click(growth.getWindow().getDecorView(), "点赞");
        // The like line reads the liker's display name followed by 已点赞.
        TestApp.waitFor(() -> shows(growth, "李家长已点赞"));
        RecordRoutes.Record r = RecordRoutes.records.values().iterator().next();
        // RecordRoutes.view builds the record as user u2 sees it; after one like its count reads 1
        // and its first comment is the one just typed.
        assertEquals("1", RecordRoutes.view(r, Store.users.get("u2")).count);
        assertEquals("画得真好", RecordRoutes.view(r, Store.users.get("u2")).comments.get(0).content);
    }

    /** Only the creator sees the record's menu; deleting drops it from the timeline and the server. */
    @Test
    public void theCreatorDeletesARecord() {
        seed("u1", "BUS001", "s1", "老师发的");
        seed("u2", "BUS001", "s1", "家长发的");
        GrowthRecordActivity growth = open(TestApp.PARENT, "李小明");
        TestApp.waitFor(() -> shows(growth, "家长发的") && shows(growth, "老师发的"));
        // The parent sees the teacher's record but did not create it, so that row's menu is
        // hidden.
        View teachers = row(growth, "老师发的");
        assertEquals(View.GONE, teachers.findViewById(R.id.iv_menu).getVisibility());
        row(growth, "家长发的").findViewById(R.id.iv_menu).performClick();
        TestApp.idle(100);
        // Deleting removes the parent's record from the server map, leaving only the teacher's.
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        TestApp.waitFor(() -> !shows(growth, "家长发的"));
        assertEquals(1, RecordRoutes.records.size());
        assertTrue(shows(growth, "老师发的"));
    }

    @Test
    public void commentReplyAndLikeOnTheDetail() {
        seed("u1", "BUS001", "s1", "运动会");
        // The teacher comments and likes on the detail screen first, so the parent later finds
        // both there.
        GrowDescActivity teachers = detail(open(TestApp.TEACHER, "总共2名学生"), "运动会");
        TestApp.click(teachers.getWindow().getDecorView(), "评论");
        comment(teachers, "孩子很开心");
        TestApp.waitFor(() -> shows(teachers, "孩子很开心"));
        TestApp.click(teachers.getWindow().getDecorView(), "点赞");
        TestApp.waitFor(() -> shows(teachers, "王老师已点赞"));
        // the parent answers the teacher's comment
        GrowthRecordActivity growth = open(TestApp.PARENT, "李小明");
        GrowDescActivity desc = detail(growth, "运动会");
        TestApp.waitFor(() -> shows(desc, "孩子很开心"));
        // Tapping a comment's text opens the bar as a reply to that comment's author.
        TestApp.click(desc.getWindow().getDecorView(), "孩子很开心");
        comment(desc, "谢谢老师");
        // A reply renders as the replier's name, 回复, the author's name and a colon.
        TestApp.waitFor(() -> shows(desc, "李家长回复王老师:"));
        assertTrue(shows(desc, "王老师已点赞"));
        // The timeline shows the reply and the like as well, so it reloads after changes made on
        // the detail screen.
        TestApp.waitFor(() -> shows(growth, "李家长回复王老师:") && shows(growth, "谢谢老师"));
        assertTrue(shows(growth, "王老师已点赞"));
    }

    /** A parent switches between children (header: age, class), the principal between classes. */
    @Test
    public void theTimelineFollowsTheChosenChildOrClass() {
        // s1 and s3 are the parent's two children in different classes; the header first shows the
        // age and class of s1.
        seed("u1", "BUS001", "s1", "大一班的事");
        seed("u3", "BUS001", "s3", "小二班的事");
        GrowthRecordActivity parents = open(TestApp.PARENT, "5岁  大一班");
        TestApp.waitFor(() -> shows(parents, "大一班的事"));
        assertFalse(shows(parents, "小二班的事"));
        // Tapping the name in the header opens a chooser of the parent's children.
        TestApp.click(parents.findViewById(R.id.cllt_head), "李小明");
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "李小华");
        TestApp.waitFor(() -> shows(parents, "小二班的事") && !shows(parents, "大一班的事"));
        GrowthRecordActivity principals = open(TestApp.PRINCIPAL, "总共2名学生");
        TestApp.waitFor(() -> shows(principals, "大一班的事"));
        TestApp.click(principals.findViewById(R.id.cllt_head), "大一班");
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小二班");
        // The principal's header lists classes; the second class has one student, so the total
        // changes to 1.
        TestApp.waitFor(() -> shows(principals, "小二班的事") && shows(principals, "总共1名学生"));
        assertFalse(shows(principals, "大一班的事"));
    }

    /** Staff get the batch upload in the add menu; parents do not. */
    @Test
    public void theBatchUploadIsOfferedToStaffOnly() {
        GrowthRecordActivity parents = open(TestApp.PARENT, "李小明");
        parents.findViewById(R.id.iv_menu).performClick();
        TestApp.idle(100);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(TestApp.find(menu, "生活记录"));
        assertNull(TestApp.find(menu, "批量上传"));
        GrowthRecordActivity principals = open(TestApp.PRINCIPAL, "大一班");
        // The principal's add menu is opened from iv_growth_menu here, not from iv_menu as for the
        // parent.
        principals.findViewById(R.id.iv_growth_menu).performClick();
        TestApp.idle(100);
        assertNotNull(TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "批量上传"));
    }

    // ---- helpers shared by the growth tests ----

    /** Signs in, taps the tile 成长记录 and waits for the header (a class, or a parent's child). */
    static GrowthRecordActivity open(String mobile, String header) {
        // Each call signs in afresh and opens a new timeline; the header text is the readiness
        // check because the data loads in the background.
        MainActivity main = TestApp.main(mobile);
        TestApp.click(main.getWindow().getDecorView(), "成长记录");
        GrowthRecordActivity growth = TestApp.next(main, GrowthRecordActivity.class);
        TestApp.waitFor(() -> shows(growth, header));
        return growth;
    }

    /** Taps the timeline entry showing this text and waits for its detail. */
    static GrowDescActivity detail(GrowthRecordActivity growth, String text) {
        // Waits for the text first, since clicking before the row is rendered would find nothing
        // to tap.
        TestApp.waitFor(() -> shows(growth, text));
        TestApp.click(growth.getWindow().getDecorView(), text);
        GrowDescActivity desc = TestApp.next(growth, GrowDescActivity.class);
        TestApp.waitFor(() -> shows(desc, text));
        return desc;
    }

    /** Chooses an entry of the timeline's add menu. */
    static void menu(GrowthRecordActivity growth, String item) {
        growth.findViewById(R.id.iv_menu).performClick();
        // The dialog needs a short idle before its views can be found and clicked.
        TestApp.idle(100);
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /** Menu 照片视频, an image picked, and the add screen that opens. */
    static AddGrowthRecordActivity addPhotoRecord(GrowthRecordActivity growth, String image) throws Exception {
        menu(growth, "照片视频");
        pick(growth, image);
        // The add screen is started from the timeline once the picker returns, so next is asked of
        // growth.
        return TestApp.next(growth, AddGrowthRecordActivity.class);
    }

    /** Opens the child chooser of an add screen (iv_choose) and taps the child. */
    static void chooseChild(Activity add, String name) {
        // iv_choose is the chooser trigger on the add screens for photos, big moments and home
        // records alike.
        choose(add.findViewById(R.id.iv_choose), name);
    }

    /** Taps the view until its child chooser opens (the children load in the background), then the child. */
    static void choose(View trigger, String name) {
        // Each poll clicks the trigger again and idles 10 ms, and succeeds only when a showing
        // dialog contains the name; a click made before the children have loaded shows no usable
        // chooser.
        TestApp.waitFor(() -> {
            trigger.performClick();
            TestApp.idle(10);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && TestApp.find(d.getWindow().getDecorView(), name) != null;
        });
        // The dialog that passed the check is still the latest one, so the name is clicked there.
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
    }

    /** Puts an image in the pictures folder and picks it in the photo picker the screen opened. */
    static void pick(Activity screen, String name) throws Exception {
        // The image is written to the app's external pictures folder before the picker is built,
        // so it is there when the picker lists files.
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // An 8 by 8 ARGB bitmap compressed to PNG is enough for the file to be a real image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the intent the screen started for the picker, so the caller must have triggered
        // the picker first; each take consumes that intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, intent).setup().get();
        TestApp.click(picker.getWindow().getDecorView(), name);
        // Tapping the file name selects it and 完成 returns the selection to the screen that started
        // the picker.
        TestApp.click(picker.getWindow().getDecorView(), "完成");
    }

    /** Types into the screen's comment bar (once it has opened) and presses Enter. */
    static void comment(Activity screen, String text) {
        // 300 ms lets the comment bar open before the text goes in.
        TestApp.idle(300);
        EditText et = screen.findViewById(R.id.et_comment);
        et.setText(text);
        // Only a key-down for Enter is sent; the bar sends the comment on that event.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestApp.idle(100);
    }

    static boolean shows(Activity screen, String text) {
        // True when any view under the screen's window shows this text; many callers use it as a
        // poll condition.
        return TestApp.find(screen.getWindow().getDecorView(), text) != null;
    }

    /** The timeline row (item_child_*) that shows this text. */
    static View row(Activity screen, String text) {
        View v = TestApp.find(screen.getWindow().getDecorView(), text);
        // Climbs from the text view through its parents until one contains both iv_menu and
        // tv_content, which only a whole row does.
        while (v.findViewById(R.id.iv_menu) == null || v.findViewById(R.id.tv_content) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A record as an earlier visit left it: one image, by that user, for that child. */
    static RecordRoutes.Record seed(String userId, String code, String studentId, String content) {
        RecordOrActionDesrcBean b = new RecordOrActionDesrcBean();
        b.code = code;
        b.inStudent = studentId;
        b.content = content;
        b.fileType = "image";
        // The attachment list is a JSON array holding one image saved through Store.saveFile,
        // whose returned path becomes its enclosure_path.
        b.enclosure_path = "[{\"enclosure\":\"x.png\",\"enclosure_path\":\"" + Store.saveFile("x.png", new byte[]{1}) + "\",\"fileType\":\"image\"}]";
        // Saved straight through RecordRoutes as that user, bypassing the screens; the returned
        // record can be changed in place, as callers do with type and gardenRecord.
        return RecordRoutes.save(Store.users.get(userId), b, "");
    }
}
