/*
 * Covers big moments (code BUS002) and home records (code BUS006) opened from the growth timeline,
 * reusing GrowthRecordTest's helpers to sign in, seed records, pick images and choose children.
 * Seeded records are changed in place after seed returns: moments get a type, home records a
 * gardenRecord. That happens before any screen loads, so the screens read the changed values.
 * gardenRecord is a JSON array of code and value pairs, each a number and a label joined by a
 * comma, for example "2,良好". Several tests check that a chosen child carries through a second
 * save, a screen switch or a refresh.
 */
package com.briverex.kindergarten.growth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.ui.park.growth.home.AddHomeRecordActivity;
import com.briverex.kindergarten.ui.park.growth.home.HomeRecordActivity;
import com.briverex.kindergarten.ui.park.growth.home.HomeRecordDesActivity;
import com.briverex.kindergarten.ui.park.growth.moment.AddBigMonmentActivity;
import com.briverex.kindergarten.ui.park.growth.moment.BigMomentActivity;
import com.briverex.kindergarten.ui.park.growth.photo.GrowthRecordActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.RecordRoutes;
import server.Store;

import static com.briverex.kindergarten.growth.GrowthRecordTest.chooseChild;
import static com.briverex.kindergarten.growth.GrowthRecordTest.comment;
import static com.briverex.kindergarten.growth.GrowthRecordTest.menu;
import static com.briverex.kindergarten.growth.GrowthRecordTest.open;
import static com.briverex.kindergarten.growth.GrowthRecordTest.pick;
import static com.briverex.kindergarten.growth.GrowthRecordTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Big moments (重大时刻, BUS002) and home records (生活记录, BUS006) behind the growth tile. */
@RunWith(RobolectricTestRunner.class)
public class MomentAndHomeRecordTest {

    @Before
    public void setUp() {
        // The assertions that read the first entry of RecordRoutes.records assume it is the test's
        // own record, so every test starts from this call.
        TestApp.reset();
    }

    @Test
    public void teacherAddsABigMomentWithANewTag() throws Exception {
        GrowthRecordActivity growth = open(TestApp.TEACHER, "总共2名学生");
        TestApp.click(growth.getWindow().getDecorView(), "重大时刻");
        BigMomentActivity moments = TestApp.next(growth, BigMomentActivity.class);
        TestApp.click(moments.getWindow().getDecorView(), "添加");
        AddBigMonmentActivity add = TestApp.next(moments, AddBigMonmentActivity.class);
        // The tag list loads in the background; an existing tag appearing means the form is ready
        // for input.
        TestApp.waitFor(() -> shows(add, "第一次走路"));
        chooseChild(add, "赵小红");
        ((EditText) add.findViewById(R.id.et_content_tag)).setText("第一次唱歌");
        ((EditText) add.findViewById(R.id.et_content)).setText("在联欢会上唱了一首歌");
        ((ViewGroup) add.findViewById(R.id.rcv_view)).getChildAt(0).findViewById(R.id.clt_img_item).performClick();
        // The grid's first cell opened the picker from the add screen, so pick takes its intent
        // from add.
        pick(add, "m.png");
        add.findViewById(R.id.tv_save).performClick();
        TestApp.waitFor(() -> shows(moments, "在联欢会上唱了一首歌"));
        assertTrue(shows(moments, "第一次唱歌"));
        // The newly typed tag creates a config entry of kind Important, keyed by the type stored
        // on the record.
        assertNotNull(Store.config("Important", RecordRoutes.records.values().iterator().next().type));
        // s2 is the id of the second child chosen above.
        assertEquals("s2", RecordRoutes.records.values().iterator().next().inStudent);
    }

    /** Saved again without new photos, a big moment keeps its child. */
    @Test
    public void editingABigMomentKeepsItsChild() {
        RecordRoutes.Record r = GrowthRecordTest.seed("u1", "BUS002", "s1", "第一次走路了");
        // type is set on the returned record before the list loads, so the moment shows under an
        // existing tag.
        r.type = "IMPORT001";
        GrowthRecordActivity growth = open(TestApp.TEACHER, "总共2名学生");
        TestApp.click(growth.getWindow().getDecorView(), "重大时刻");
        BigMomentActivity moments = TestApp.next(growth, BigMomentActivity.class);
        TestApp.waitFor(() -> shows(moments, "第一次走路了"));
        GrowthRecordTest.row(moments, "第一次走路了").findViewById(R.id.iv_menu).performClick();
        TestApp.idle(100);
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        AddBigMonmentActivity edit = TestApp.next(moments, AddBigMonmentActivity.class);
        // The edit form is ready once its tag list has loaded.
        TestApp.waitFor(() -> shows(edit, "第一次画画"));
        ((EditText) edit.findViewById(R.id.et_content)).setText("走了十步");
        edit.findViewById(R.id.tv_save).performClick();
        TestApp.waitFor(() -> shows(moments, "走了十步"));
        // The same record object was updated in place and kept s1, and no second record was added.
        assertEquals("s1", r.inStudent);
        assertEquals(1, RecordRoutes.records.size());
    }

