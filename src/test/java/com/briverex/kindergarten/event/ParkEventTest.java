/*
 * Tests the 校园活动 screen: publishing with a new or a known tag and a photo, refusing a post with no
 * photo, editing that keeps tag, type and picture, the author's own delete menu, following a tag,
 * and liking and commenting on an event. Events are seeded on the server side by event(), which
 * turns a tag name into its SchoolActivity config id through tag(). Results are checked in the
 * list's adapter data through rows and waitRows, and in server state: RecordRoutes.records,
 * Store.configs and EventRoutes.follows.
 */
package com.briverex.kindergarten.event;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.park.event.AddParkEventActivity;
import com.briverex.kindergarten.ui.park.event.ParkEventActivity;
import com.briverex.kindergarten.ui.park.event.ParkEventDescActiviy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.EventRoutes;
import server.RecordRoutes;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 校园活动: the events list, following tags, publishing and the detail. */
@RunWith(RobolectricTestRunner.class)
public class ParkEventTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** An event stored on the server as the app saves one, tagged with a SchoolActivity setting. */
    static RecordOrActionDesrcBean event(String userId, String tagName, String content) {
        RecordOrActionDesrcBean e = new RecordOrActionDesrcBean();
        e.code = "BUS003";
        e.title = tagName;
        e.content = content;
        // tagName must already be a SchoolActivity entry, else tag returns null and this line
        // throws NullPointerException; the tests use 运动会 and 亲子活动, the two entries the size checks
        // count.
        e.activityLabel = tag(tagName).id;
        e.onlyClass = "0";
        e.fileType = "image";
        e.enclosure_path = "[]";
        return RecordRoutes.save(Store.users.get(userId), e, "");
    }

    /**
     * Linear search by name; the first match wins, and null means no such tag is registered.
     */
    static ConfigResBean tag(String name) {
        for (ConfigResBean c : Store.configs.get("SchoolActivity")) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    static ParkEventActivity openList(String mobile) {
        MainActivity main = TestApp.main(mobile);
        TestApp.click(main.getWindow().getDecorView(), "校园活动");
        return TestApp.next(main, ParkEventActivity.class);
    }

    @SuppressWarnings("unchecked")
    static List<RecordOrActionDesrcTypeBean> rows(ParkEventActivity list) {
        RecyclerView rcv = list.findViewById(R.id.rcv_content);
        return (List<RecordOrActionDesrcTypeBean>) ((BaseQuickAdapter<?, ?>) rcv.getAdapter()).getData();
    }

    static List<RecordOrActionDesrcTypeBean> waitRows(ParkEventActivity list, int count) {
        // Waits for an exact count, so a list that overshoots the count never satisfies it.
        TestApp.waitFor(() -> rows(list).size() == count);
        return rows(list);
    }

    @Test
    public void teacherPublishesAnEventWithANewTagAndAPhoto() {
        ParkEventActivity list = openList(TestApp.TEACHER);
        TestApp.click(list.getWindow().getDecorView(), "发布");
        AddParkEventActivity add = TestApp.next(list, AddParkEventActivity.class);
        View root = add.getWindow().getDecorView();
        // 运动会 showing means the known tags have loaded before a new tag name is typed.
        TestApp.waitFor(() -> TestApp.find(root, "运动会") != null);
        ((EditText) add.findViewById(R.id.et_event_tag)).setText("科学节");
        ((EditText) add.findViewById(R.id.et_park_event_content)).setText("一起做实验");
        RecyclerView grid = add.findViewById(R.id.rcv_view);
        TestApp.pickPhotos(add, grid.getChildAt(0).findViewById(R.id.clt_img_item), "lab.png");
        // checked, the switch shares the event with the whole garden (onlyClass "0")
        assertNotNull(TestApp.find(root, "全园可见"));
        add.findViewById(R.id.st_switch).performClick();
        TestApp.click(root, "保存");
        TestApp.waitFor(add::isFinishing);

        // Saving with a tag name not yet known registers it as a new SchoolActivity entry.
        ConfigResBean newTag = tag("科学节");
        assertNotNull(newTag);
        RecordRoutes.Record saved = RecordRoutes.records.values().iterator().next();
        assertEquals("BUS003", saved.code);
        assertEquals(newTag.id, saved.activityLabel);
        assertEquals("0", saved.onlyClass);
        // The stored file name ends in "_lab." plus the extension; the path is the failure
        // message.
        assertTrue(saved.enclosure_path, saved.enclosure_path.contains("_lab."));
        assertEquals("一起做实验", waitRows(list, 1).get(0).busRecord.content);
    }

    @Test
    public void anEventTaggedWithAKnownTagCarriesThatTag() {
        ParkEventActivity list = openList(TestApp.TEACHER);
        TestApp.click(list.getWindow().getDecorView(), "发布");
        AddParkEventActivity add = TestApp.next(list, AddParkEventActivity.class);
        View root = add.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(root, "亲子活动") != null);
        // Clicking inside fl_layout picks the tag chip rather than another view with the same
        // text.
        TestApp.click(add.findViewById(R.id.fl_layout), "亲子活动");
        ((EditText) add.findViewById(R.id.et_park_event_content)).setText("亲子手工");
        RecyclerView grid = add.findViewById(R.id.rcv_view);
        TestApp.pickPhotos(add, grid.getChildAt(0).findViewById(R.id.clt_img_item), "craft.png");
        TestApp.click(root, "保存");
        TestApp.waitFor(add::isFinishing);

        assertEquals(tag("亲子活动").id, RecordRoutes.records.values().iterator().next().activityLabel);
        // A known tag adds no entry, so the two seeded tags remain.
        assertEquals(2, Store.configs.get("SchoolActivity").size());
    }

    @Test
    public void anEventWithNoPhotoIsRefused() {
        ParkEventActivity list = openList(TestApp.TEACHER);
        TestApp.click(list.getWindow().getDecorView(), "发布");
        AddParkEventActivity add = TestApp.next(list, AddParkEventActivity.class);
        ((EditText) add.findViewById(R.id.et_event_tag)).setText("科学节");
        ((EditText) add.findViewById(R.id.et_park_event_content)).setText("一起做实验");
        TestApp.click(add.getWindow().getDecorView(), "保存");
        TestApp.idle(500);

        // Without a photo the save stops at this toast: the screen stays open, nothing is stored
        // and the new tag is not registered.
        assertEquals("请选择照片或者视频", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(RecordRoutes.records.isEmpty());
        assertNull(tag("科学节"));
    }

    /** 编辑 shows the event's tag and type by name; 保存 keeps both, and the picture, and registers no tag. */
    @Test
    public void editingAnEventKeepsItsTagAndType() {
        RecordOrActionDesrcBean e = event("u1", "运动会", "跑步比赛");
        // The event is given the WorkType entry at index 1, whose name the edit screen must show.
        ConfigResBean type = Store.configs.get("WorkType").get(1);
        e.activityType = type.id;
        String kept = Store.saveFile("x.png", new byte[]{1});
        // Changing e after save reaches the record the server holds, as the checks on e after the
        // edit rely on.
        e.enclosure_path = "[{\"enclosure\":\"x.png\",\"enclosure_path\":\"" + kept + "\",\"fileType\":\"image\"}]";
        ParkEventActivity list = openList(TestApp.TEACHER);
        waitRows(list, 1);
        ((RecyclerView) list.findViewById(R.id.rcv_content)).getChildAt(0).findViewById(R.id.iv_menu).performClick();
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        AddParkEventActivity edit = TestApp.next(list, AddParkEventActivity.class);
        // The edit screen fills tv_type from the stored type id; waiting for its name shows the
        // data has come.
        TestApp.waitFor(() -> type.name.contentEquals(((TextView) edit.findViewById(R.id.tv_type)).getText()));
        assertEquals("运动会", ((EditText) edit.findViewById(R.id.et_event_tag)).getText().toString());
        TestApp.click(edit.getWindow().getDecorView(), "保存");
        TestApp.waitFor(edit::isFinishing);

        assertEquals("运动会", e.title);
        assertEquals(tag("运动会").id, e.activityLabel);
        assertEquals(type.id, e.activityType);
        // Keeping a known tag adds no SchoolActivity entry.
        assertEquals(2, Store.configs.get("SchoolActivity").size());
        // one backslash for each separator, written in JSON as two
        assertTrue(e.enclosure_path, e.enclosure_path.contains("\"" + kept.replace("/", "\\\\") + "\""));
    }

    @Test
    public void theListShowsAllEventsAndTheAuthorDeletesOwn() {
        RecordOrActionDesrcBean mine = event("u1", "运动会", "跑步比赛");
        event("u3", "亲子活动", "亲子手工");
        ParkEventActivity list = openList(TestApp.TEACHER);
        waitRows(list, 2);
        RecyclerView rcv = list.findViewById(R.id.rcv_content);
        View own = null;
        // The teacher is u1, so only the row showing u1's 跑步比赛 may show the menu button; u3's row
        // must hide it.
        for (int i = 0; i < rcv.getChildCount(); i++) {
            View row = rcv.getChildAt(i);
            boolean isMine = TestApp.find(row, "跑步比赛") != null;
            assertEquals(isMine, row.findViewById(R.id.iv_menu).getVisibility() == View.VISIBLE);
            own = isMine ? row : own;
        }
        // own is the last row that matched; if none matched, this line throws
        // NullPointerException.
        own.findViewById(R.id.iv_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        TestApp.click(menu.getWindow().getDecorView(), "删除");

        // After the delete only u3's event is left, and the server no longer holds u1's.
        assertEquals("亲子手工", waitRows(list, 1).get(0).busRecord.content);
        assertFalse(RecordRoutes.records.containsKey(mine.id));
    }

    @Test
    public void aParentFollowsATagAndSeesItsEventsUnderFollowed() {
        event("u1", "运动会", "跑步比赛");
        event("u1", "亲子活动", "亲子手工");
        ParkEventActivity list = openList(TestApp.PARENT);
        waitRows(list, 2);
        View root = list.getWindow().getDecorView();
        // The first tap on 关注 starts loading the tag lists; the popup waited for below comes from
        // later taps.
        TestApp.click(root, "关注");
        // the second tap opens the tag popup once both tag lists have come
        TestApp.waitFor(() -> {
            TestApp.click(root, "关注");
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The popup is ready once the not-followed list rcv_attention_no shows 运动会.
            return popup != null && TestApp.find(popup.getContentView().findViewById(R.id.rcv_attention_no), "运动会") != null;
        });
        View tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 编辑 puts the popup in edit mode, where tapping a tag moves it to the followed list
        // rcv_attention.
        TestApp.click(tags, "编辑");
        TestApp.click(tags, "运动会");
        RecyclerView followed = tags.findViewById(R.id.rcv_attention);
        TestApp.waitFor(() -> TestApp.find(followed, "运动会") != null);
        // 完成 saves the follows; the list then shows only events carrying a followed tag.
        TestApp.click(tags, "完成");

        assertEquals("跑步比赛", waitRows(list, 1).get(0).busRecord.content);
        // The follow is stored under u2, the signed-in parent, by tag id.
        assertTrue(EventRoutes.follows.get("u2").contains(tag("运动会").id));
        // 全部 brings back every event, both seeded ones.
        TestApp.click(root, "全部");
        waitRows(list, 2);
    }

    @Test
    public void aParentCommentsOnAndLikesAnEvent() {
        RecordOrActionDesrcBean e = event("u1", "运动会", "跑步比赛");
        ParkEventActivity list = openList(TestApp.PARENT);
        waitRows(list, 1);
        RecyclerView rcv = list.findViewById(R.id.rcv_content);
        // Tapping the row opens the event's detail screen.
        rcv.getChildAt(0).performClick();
        ParkEventDescActiviy desc = TestApp.next(list, ParkEventDescActiviy.class);
        View root = desc.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(root, "跑步比赛") != null);
        desc.findViewById(R.id.tv_appraise).performClick();
        TestApp.waitFor(() -> "1".equals(((TextView) desc.findViewById(R.id.tv_appraise)).getText().toString()));
        desc.findViewById(R.id.tv_comment).performClick();
        EditText input = desc.findViewById(R.id.et_comment);
        input.setText("真精彩");
        // The enter key submits the comment typed in et_comment.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestApp.waitFor(() -> TestApp.find(root, "真精彩") != null);

        RecordOrActionDesrcTypeBean held = RecordRoutes.view(RecordRoutes.find(e.id), null);
        assertEquals("u2", held.thumbups.get(0).createUser);
        assertEquals("真精彩", held.comments.get(0).content);
        // The detail names who liked the event: 李家长, the parent signed in as u2.
        assertEquals("李家长已点赞", ((TextView) desc.findViewById(R.id.tv_appraise_desrc)).getText().toString());
    }
}
