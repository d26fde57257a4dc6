/*
 * Drives the cloud album and the batch upload reached from the growth timeline under Robolectric,
 * reusing GrowthRecordTest's static helpers to sign in, seed records on the server, pick images
 * and choose a child. Each test clicks through the real screens by their visible text. It then
 * checks both what the screens render and what RecordRoutes.records holds. The album test moves
 * from the timeline to the album and its day view, then back through the timeline's picker. The
 * batch test moves from the upload screen to the assignment screen and back to the timeline.
 */
package com.briverex.kindergarten.growth;

import android.view.ViewGroup;
import android.widget.EditText;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.ui.park.growth.album.CouldAlbumActivity;
import com.briverex.kindergarten.ui.park.growth.album.CouldDesrcActivity;
import com.briverex.kindergarten.ui.park.growth.batch.BatchUploadActivity;
import com.briverex.kindergarten.ui.park.growth.batch.ReBatchUploadActivity;
import com.briverex.kindergarten.ui.park.growth.photo.AddGrowthRecordActivity;
import com.briverex.kindergarten.ui.park.growth.photo.GrowthRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.RecordRoutes;

import static com.briverex.kindergarten.growth.GrowthRecordTest.choose;
import static com.briverex.kindergarten.growth.GrowthRecordTest.menu;
import static com.briverex.kindergarten.growth.GrowthRecordTest.open;
import static com.briverex.kindergarten.growth.GrowthRecordTest.pick;
import static com.briverex.kindergarten.growth.GrowthRecordTest.seed;
import static com.briverex.kindergarten.growth.GrowthRecordTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud album (云相册) and the batch upload (批量上传) behind the growth tile. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAndBatchUploadTest {

    @Before
    public void setUp() {
        // Runs before every test; the tests below read the first value of RecordRoutes.records as
        // the record they made, so each one starts from this call.
        TestApp.reset();
    }

    @Test
    public void theCloudAlbumShowsTheChildsPhotosByDay() throws Exception {
        // Three seeded records: two for student s1 under codes BUS001 and BUS002, one for s2; the
        // album's total of 2 below means both codes of s1 are gathered while s2's record is left
        // out.
        seed("u1", "BUS001", "s1", "画画");
        seed("u1", "BUS002", "s1", "走路");
        seed("u1", "BUS001", "s2", "别的孩子");
        GrowthRecordActivity growth = open(TestApp.PARENT, "李小明");
        TestApp.click(growth.getWindow().getDecorView(), "云相册");
        CouldAlbumActivity album = TestApp.next(growth, CouldAlbumActivity.class);
        // The totals load in the background, hence the poll before asserting; the video count is 0
        // because seed only stores image attachments.
        TestApp.waitFor(() -> shows(album, "共2张照片"));
        assertTrue(shows(album, "共0个视频"));
        TestApp.click(album.getWindow().getDecorView(), "所有照片");
        CouldDesrcActivity desc = TestApp.next(album, CouldDesrcActivity.class);
        // Day headings are formatted with this pattern, so today's heading is expected for the
        // records just seeded.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertTrue(shows(desc, today));
        // The outer list's first child is one day group; its inner rcv_pic grid holds one view per
        // photo, so the count of 2 matches the two images of s1.
        ViewGroup day = ((ViewGroup) desc.findViewById(R.id.rcv_view)).getChildAt(0).findViewById(R.id.rcv_pic);
        assertEquals(2, day.getChildCount());
        // the album's menu adds photos through the timeline's picker
        album.findViewById(R.id.iv_menu).performClick();
        TestApp.idle(100);
        // The album finishes when this entry is chosen, and the picker is started from the
        // timeline, which is why pick and next are given growth rather than album.
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加照片视频");
        assertTrue(album.isFinishing());
        pick(growth, "n.png");
        TestApp.next(growth, AddGrowthRecordActivity.class);
    }

    @Test
    public void batchUploadedPhotosAreAssignedToAChild() throws Exception {
        // A teacher's timeline header shows the class total instead of a child's name, so that
        // text is the sign the screen has loaded.
        GrowthRecordActivity growth = open(TestApp.TEACHER, "总共2名学生");
        menu(growth, "批量上传");
        BatchUploadActivity batch = TestApp.next(growth, BatchUploadActivity.class);
        ((ViewGroup) batch.findViewById(R.id.rcv_view)).getChildAt(0).findViewById(R.id.clt_img_item).performClick();
        // The grid's first cell is the add slot; clicking it starts the picker intent that pick
        // then takes from the batch screen.
        pick(batch, "g.png");
        ((EditText) batch.findViewById(R.id.et_content)).setText("春游");
        TestApp.click(batch.getWindow().getDecorView(), "上传");
        // The upload goes through the server first, so the test polls for the next started intent
        // before asking next for the assignment screen.
        TestApp.waitFor(() -> shadowOf(batch).peekNextStartedActivity() != null);
        ReBatchUploadActivity again = TestApp.next(batch, ReBatchUploadActivity.class);
        // The assignment list has one row per uploaded image; one image was picked, so one row.
        TestApp.waitFor(() -> ((ViewGroup) again.findViewById(R.id.rcv_view)).getChildCount() == 1);
        TestApp.click(again.getWindow().getDecorView(), "提交");
        // While the row has no child assigned, submitting is refused with this toast.
        assertEquals("请选择对应的学生", ShadowToast.getTextOfLatestToast());
        // choose keeps clicking the row's name field until its chooser lists the child, then picks
        // it.
        choose(((ViewGroup) again.findViewById(R.id.rcv_view)).getChildAt(0).findViewById(R.id.tv_student_name), "李小明");
        TestApp.click(again.getWindow().getDecorView(), "提交");
        TestApp.waitFor(again::isFinishing);
        // A successful submit also finishes the first upload screen, returning control to the
        // timeline.
        assertTrue(batch.isFinishing());
        // shows in that child's timeline
        TestApp.click(growth.getWindow().getDecorView(), "李小明");
        TestApp.waitFor(() -> shows(growth, "春游"));
        // The only saved record is filed under the timeline code BUS001 and the child id s1 chosen
        // on the assignment screen.
        RecordRoutes.Record r = RecordRoutes.records.values().iterator().next();
        assertEquals("s1", r.inStudent);
        assertEquals("BUS001", r.code);
    }
}
