/*
 * Robolectric tests of the 考勤记录 screens against the in-process data in server.Store: the calendar,
 * leave form and detail, weekly statistics, and manual check-in. `open` signs in, taps the tile
 * and waits for the calendar's first rows. `tapDay` turns a date into synthetic touches on the
 * CalendarView, swiping back until the date is on show. `pick` and `turn` set the picker's
 * NumberPicker wheels and call their change listener by reflection. Expected figures are computed
 * from Store.checks at run time (`lastGateDay`, `checkIns`), and `call` sends requests directly
 * and fails the test on an error.
 */
package com.briverex.kindergarten.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.api.AttendanceApi;
import com.briverex.kindergarten.bean.AttendanceCheckBean;
import com.briverex.kindergarten.bean.LeaveApplyBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.park.attendance.AttendanceRecordActivity;
import com.briverex.kindergarten.ui.park.attendance.ForAttendanceActivity;
import com.briverex.kindergarten.ui.park.attendance.LeaveActivity;
import com.briverex.kindergarten.ui.park.attendance.LeaveDescActivity;
import com.briverex.kindergarten.ui.park.attendance.StatisticsActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.net.lib.base.BaseResBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Attendance (tile 考勤记录): the calendar of a class or a child, leave, its detail, the statistics
 * and the manual check-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class AttendanceTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** The teacher opens the class's month and a day the gate recorded: who came, who is missing. */
    @Test
    public void teacherSeesClassMonthAndDayCheckIns() {
        AttendanceRecordActivity screen = open(TestApp.TEACHER);
        // The 600 ms idle lets the calendar settle after iv_down, before tapDay reads
        // CalendarLayout.isExpand() to choose between month and week paging.
        screen.findViewById(R.id.iv_down).performClick();
        TestApp.idle(600);
        LocalDate day = lastGateDay();
        tapDay(screen, day);
        TestApp.waitFor(() -> "已打卡".equals(state(screen, "李小明")));

        assertEquals("大一班(" + day.getMonthValue() + "月)", text(screen, R.id.tv_title));
        assertEquals("未打卡", state(screen, "赵小红"));
        // One of the class's two children (s1) checked in on the last gate day; s2 did not.
        assertEquals("1", text(screen, R.id.tv_really_num));
        assertEquals("2", text(screen, R.id.tv_should_num));
        assertEquals("无考勤", scheme(screen, day));
        // Switching to the 离园 tab keeps 李小明 shown as checked in.
        TestApp.click(root(screen), "离园");
        assertEquals("已打卡", state(screen, "李小明"));
    }

    /** A parent asks for this afternoon off; the child's calendar marks the day and the leaving row. */
    @Test
    public void parentAppliesForHalfDayLeave() {
        AttendanceRecordActivity calendar = open(TestApp.PARENT);
        TestApp.click(root(calendar), "请假");
        LeaveActivity leave = TestApp.next(calendar, LeaveActivity.class);
        // The form first fills in its defaults, the 事假 type and the parent's child, so later
        // clicks must wait for both.
        TestApp.waitFor(() -> "事假".equals(text(leave, R.id.tv_type)) && text(leave, R.id.et_child_name).length() > 0);
        assertEquals("李小明", text(leave, R.id.et_child_name));
        TestApp.click(root(leave), "请假类型");
        TestApp.idle(100);
        TestApp.click(root(ShadowDialog.getLatestDialog()), "病假");
        TestApp.click(root(leave), "开始时间");
        // Start and end are both this afternoon (1), which the form counts as 0.5 days and shows
        // as the date followed by 下午.
        pick(LocalDate.now(), 1);
        pick(LocalDate.now(), 1);
        assertEquals(LocalDate.now() + "下午", text(leave, R.id.tv_leave_end_date));
        assertEquals("0.5", text(leave, R.id.tv_leave_during));
        ((EditText) leave.findViewById(R.id.et_leave_realse)).setText("发烧");
        TestApp.click(root(leave), "提交");
        TestApp.waitFor(leave::isFinishing);

        LeaveApplyBean stored = Store.leaves.get(0);
        assertEquals("s1", stored.inStudent);
        // An afternoon start is stored as startState "2". The type id is expected to be the
        // LeaveType config entry LEAVE002, which was chosen on screen as 病假.
        assertEquals("2", stored.startState);
        assertEquals("0.5", stored.count);
        assertEquals(Store.config("LeaveType", "LEAVE002").id, stored.leaveTypeId);
        // The calendar then shows both the 已请假 and 未请假 rows, and marks today with 假.
        TestApp.waitFor(() -> TestApp.find(root(calendar), "李小明已请假") != null);
        assertTrue(TestApp.find(root(calendar), "李小明未请假") != null);
        assertEquals("假", scheme(calendar, LocalDate.now()));
    }

    /** The teacher opens a child's leave from the class's leaving rows. */
    @Test
    public void teacherOpensLeaveDetail() {
        TestApp.signIn(TestApp.PARENT);
        String today = LocalDate.now().toString();
        // The same kind of half-day afternoon leave as above, sent as the parent directly through
        // AttendanceApi so the teacher's screen has one to open.
        call(o -> AttendanceApi.leaveSubmit("u2", "0.5", today, "2", today, "2", "d1", "s1", "发烧", Store.config("LeaveType", "LEAVE001").id, o));
        AttendanceRecordActivity screen = open(TestApp.TEACHER);
        TestApp.click(root(screen), "离园");
        TestApp.click(root(screen), "已请假");
        LeaveDescActivity desc = TestApp.next(screen, LeaveDescActivity.class);
        TestApp.waitFor(() -> "李小明".equals(text(desc, R.id.tv_child_name)));

        assertEquals(today + "下午", text(desc, R.id.tv_leave_start_date));
        assertEquals("0.5", text(desc, R.id.tv_leave_during));
        assertEquals("发烧", text(desc, R.id.tv_leave_realse));
    }

    /** The teacher's statistics of the week, per child. */
    @Test
    public void teacherSeesWeekStatistics() {
        AttendanceRecordActivity screen = open(TestApp.TEACHER);
        TestApp.click(root(screen), "统计");
        StatisticsActivity stats = TestApp.next(screen, StatisticsActivity.class);
        TestApp.waitFor(() -> TestApp.find(root(stats), "赵小红") != null);
        TestApp.click(root(stats), "周");
        // The label holds "start~end". The start must be a Monday and the end the date six days
        // later.
        String[] range = text(stats, R.id.tv_attendance_date).split("~");
        LocalDate monday = LocalDate.parse(range[0]);
        assertEquals(DayOfWeek.MONDAY, monday.getDayOfWeek());
        assertEquals(monday.plusDays(6).toString(), range[1]);

        // every child came on each day the gate recorded, but 赵小红 missed the last; today counts as expected
        int came = checkIns("s1", monday);
        // Today is added to the expected count only if the shown week has started and today is
        // Monday to Friday (getValue() below 6). For example, on a Wednesday with 2 check-ins, the
        // row should read 2 and 3.
        boolean today = !monday.isAfter(LocalDate.now()) && LocalDate.now().getDayOfWeek().getValue() < 6;
        List<String> first = List.of("李小明", came + "", (came + (today ? 1 : 0)) + "");
        TestApp.waitFor(() -> first.equals(row(stats, "李小明")));
        assertEquals(checkIns("s2", monday) + "", row(stats, "赵小红").get(1));
    }

    /** The teacher checks in by hand a child the gate missed; the class's day then shows it. */
    @Test
    public void teacherChecksInMissedChild() {
        AttendanceRecordActivity screen = open(TestApp.TEACHER);
        LocalDate day = lastGateDay();
        tapDay(screen, day);
        TestApp.waitFor(() -> "未打卡".equals(state(screen, "赵小红")));
        // The click is limited to the child's row, so it hits that row's 未打卡 and not another
        // child's.
        TestApp.click(row(screen, "赵小红"), "未打卡");
        ForAttendanceActivity form = TestApp.next(screen, ForAttendanceActivity.class);
        assertEquals("赵小红", text(form, R.id.tv_child_name));
        form.findViewById(R.id.tv_leave_start_date).performClick();
        // The hour wheel is set before the date wheels, and pick is given -1 so the am/pm wheel is
        // left as it is.
        turnHour(8);
        pick(day, -1);
        form.findViewById(R.id.tv_leave_end_date).performClick();
        turnHour(17);
        pick(day.plusDays(1), -1);
        TestApp.click(root(form), "提交");
        TestApp.waitFor(form::isFinishing);

        // The manual check-in is taken to be the last entry added to Store.checks.
        AttendanceCheckBean check = Store.checks.get(Store.checks.size() - 1);
        assertEquals("s2", check.inStudent);
        // The first 13 characters are "yyyy-MM-dd HH", so only the date and the hour chosen on the
        // wheels are compared.
        assertEquals(day + " 08", check.inTime.substring(0, 13));
        assertEquals(day.plusDays(1) + " 17", check.outTime.substring(0, 13));
        TestApp.waitFor(() -> "已打卡".equals(state(screen, "赵小红")));
        // The row names the teacher who entered the check-in.
        assertEquals("王老师", ((TextView) row(screen, "赵小红").findViewById(R.id.tv_attendance_user)).getText().toString());
    }

    /** The leave form's own checks: no reason is refused before anything is sent. */
    @Test
    public void leaveWithoutReasonIsRefused() {
        LeaveActivity leave = leaveForm();
        TestApp.click(root(leave), "开始时间");
        // Start this morning (0) and end this afternoon (1), so only the missing reason can cause
        // the refusal.
        pick(LocalDate.now(), 0);
        pick(LocalDate.now(), 1);
        TestApp.click(root(leave), "提交");

        assertEquals("请输入请假原因", ShadowToast.getTextOfLatestToast());
        // An empty store shows that the form refused the leave before any request was sent.
        assertTrue(Store.leaves.isEmpty());
    }

    /** A name typed over the shown child, and not chosen from the list, is refused. */
    @Test
    public void aTypedNameNotChosenIsRefused() {
        LeaveActivity leave = leaveForm();
        ((EditText) leave.findViewById(R.id.et_child_name)).setText("李小华");
        TestApp.click(root(leave), "开始时间");
        pick(LocalDate.now(), 0);
        pick(LocalDate.now(), 1);
        ((EditText) leave.findViewById(R.id.et_leave_realse)).setText("发烧");
        TestApp.click(root(leave), "提交");

        assertEquals("未获取到学生信息", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.leaves.isEmpty());
    }

    /** The leave form: the chooser offers the parent's children, and an afternoon to the next morning counts one day. */
    @Test
    public void leaveForTheOtherChildFromAfternoonToMorning() {
        LeaveActivity leave = leaveForm();
        leave.findViewById(R.id.iv_choose).performClick();
        TestApp.idle(100);
        TestApp.click(root(ShadowDialog.getLatestDialog()), "李小华");
        assertEquals("李小华", text(leave, R.id.et_child_name));
        TestApp.click(root(leave), "开始时间");
        pick(LocalDate.now(), 1);
        // This afternoon to tomorrow morning counts as 1.0 day: two half-days.
        pick(LocalDate.now().plusDays(1), 0);
        assertEquals("1.0", text(leave, R.id.tv_leave_during));
        ((EditText) leave.findViewById(R.id.et_leave_realse)).setText("看牙");
        TestApp.click(root(leave), "提交");
        TestApp.waitFor(leave::isFinishing);

        assertEquals("s3", Store.leaves.get(0).inStudent);
        assertEquals("1.0", Store.leaves.get(0).count);
    }

    /** A day without records in between does not wipe the class's rows of a day already loaded. */
    @Test
    public void classDayRowsSurviveAnEmptyDay() {
        AttendanceRecordActivity screen = open(TestApp.TEACHER);
        LocalDate day = lastGateDay();
        tapDay(screen, day);
        TestApp.waitFor(() -> "已打卡".equals(state(screen, "李小明")));
        // The Saturday of the same week has no gate records, so the class rows disappear (null
        // state) before the original day is tapped again.
        tapDay(screen, day.with(DayOfWeek.SATURDAY));
        assertNull(state(screen, "李小明"));
        tapDay(screen, day);

        assertEquals("已打卡", state(screen, "李小明"));
    }

    // ---- helpers

    /** Signs in, taps the tile and waits for the calendar's first load. */
    static AttendanceRecordActivity open(String mobile) {
        MainActivity main = TestApp.main(mobile);
        TestApp.click(root(main), "考勤记录");
        AttendanceRecordActivity screen = TestApp.next(main, AttendanceRecordActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcv_content);
        // Assumes the adapter is already set when the screen opens, and waits only for its first
        // items.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** The parent's leave form, reached from the calendar. */
    static LeaveActivity leaveForm() {
        AttendanceRecordActivity calendar = open(TestApp.PARENT);
        TestApp.click(root(calendar), "请假");
        LeaveActivity leave = TestApp.next(calendar, LeaveActivity.class);
        TestApp.waitFor(() -> "事假".equals(text(leave, R.id.tv_type)) && text(leave, R.id.et_child_name).length() > 0);
        return leave;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last day the gate recorded (s2 missed it). */
    static LocalDate lastGateDay() {
        // Starts at LocalDate.MIN so any recorded day replaces it. With no checks in Store, MIN is
        // returned.
        LocalDate last = LocalDate.MIN;
        for (AttendanceCheckBean c : Store.checks) {
            // The first 10 characters of inTime are the yyyy-MM-dd date.
            LocalDate day = LocalDate.parse(c.inTime.substring(0, 10));
            last = day.isAfter(last) ? day : last;
        }
        return last;
    }

    static int checkIns(String student, LocalDate monday) {
        int n = 0;
        for (AttendanceCheckBean c : Store.checks) {
            LocalDate day = LocalDate.parse(c.inTime.substring(0, 10));
            // Counts the student's check-ins in the half-open range from Monday up to, but not
            // including, the next Monday.
            n += c.inStudent.equals(student) && !day.isBefore(monday) && day.isBefore(monday.plusDays(7)) ? 1 : 0;
        }
        return n;
    }

    /** The class row of the child, or null. */
    static View row(AttendanceRecordActivity screen, String child) {
        RecyclerView list = screen.findViewById(R.id.rcv_content);
        // Only views currently laid out in the RecyclerView are searched, so a child whose row is
        // off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_child_name);
            if (name != null && child.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** What the child's class row shows (已打卡, 未打卡, 已请假), or null. */
    static String state(AttendanceRecordActivity screen, String child) {
        View row = row(screen, child);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_attendance_state)).getText().toString();
    }

    /** A statistics row: name, came, should have come. */
    static List<String> row(StatisticsActivity stats, String child) {
        View name = TestApp.find(root(stats), child);
        // The name's parent view holds the figures, so the child must be visible on the statistics
        // screen.
        View row = (View) name.getParent();
        return List.of(child, ((TextView) row.findViewById(R.id.tv_attendance_real)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_attendance_should)).getText().toString());
    }

    /** The calendar's mark on a day of the selected week. */
    static String scheme(AttendanceRecordActivity screen, LocalDate day) {
        CalendarView calendarView = screen.findViewById(R.id.calendarView);
        // Only the week currently selected in the calendar is searched. Any other day fails with
        // an AssertionError.
        for (Calendar c : calendarView.getCurrentWeekCalendars()) {
            if (c.getYear() == day.getYear() && c.getMonth() == day.getMonthValue() && c.getDay() == day.getDayOfMonth()) {
                return c.getScheme();
            }
        }
        throw new AssertionError(day + " is not in the selected week");
    }

    /** Pages the calendar back (a swipe) until the day is on show, then taps it. */
    static void tapDay(AttendanceRecordActivity screen, LocalDate day) {
        CalendarView calendarView = screen.findViewById(R.id.calendarView);
        boolean month = ((CalendarLayout) screen.findViewById(R.id.calendarLayout)).isExpand();
        while (true) {
            Calendar c = calendarView.getSelectedCalendar();
            LocalDate selected = LocalDate.of(c.getYear(), c.getMonth(), c.getDay());
            // The first shown cell is the Monday of the selected week, or in month view the Monday
            // of the week holding the 1st. For example, when the 1st is a Thursday, the first cell
            // is the Monday three days earlier.
            LocalDate first = (month ? selected.withDayOfMonth(1) : selected).with(DayOfWeek.MONDAY);
            if (!day.isBefore(first)) {
                // A cell index such as 9 maps to row 9 / 7 = 1 and column 9 % 7 = 2. The tap lands
                // at the column's centre, 2.5 × width / 7.
                int index = (int) ChronoUnit.DAYS.between(first, day);
                View row = calendarView.getChildAt(index / 7);
                touch(row, MotionEvent.ACTION_DOWN, (index % 7 + 0.5f) * row.getWidth() / 7, 0);
                touch(row, MotionEvent.ACTION_UP, (index % 7 + 0.5f) * row.getWidth() / 7, 0);
                return;
            }
            // A left-to-right drag from x 10 to 200 is taken as a swipe to the previous page. The
            // loop repeats until the day is not before the first shown cell.
            touch(calendarView, MotionEvent.ACTION_DOWN, 10, 0);
            touch(calendarView, MotionEvent.ACTION_MOVE, 100, 10);
            touch(calendarView, MotionEvent.ACTION_UP, 200, 20);
        }
    }

    static void touch(View view, int action, float x, long later) {
        long now = SystemClock.uptimeMillis();
        // The event time is offset by `later`, so the move and release follow the press by 10 and
        // 20 ms. The y coordinate is the view's vertical middle.
        MotionEvent event = MotionEvent.obtain(now, now + later, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        TestApp.idle(20);
    }

    /** Turns the open date picker's wheels to the day (as a finger would), sets 上午 0 / 下午 1 (-1: leave it) and confirms. */
    static void pick(LocalDate day, int amPm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root(dialog), wheels);
        // Wheels 0 to 2 are year, month and day in layout order, and index 6 is the am/pm wheel.
        // The am/pm wheel is set with plain setValue, without the listener call that turn makes.
        turn(wheels.get(0), day.getYear());
        turn(wheels.get(1), day.getMonthValue());
        turn(wheels.get(2), day.getDayOfMonth());
        if (amPm >= 0) {
            wheels.get(6).setValue(amPm);
        }
        TestApp.click(root(dialog), "确定");
    }

    /** Turns the open picker's hour wheel, which a finger can only do while it shows. */
    static void turnHour(int hour) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root(ShadowDialog.getLatestDialog()), wheels);
        // Wheel 3 is the hour wheel. It must be visible, or a user could not turn it.
        assertEquals(View.VISIBLE, wheels.get(3).getVisibility());
        turn(wheels.get(3), hour);
    }

    static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        // setValue does not notify the listener, so the private mOnValueChangeListener is read by
        // reflection and called with the old and new values, as a real scroll would.
        wheel.setValue(value);
        try {
            Field f = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
            f.setAccessible(true);
            ((NumberPicker.OnValueChangeListener) f.get(wheel)).onValueChange(wheel, old, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs an app API call and waits for its answer. */
    static void call(java.util.function.Consumer<CustomObserver<BaseResBean<Object>>> request) {
        final boolean[] done = {false};
        // Unlike AssessTest's call, the failure message is kept and checked only after the wait,
        // so a failed request fails the test here, with its message.
        final String[] failed = {null};
        request.accept(new CustomObserver<BaseResBean<Object>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(BaseResBean<Object> res) {
            }

            @Override
            public void onFail(String msg, BaseResBean<Object> res) {
                failed[0] = msg;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        TestApp.waitFor(() -> done[0]);
        assertNull(failed[0]);
    }
}
