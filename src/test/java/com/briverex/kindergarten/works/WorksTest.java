/*
 * Robolectric tests of the works wall, driven through the real screens against the in-process
 * server routes. theme() builds and saves a theme the way the app's save does. works() reads back
 * the records stored for it, and the tests assert on EventRoutes.themes and RecordRoutes.records
 * after the UI acts. Flows start from MainActivity via openList or openAdd. Photos are then
 * picked, each photo cell is given a child through the student dialog, and 保存 is awaited until the
 * activity finishes. Helpers poll with TestApp.waitFor because screen data arrives later than the
 * taps that request it.
 */
package com.briverex.kindergarten.works;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.bean.WorkBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.park.works.AddWorkActivity;
import com.briverex.kindergarten.ui.park.works.WorkDescActivity;
import com.briverex.kindergarten.ui.park.works.WorkListActivity;
import com.briverex.kindergarten.ui.park.works.WorksWallActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.EventRoutes;
import server.RecordRoutes;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 作品墙: works themes, one work per student, the wall and a work's detail. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** A 绘画 theme of class d1 with a work for each student given, saved by the teacher as the app does. */
    static WorkBean theme(String... students) {
        // The theme is typed WORK001 and belongs to class d1. The wall shows it as 大一班 / 绘画.
        WorkBean w = new WorkBean();
        w.theme = "春天的画";
        w.type = "WORK001";
        w.inDept = "d1";
        w.deptName = "大一班";
        w.fileType = "image";
        w.imgs = new ArrayList<>();
        String[] files = new String[students.length];
        // Each student i gets a stored file work{i}.png and one JSON object for it with the path
        // and a size of 40x30. imgs maps the student id to a one-element JSON array, and imagePath
        // joins all objects into one array. For example, theme("s1","s2") gives students "s1,s2"
        // and imagePath "[{…work0…},{…work1…}]".
        for (int i = 0; i < students.length; i++) {
            String path = Store.saveFile("work" + i + ".png", new byte[]{1});
            files[i] = "{\"enclosure\":\"work" + i + ".png\",\"enclosure_path\":\"" + path + "\",\"width\":\"40\",\"height\":\"30\",\"fileType\":\"image\"}";
            HashMap<String, String> img = new HashMap<>();
            img.put(students[i], "[" + files[i] + "]");
            w.imgs.add(img);
        }
        w.students = String.join(",", students);
        w.imagePath = "[" + String.join(",", files) + "]";
        // Saved as user u1, the teacher. The returned bean carries the id that works() filters on.
        return EventRoutes.saveTheme(Store.users.get("u1"), w);
    }

    static List<RecordRoutes.Record> works(String themeId) {
        List<RecordRoutes.Record> list = new ArrayList<>();
        // The order is that of RecordRoutes.records' values, so callers using get(0) check its
        // student first.
        for (RecordRoutes.Record r : RecordRoutes.records.values()) {
            if (themeId.equals(r.inTheme)) {
                list.add(r);
            }
        }
        return list;
    }

    static WorkListActivity openList(String mobile) {
        MainActivity main = TestApp.main(mobile);
        // Opens the list by tapping the 作品墙 label on the main screen of the user signed in with
        // that mobile.
        TestApp.click(main.getWindow().getDecorView(), "作品墙");
        return TestApp.next(main, WorkListActivity.class);
    }

    static int count(RecyclerView rcv) {
        // Counts the adapter's data rather than the RecyclerView's children, so rows not yet laid
        // out are counted.
        return ((BaseQuickAdapter<?, ?>) rcv.getAdapter()).getData().size();
    }

    static AddWorkActivity openAdd(String mobile) {
        WorkListActivity list = openList(mobile);
        TestApp.click(list.getWindow().getDecorView(), "添加");
        AddWorkActivity add = TestApp.next(list, AddWorkActivity.class);
        // Waiting for 大一班 makes sure the class has loaded before the form is used.
        TestApp.waitFor(() -> TestApp.find(add.getWindow().getDecorView(), "大一班") != null);
        return add;
    }

    /** Taps the student name of the photo cell until the dialog lists the child; returns the dialog. */
    static Dialog studentDialog(AddWorkActivity add, int cell, String name) {
        RecyclerView grid = add.findViewById(R.id.rcv_pic);
        // Each try taps the cell's student name, idles 100, and accepts the latest dialog only if
        // it is showing and lists the child. Otherwise the dialog is dismissed so the next tap
        // opens a fresh one, which covers the student list still loading. The cell must already
        // hold a photo, and cell is the grid child's index.
        TestApp.waitFor(() -> {
            grid.getChildAt(cell).findViewById(R.id.tv_student_name).performClick();
            TestApp.idle(100);
            Dialog children = ShadowDialog.getLatestDialog();
            if (children.isShowing() && TestApp.find(children.getWindow().getDecorView(), name) != null) {
                return true;
            }
            children.dismiss();
            return false;
        });
        return ShadowDialog.getLatestDialog();
    }

    static void chooseStudent(AddWorkActivity add, int cell, String name) {
        TestApp.click(studentDialog(add, cell, name).getWindow().getDecorView(), name);
    }

    @Test
    public void teacherCreatesAThemeWithAWorkForEachOfTwoStudents() {
        AddWorkActivity add = openAdd(TestApp.TEACHER);
        View root = add.getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.et_work_theme)).setText("春天的画");
        RecyclerView grid = add.findViewById(R.id.rcv_pic);
        TestApp.pickPhotos(add, grid.getChildAt(0).findViewById(R.id.clt_img_item), "ming.png", "hong.png");
        // The picked photos fill cells 0 and 1 in the order given, so 李小明 gets ming.png and 赵小红
        // gets hong.png.
        chooseStudent(add, 0, "李小明");
        chooseStudent(add, 1, "赵小红");
        TestApp.click(root, "保存");
        TestApp.waitFor(add::isFinishing);

        // Taking the first value is sound only because the reset store holds just this theme.
        WorkBean theme = EventRoutes.themes.values().iterator().next();
        assertEquals("春天的画", theme.theme);
        assertEquals("d1", theme.inDept);
        List<RecordRoutes.Record> works = works(theme.id);
        assertEquals(2, works.size());
        for (RecordRoutes.Record w : works) {
            assertEquals("BUS004", w.code);
            // A stored path keeps the picked name after an underscore, so s1's work must contain
            // "_ming." and the other's "_hong.". Each work is also recorded with code BUS004.
            assertTrue(w.enclosure_path, w.enclosure_path.contains(w.inStudent.equals("s1") ? "_ming." : "_hong."));
        }
    }

    @Test
    public void workNeedsAStudentForEveryPhoto() {
        AddWorkActivity add = openAdd(TestApp.TEACHER);
        ((EditText) add.findViewById(R.id.et_work_theme)).setText("春天的画");
        RecyclerView grid = add.findViewById(R.id.rcv_pic);
        TestApp.pickPhotos(add, grid.getChildAt(0).findViewById(R.id.clt_img_item), "ming.png", "hong.png");
        // Only the first of the two photos gets a child, which must block the save.
        chooseStudent(add, 0, "李小明");
        TestApp.click(add.getWindow().getDecorView(), "保存");
        // A fixed idle is used instead of waitFor because the test asserts that nothing happens.
        TestApp.idle(500);

        assertEquals("请给作品选择对应的学生", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(EventRoutes.themes.isEmpty());
    }

    @Test
    public void thePrincipalSavesAThemeForTheClassChosen() {
        AddWorkActivity add = openAdd(TestApp.PRINCIPAL);
        ((EditText) add.findViewById(R.id.et_work_theme)).setText("手工小屋");
        RecyclerView grid = add.findViewById(R.id.rcv_pic);
        TestApp.pickPhotos(add, grid.getChildAt(0).findViewById(R.id.clt_img_item), "hua.png");
        // Opening the dialog until 李小明 appears only waits for the default class's children to
        // load. It is then dismissed without a choice.
        studentDialog(add, 0, "李小明").dismiss();
        // The class picker switches the form to 小二班, whose child 李小华 is then chosen. The saved
        // theme is therefore in d2 with student s3.
        add.findViewById(R.id.llt_class).performClick();
        TestApp.idle(100);
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小二班");
        chooseStudent(add, 0, "李小华");
        TestApp.click(add.getWindow().getDecorView(), "保存");
        TestApp.waitFor(add::isFinishing);

        WorkBean theme = EventRoutes.themes.values().iterator().next();
        assertEquals("d2", theme.inDept);
        assertEquals("s3", works(theme.id).get(0).inStudent);
    }

    /** A photo added while editing a theme goes to the child chosen for it; the kept one stays its child's. */
    @Test
    public void aPhotoAddedWhileEditingGoesToItsChild() {
        WorkBean theme = theme("s1");
        WorkListActivity list = openList(TestApp.TEACHER);
        RecyclerView rcv = list.findViewById(R.id.rcv_content);
        TestApp.waitFor(() -> count(rcv) == 1);
        rcv.getChildAt(0).findViewById(R.id.iv_menu).performClick();
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        AddWorkActivity edit = TestApp.next(list, AddWorkActivity.class);
        RecyclerView grid = edit.findViewById(R.id.rcv_pic);
        TestApp.waitFor(() -> grid.getChildCount() == 2);
        TestApp.pickPhotos(edit, grid.getChildAt(1).findViewById(R.id.clt_img_item), "hong.png");
        chooseStudent(edit, 1, "赵小红");
        TestApp.click(edit.getWindow().getDecorView(), "保存");
        TestApp.waitFor(edit::isFinishing);

        List<RecordRoutes.Record> works = works(theme.id);
        assertEquals(2, works.size());
        for (RecordRoutes.Record w : works) {
            // The kept photo still points at the file theme() saved (work0). The added one goes to
            // s2 with the hong file.
            assertTrue(w.enclosure_path, w.enclosure_path.contains(w.inStudent.equals("s1") ? "work0" : "_hong."));
        }
    }

    @Test
    public void theListShowsThemesAndTheirAuthorDeletesOne() {
        WorkBean theme = theme("s1", "s2");
        WorkListActivity list = openList(TestApp.TEACHER);
        View root = list.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(root, "春天的画") != null);
        assertTrue(TestApp.find(root, "大一班") != null);
        RecyclerView rcv = list.findViewById(R.id.rcv_content);
        // The row menu offers 删除 to the teacher who wrote the theme. Waiting for an empty adapter
        // lets the delete round-trip finish before the store is checked.
        rcv.getChildAt(0).findViewById(R.id.iv_menu).performClick();
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        TestApp.waitFor(() -> count(rcv) == 0);

        assertTrue(EventRoutes.themes.isEmpty());
        // Deleting the theme also removes every work record in it.
        assertTrue(works(theme.id).isEmpty());
    }

    @Test
    public void theWallOfAThemeShowsEveryStudentsWork() {
        theme("s1", "s2");
        WorkListActivity list = openList(TestApp.TEACHER);
        View root = list.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(root, "春天的画") != null);
        RecyclerView rcv = list.findViewById(R.id.rcv_content);
        rcv.getChildAt(0).performClick();
        WorksWallActivity wall = TestApp.next(list, WorksWallActivity.class);
        View wallRoot = wall.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(wallRoot, "李小明") != null);

        assertTrue(TestApp.find(wallRoot, "赵小红") != null);
        assertEquals("春天的画", ((TextView) wall.findViewById(R.id.tv_title)).getText().toString());
        // The subtitle joins the class name and the label for type WORK001.
        assertEquals("大一班 / 绘画", ((TextView) wall.findViewById(R.id.tv_director_or_class)).getText().toString());
    }

    @Test
    public void aWorksDetailTakesAComment() {
        WorkBean theme = theme("s1", "s2");
        RecordRoutes.Record work = works(theme.id).get(0);
        // get(0) must be 李小明's work, since that is the name tapped on the wall below. The comment
        // is later read back from this record.
        assertEquals("s1", work.inStudent);
        WorkListActivity list = openList(TestApp.PARENT);
        TestApp.waitFor(() -> count(list.findViewById(R.id.rcv_content)) == 1);
        // A parent sees the theme in the list but gets no tv_menu.
        assertEquals(View.GONE, list.findViewById(R.id.tv_menu).getVisibility());
        ((RecyclerView) list.findViewById(R.id.rcv_content)).getChildAt(0).performClick();
        WorksWallActivity wall = TestApp.next(list, WorksWallActivity.class);
        View wallRoot = wall.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(wallRoot, "李小明") != null);
        TestApp.click(wallRoot, "李小明");
        WorkDescActivity desc = TestApp.next(wall, WorkDescActivity.class);
        View descRoot = desc.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(descRoot, "春天的画") != null);
        desc.findViewById(R.id.tv_comment).performClick();
        EditText input = desc.findViewById(R.id.et_comment);
        input.setText("画得真好");
        // Only an ACTION_DOWN Enter is sent, and it is what submits the comment.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestApp.waitFor(() -> TestApp.find(descRoot, "画得真好") != null);

        // RecordRoutes.view returns the record with its stored comments. The first comment must be
        // the parent's, u2.
        RecordOrActionDesrcTypeBean held = RecordRoutes.view(work, null);
        assertEquals("画得真好", held.comments.get(0).content);
        assertEquals("u2", held.comments.get(0).inUser);
    }
}