    @Test
    public void parentAddsAHomeRecordWithRatedItems() {
        GrowthRecordActivity growth = open(TestApp.PARENT, "李小明");
        menu(growth, "生活记录");
        AddHomeRecordActivity add = TestApp.next(growth, AddHomeRecordActivity.class);
        // The rated items load in the background; the list is ready once this item shows.
        TestApp.waitFor(() -> shows(add, "自己吃饭"));
        ViewGroup items = add.findViewById(R.id.rcv_view);
        ((RadioButton) items.getChildAt(1).findViewById(R.id.rb_good)).setChecked(true);
        // Only the second item is set, to 良好, before saving.
        add.findViewById(R.id.tv_save).performClick();
        TestApp.waitFor(add::isFinishing);
        TestApp.click(growth.getWindow().getDecorView(), "生活记录");
        HomeRecordActivity homes = TestApp.next(growth, HomeRecordActivity.class);
        TestApp.waitFor(() -> shows(homes, "自己吃饭"));
        // parents add from the growth menu only
        assertEquals(View.GONE, homes.findViewById(R.id.tv_menu).getVisibility());
        // 良好 comes from the item set above; 优秀 is expected from another item of the same saved
        // record.
        assertTrue(shows(homes, "良好"));
        assertTrue(shows(homes, "优秀"));
        RecordRoutes.Record r = RecordRoutes.records.values().iterator().next();
        assertEquals("s1", r.inStudent);
        // The second item is stored with its code and name as code and its number and label as
        // value, here 2,良好.
        assertTrue(r.gardenRecord.contains("\"HOME002,自己吃饭\",\"value\":\"2,良好\""));
    }

    /** 下一条 on a home record added from 生活记录 keeps the child chosen in the form. */
    @Test
    public void nextKeepsTheChosenChildOfAHomeRecord() {
        GrowthRecordActivity growth = open(TestApp.TEACHER, "总共2名学生");
        TestApp.click(growth.getWindow().getDecorView(), "生活记录");
        HomeRecordActivity homes = TestApp.next(growth, HomeRecordActivity.class);
        TestApp.click(homes.getWindow().getDecorView(), "添加");
        AddHomeRecordActivity add = TestApp.next(homes, AddHomeRecordActivity.class);
        TestApp.waitFor(() -> shows(add, "自己吃饭"));
        chooseChild(add, "赵小红");
        // 下一条 saves the first record and keeps the form open with the chosen child.
        add.findViewById(R.id.tv_next).performClick();
        TestApp.waitFor(() -> RecordRoutes.records.size() == 1);
        // The second save is made without choosing again, yet both records must be for s2.
        add.findViewById(R.id.tv_save).performClick();
        TestApp.waitFor(() -> RecordRoutes.records.size() == 2);
        for (RecordRoutes.Record r : RecordRoutes.records.values()) {
            assertEquals("s2", r.inStudent);
        }
    }

