/*
 * Tests the 每日食谱 screen: a teacher adds a lunch for a day tapped on the calendar, a parent sees a
 * lunch only once its day is tapped, and a parent likes and comments on one. Lunches are seeded on
 * the server side through lunch(), the screen is opened from the home page by openDiet, and the
 * list is read from its adapter data by meals(). Days are chosen with otherDay and tapped by
 * tapDay, which works out the grid cell of a date and sends a down and up touch at its centre.
 */
package com.briverex.kindergarten.diet;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.bean.PubDataEntry;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.park.diet.AddDailyDietActivity;
import com.briverex.kindergarten.ui.park.diet.DailyDietActivity;
import com.briverex.kindergarten.ui.park.diet.DailyDietDescActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import server.RecordRoutes;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 每日食谱: the meals of a calendar day, adding one and its detail. */
@RunWith(RobolectricTestRunner.class)
public class DailyDietTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** A day of the month the calendar opens on, other than today. */
    static Calendar otherDay() {
        Calendar day = Calendar.getInstance();
        // On the 1st it picks the 2nd, else the 1st, so the day is never today and stays in the
        // current month; on the 15th it gives the 1st.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        return day;
    }

    static String yyyyMMdd(Calendar day) {
        // The same form the add screen shows in tv_record_date and the server keeps in cookDate,
        // so the tests compare them as strings.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Taps the day in the month view (weeks start on Monday). */
    static void tapDay(CalendarView calendarView, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells before the 1st are the days from Monday to the 1st's weekday. For a month starting
        // on a Wednesday, (4 - 2 + 7) % 7 = 2, so the 10th is cell 2 + 10 - 1 = 11: row 1, column
        // 4. A Sunday start gives (1 - 2 + 7) % 7 = 6.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Treats each child of the calendar view as one week row, so child cell / 7 holds the day.
        View row = calendarView.getChildAt(cell / 7);
        // Centre of the column: for column 4 in a 700-pixel row, (4 + 0.5) * 700 / 7 = 450.
        float x = (cell % 7 + 0.5f) * row.getWidth() / 7;
        // y = 5 falls just inside the row's top edge; the down and up pair acts as one tap.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** A lunch the teacher saved for the day, as the app saves one. */
    static RecordOrActionDesrcBean lunch(String day, String content) {
        RecordOrActionDesrcBean r = new RecordOrActionDesrcBean();
        r.code = "BUS005";
        // COOK002 is the title the add test finds saved after choosing 午餐, so this record is a
        // lunch.
        r.title = "COOK002";
        r.content = content;
        r.cookDate = day;
        r.fileType = "image";
        r.enclosure_path = "[]";
        // Saved as user u1; the record returned is the one the server holds, whose id the like
        // test looks up.
        return RecordRoutes.save(Store.users.get("u1"), r, "");
    }

    static DailyDietActivity openDiet(String mobile) {
        MainActivity main = TestApp.main(mobile);
        TestApp.click(main.getWindow().getDecorView(), "每日食谱");
        return TestApp.next(main, DailyDietActivity.class);
    }

    @SuppressWarnings("unchecked")
    static List<PubDataEntry> meals(DailyDietActivity diet) {
        RecyclerView rcv = diet.findViewById(R.id.rcv_content);
        // Reads the adapter's data rather than the rows, so counts do not depend on what is laid
        // out.
        return (List<PubDataEntry>) ((BaseQuickAdapter<?, ?>) rcv.getAdapter()).getData();
    }

    @Test
    public void teacherAddsALunchForADay() {
        Calendar day = otherDay();
        DailyDietActivity diet = openDiet(TestApp.TEACHER);
        tapDay(diet.findViewById(R.id.calendarView), day);
        TestApp.click(diet.getWindow().getDecorView(), "添加");
        AddDailyDietActivity add = TestApp.next(diet, AddDailyDietActivity.class);
        View root = add.getWindow().getDecorView();
        // The add screen takes its date from the day tapped on the calendar.
        assertEquals(yyyyMMdd(day), ((TextView) add.findViewById(R.id.tv_record_date)).getText().toString());
        // The meal kinds load after the screen opens; 早餐 showing means the chooser has its
        // entries.
        TestApp.waitFor(() -> TestApp.find(root, "早餐") != null);
        add.findViewById(R.id.iv_diet_choose).performClick();
        TestApp.idle(100);
        Dialog meals = ShadowDialog.getLatestDialog();
        TestApp.click(meals.getWindow().getDecorView(), "午餐");
        ((EditText) add.findViewById(R.id.et_work_desrc)).setText("米饭 青菜 鸡蛋汤");
        RecyclerView grid = add.findViewById(R.id.rcv_pic);
        // The first cell of the picture grid is the one that opens the photo picker.
        TestApp.pickPhotos(add, grid.getChildAt(0).findViewById(R.id.clt_img_item), "lunch.png");
        TestApp.click(root, "保存");
        TestApp.waitFor(add::isFinishing);

        // Only one record exists after a reset and this save, so the first value is the new lunch.
        RecordRoutes.Record saved = RecordRoutes.records.values().iterator().next();
        assertEquals("COOK002", saved.title);
        assertEquals(yyyyMMdd(day), saved.cookDate);
        // Back on the diet screen the list reloads; dateStr holds the meal name, not the date.
        TestApp.waitFor(() -> meals(diet).size() == 1);
        assertEquals("午餐", meals(diet).get(0).dateStr);
    }

    @Test
    public void aParentSeesTheLunchOfTheDayTapped() {
        Calendar day = otherDay();
        lunch(yyyyMMdd(day), "米饭 青菜 鸡蛋汤");
        DailyDietActivity diet = openDiet(TestApp.PARENT);
        View root = diet.getWindow().getDecorView();
        // today's meals (none) arrive before the day is tapped
        TestApp.waitFor(() -> TestApp.find(root, "暂无数据") != null);
        assertTrue(meals(diet).isEmpty());
        // With no meals the tv_menu view stays hidden.
        assertEquals(View.GONE, diet.findViewById(R.id.tv_menu).getVisibility());

        tapDay(diet.findViewById(R.id.calendarView), day);
        TestApp.waitFor(() -> TestApp.find(root, "米饭 青菜 鸡蛋汤") != null);
        assertEquals("午餐", meals(diet).get(0).dateStr);
    }

    @Test
    public void aParentLikesAndCommentsOnALunch() {
        // A lunch for today shows as soon as the screen opens, with no day to tap.
        Calendar today = Calendar.getInstance();
        RecordOrActionDesrcBean r = lunch(yyyyMMdd(today), "米饭 青菜 鸡蛋汤");
        DailyDietActivity diet = openDiet(TestApp.PARENT);
        View root = diet.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(root, "米饭 青菜 鸡蛋汤") != null);
        RecyclerView rcv = diet.findViewById(R.id.rcv_content);
        // Each meal row holds an inner list; the comment button of its first item opens the
        // detail.
        RecyclerView inner = rcv.getChildAt(0).findViewById(R.id.rcv_view);
        inner.getChildAt(0).findViewById(R.id.tv_comment).performClick();
        DailyDietDescActivity desc = TestApp.next(diet, DailyDietDescActivity.class);
        View descRoot = desc.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(descRoot, "午餐") != null);
        desc.findViewById(R.id.tv_appraise).performClick();
        // The like count shows 1 once the server has taken the like.
        TestApp.waitFor(() -> "1".equals(((TextView) desc.findViewById(R.id.tv_appraise)).getText().toString()));
        desc.findViewById(R.id.tv_comment).performClick();
        EditText input = desc.findViewById(R.id.et_comment);
        input.setText("孩子很爱吃");
        // The enter key submits the comment typed in et_comment.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestApp.waitFor(() -> TestApp.find(descRoot, "孩子很爱吃") != null);

        // Checks the server copy: the like is by u2, the signed-in parent, and the comment text is
        // kept.
        RecordOrActionDesrcTypeBean held = RecordRoutes.view(RecordRoutes.find(r.id), null);
        assertEquals("u2", held.thumbups.get(0).createUser);
        assertEquals("孩子很爱吃", held.comments.get(0).content);
    }
}