    /** A parent's child chosen on the timeline is the one whose moments and home records open. */
    @Test
    public void aParentsSecondChildHasOwnMomentsAndHomeRecords() {
        GrowthRecordTest.seed("u1", "BUS002", "s1", "小明会走路了").type = "IMPORT001";
        GrowthRecordTest.seed("u1", "BUS002", "s3", "小华会走路了").type = "IMPORT001";
        // The two children's home records carry different items, so which item shows tells which
        // child the list follows.
        GrowthRecordTest.seed("u2", "BUS006", "s1", "").gardenRecord = "[{\"code\":\"HOME001,按时睡觉\",\"value\":\"1,一般\"}]";
        GrowthRecordTest.seed("u2", "BUS006", "s3", "").gardenRecord = "[{\"code\":\"HOME002,自己吃饭\",\"value\":\"2,良好\"}]";
        GrowthRecordActivity growth = open(TestApp.PARENT, "李小明");
        // The moment and home record screens follow the child chosen in this header.
        TestApp.click(growth.findViewById(R.id.cllt_head), "李小明");
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "李小华");
        TestApp.waitFor(() -> shows(growth, "李小华"));
        TestApp.click(growth.getWindow().getDecorView(), "重大时刻");
        BigMomentActivity moments = TestApp.next(growth, BigMomentActivity.class);
        TestApp.waitFor(() -> shows(moments, "小华会走路了"));
        assertFalse(shows(moments, "小明会走路了"));
        TestApp.click(growth.getWindow().getDecorView(), "生活记录");
        HomeRecordActivity homes = TestApp.next(growth, HomeRecordActivity.class);
        TestApp.waitFor(() -> shows(homes, "自己吃饭"));
        assertFalse(shows(homes, "按时睡觉"));
    }

    /** The child a teacher picks on 生活记录 stays the filter when the list is pulled to refresh. */
    @Test
    public void aPickedChildStaysTheFilterOnRefresh() {
        // Two home records, for s1 and s2, each with one distinct item, so the item shown tells
        // which child the list is filtered to.
        GrowthRecordTest.seed("u2", "BUS006", "s1", "").gardenRecord = "[{\"code\":\"HOME001,按时睡觉\",\"value\":\"1,一般\"}]";
        GrowthRecordTest.seed("u4", "BUS006", "s2", "").gardenRecord = "[{\"code\":\"HOME002,自己吃饭\",\"value\":\"2,良好\"}]";
        GrowthRecordActivity growth = open(TestApp.TEACHER, "总共2名学生");
        TestApp.click(growth.getWindow().getDecorView(), "生活记录");
        HomeRecordActivity homes = TestApp.next(growth, HomeRecordActivity.class);
        TestApp.waitFor(() -> shows(homes, "自己吃饭"));
        // Tapping the first child's name in the child strip filters the list to s1, hiding the
        // item of s2.
        TestApp.click(homes.findViewById(R.id.rcv_children_name), "李小明");
        TestApp.waitFor(() -> !shows(homes, "自己吃饭"));
        SmartRefreshLayout refresh = homes.findViewById(R.id.srf_refresh);
        // autoRefresh starts a pull refresh; the test then idles and polls until the layout's
        // state is back to None, when the reload is done.
        refresh.autoRefresh();
        TestApp.idle(1000);
        TestApp.waitFor(() -> refresh.getState() == RefreshState.None);

        // After the refresh the list still shows only the item of s1.
        assertTrue(shows(homes, "按时睡觉"));
        assertFalse(shows(homes, "自己吃饭"));
    }

    @Test
    public void commentAndLikeOnAHomeRecord() {
        // The record is seeded and then given one rated item before any screen loads it.
        RecordRoutes.Record r = GrowthRecordTest.seed("u2", "BUS006", "s1", "");
        r.gardenRecord = "[{\"code\":\"HOME001,按时睡觉\",\"value\":\"1,一般\"}]";
        GrowthRecordActivity growth = open(TestApp.TEACHER, "总共2名学生");
        TestApp.click(growth.getWindow().getDecorView(), "生活记录");
        HomeRecordActivity homes = TestApp.next(growth, HomeRecordActivity.class);
        TestApp.waitFor(() -> shows(homes, "按时睡觉"));
        TestApp.click(homes.getWindow().getDecorView(), "按时睡觉");
        HomeRecordDesActivity desc = TestApp.next(homes, HomeRecordDesActivity.class);
        // 一般 is the label in the seeded item's value.
        TestApp.waitFor(() -> shows(desc, "一般"));
        TestApp.click(desc.getWindow().getDecorView(), "评论");
        comment(desc, "早点睡");
        TestApp.waitFor(() -> shows(desc, "早点睡"));
        // The list's reload after the comment lands first, so it can't overwrite the one after the like.
        TestApp.waitFor(() -> shows(homes, "早点睡"));
        TestApp.click(desc.getWindow().getDecorView(), "点赞");
        TestApp.waitFor(() -> shows(desc, "王老师已点赞"));
        // The comment and the like both reach the list, so it reloads after each action on the
        // detail screen.
        TestApp.waitFor(() -> shows(homes, "早点睡") && shows(homes, "王老师已点赞"));
    }
}
