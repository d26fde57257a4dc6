/*
 * Robolectric tests that drive the 测评记录 screens (list, add form, detail) as teacher, parent and
 * principal. Test data is written through ParkApi calls wrapped in `call`, which blocks until the
 * observer's onFinish runs. The screens are then reached through `assessments`, and the tests move
 * between them by clicking texts. The week is entered through the date picker dialog's
 * NumberPicker wheels. `setUp` recomputes the week's ends before each test, and the seeding
 * helpers sign in first so each API call runs as the intended user.
 */
package com.briverex.kindergarten.assess;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.park.assess.AddAssessActivity;
import com.briverex.kindergarten.ui.park.assess.AssessRecordActivity;
import com.briverex.kindergarten.ui.park.assess.AssessRecordDesrcActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.net.lib.base.BaseResBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

/**
 * 测评记录. The week asked about is the 7 days before today: 5 school days, on all of which the
 * gate's seed records have 赵小红 (s2) in, but for the latest one.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessTest {

    /**
     * Set in setUp to seven days before the current time; weekEnd is one day before, so the week
     * runs to yesterday. For example, a run on the 15th covers the 8th to the 14th.
     */
    Calendar weekStart;
    Calendar weekEnd;

    @Before
    public void setUp() {
        TestApp.reset();
        weekStart = Calendar.getInstance();
        weekStart.add(Calendar.DAY_OF_MONTH, -7);
        weekEnd = Calendar.getInstance();
        weekEnd.add(Calendar.DAY_OF_MONTH, -1);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while no adapter is set, so waitFor conditions can poll a list that has not loaded
     * yet without a null dereference.
     */
    static int rows(Activity a, int id) {
        RecyclerView rcv = a.findViewById(id);
        return rcv.getAdapter() == null ? 0 : rcv.getAdapter().getItemCount();
    }

    /** Runs an api call of the app and waits for its answer. */
    static void call(Consumer<CustomObserver<BaseResBean<Object>>> api) {
        // A one-element array lets the anonymous observer set a flag that the waitFor lambda
        // reads, since a local boolean captured by the lambda could not be changed.
        final boolean[] done = {false};
        api.accept(new CustomObserver<BaseResBean<Object>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(BaseResBean<Object> bean) {
            }

            @Override
            public void onFail(String msg, BaseResBean<Object> bean) {
                // Any failure reported for the request is turned into an AssertionError carrying
                // the server's message.
                throw new AssertionError(msg);
            }

            @Override
            public void onFinish() {
                // Runs on both success and failure, so the wait below ends either way.
                done[0] = true;
            }
        });
        TestApp.waitFor(() -> done[0]);
    }

    /** 赵家长 keeps two home records and a big moment of 赵小红 in the week, one home record after it. */
    void recordsOfTheWeek() {
        TestApp.signIn(TestApp.PARENT2);
        // All three records of the week are dated weekEnd at 20:00, the last day of the range that
        // the assessment asks about.
        String day = DateUtils.dateCoverStr(weekEnd.getTime(), "yyyy-MM-dd") + " 20:00:00";
        String home = "[{\"code\":\"HOME001,按时睡觉\",\"value\":\"3,优秀\"},{\"code\":\"HOME002,自己吃饭\",\"value\":\"2,良好\"}]";
        String home2 = "[{\"code\":\"HOME001,按时睡觉\",\"value\":\"3,优秀\"},{\"code\":\"HOME002,自己吃饭\",\"value\":\"1,一般\"}]";
        // Each home entry pairs a code and label with a value and label, such as "3,优秀". Across
        // the two BUS006 records, 按时睡觉 is 3 twice and 自己吃饭 is 2 once and 1 once. The first test
        // expects tv_one to show 2 for sleeping, and tv_half and tv_none to show 1 each for
        // eating.
        call(cb -> ParkApi.saveRecord("", "BUS006", "", "", "", day, "s2", home, null, "", "g1", "", "", "", "", cb));
        call(cb -> ParkApi.saveRecord("", "BUS006", "", "", "", day, "s2", home2, null, "", "g1", "", "", "", "", cb));
        // A BUS002 moment with code IMPORT001. The tests later look for the text 第一次走路 on screen
        // rather than the typed 会走路了.
        call(cb -> ParkApi.saveRecord("", "BUS002", "", "IMPORT001", "会走路了", day, "s2", "", null, "", "g1", "", "", "", "", cb));
        String today = DateUtils.dateCoverStr(new java.util.Date(), "yyyy-MM-dd HH:mm:ss");
        call(cb -> ParkApi.saveRecord("", "BUS006", "", "", "", today, "s2", home, null, "", "g1", "", "", "", "", cb));
    }

    /** 王老师's assessment of 赵小红 for the week, saved through the app's api. */
    void assessmentOfTheWeek(String comment) {
        TestApp.signIn(TestApp.TEACHER);
        // Uses the same yyyy-MM-dd week ends that pickWeek enters through the picker, so records
        // seeded this way fall in the same week as the UI tests.
        call(cb -> ParkApi.saveAssess("", DateUtils.dateCoverStr(weekStart.getTime(), "yyyy-MM-dd"),
                DateUtils.dateCoverStr(weekEnd.getTime(), "yyyy-MM-dd"), comment, "s2", "4,5", cb));
    }

    /** Opens the tile 测评记录 and waits for its list. */
    static AssessRecordActivity assessments(String mobile) {
        MainActivity main = TestApp.main(mobile);
        TestApp.click(root(main), "测评记录");
        AssessRecordActivity list = TestApp.next(main, AssessRecordActivity.class);
        // The list may legitimately be empty, so the wait also accepts the 暂无数据 placeholder as the
        // end of loading.
        TestApp.waitFor(() -> TestApp.find(root(list), "暂无数据") != null || rows(list, R.id.rcv_content) > 0);
        return list;
    }

    /** Turns the picker's year, month and day wheels to the day and confirms. */
    static void pick(Calendar day) {
        // The picker is taken as the most recent dialog, which is the one opened by the preceding
        // click.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root(picker), wheels);
        // Calendar months are zero-based, so the month wheel gets MONTH + 1: for March, MONTH is 2
        // and the wheel is set to 3. The first three wheels found are assumed to be year, month
        // and day in that order.
        int[] values = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < values.length; i++) {
            // NumberPicker.setValue does not notify its change listener. Calling the private
            // setValueInternal with notify = true makes the picker's listeners react as they would
            // to a scroll.
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, values[i]), ClassParameter.from(boolean.class, true));
        }
        TestApp.click(root(picker), "确定");
    }

    /**
     * Depth-first walk that gathers the pickers in layout order. A NumberPicker is matched before
     * the ViewGroup branch, so its own children are not searched.
     */
    static void collect(View v, List<NumberPicker> wheels) {
        if (v instanceof NumberPicker) {
            wheels.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), wheels);
            }
        }
    }

    void pickWeek(AddAssessActivity add) {
        // The start date is confirmed first. The end picker is then taken as the newest dialog, so
        // the two pick calls must stay in this order.
        TestApp.click(root(add), "评测时间");
        pick(weekStart);
        pick(weekEnd);
    }

    /** Chooses the child from the class list once it has loaded. */
    static void chooseChild(AddAssessActivity add, String name) {
        // The class list loads asynchronously, so the chooser is reopened on every poll until its
        // dialog both shows and contains the child's name.
        TestApp.waitFor(() -> {
            add.findViewById(R.id.iv_choose).performClick();
            TestApp.idle(0);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && TestApp.find(root(d), name) != null;
        });
        TestApp.click(root(ShadowDialog.getLatestDialog()), name);
    }

    @Test
    public void teacherWritesAnAssessmentAndSeesTheWeeksFigures() {
        recordsOfTheWeek();
        AssessRecordActivity list = assessments(TestApp.TEACHER);
        TestApp.click(root(list), "添加");
        AddAssessActivity add = TestApp.next(list, AddAssessActivity.class);
        chooseChild(add, "赵小红");
        pickWeek(add);

        TestApp.waitFor(() -> !text(add, R.id.tv_real_attendance).equals("--"));
        assertEquals("4", text(add, R.id.tv_real_attendance));
        assertEquals("5", text(add, R.id.tv_should_attendance));
        // One row per home code, HOME001 and HOME002.
        TestApp.waitFor(() -> rows(add, R.id.rcv_view) == 2);
        View sleep = (View) TestApp.find(root(add), "按时睡觉").getParent();
        assertEquals("2", ((TextView) sleep.findViewById(R.id.tv_one)).getText().toString());
        View eat = (View) TestApp.find(root(add), "自己吃饭").getParent();
        assertEquals("1", ((TextView) eat.findViewById(R.id.tv_half)).getText().toString());
        assertEquals("1", ((TextView) eat.findViewById(R.id.tv_none)).getText().toString());
        assertNotNull(TestApp.find(root(add), "第一次走路"));

        ((EditText) add.findViewById(R.id.et_comment)).setText("本周表现很好");
        TestApp.click(root(add), "保存");
        // Saving closes the form. The list is then expected to reload and show the new comment
        // together with the child's name.
        TestApp.waitFor(add::isFinishing);
        TestApp.waitFor(() -> TestApp.find(root(list), "本周表现很好") != null);
        assertNotNull(TestApp.find(root(list), "赵小红"));
    }

    @Test
    public void parentSeesTheAssessmentInTheListAndItsDetail() {
        recordsOfTheWeek();
        assessmentOfTheWeek("本周表现很好");
        AssessRecordActivity list = assessments(TestApp.PARENT2);
        // A parent gets neither menu entry, so cannot add assessments from the list.
        assertEquals(View.GONE, list.findViewById(R.id.tv_menu).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.iv_menu).getVisibility());
        TestApp.click(root(list), "本周表现很好");

        AssessRecordDesrcActivity detail = TestApp.next(list, AssessRecordDesrcActivity.class);
        TestApp.waitFor(() -> !text(detail, R.id.tv_real_attendance).equals("--"));
        assertEquals("赵小红", text(detail, R.id.tv_title));
        assertEquals("本周表现很好", text(detail, R.id.tv_content));
        assertEquals("4", text(detail, R.id.tv_real_attendance));
        assertEquals("5", text(detail, R.id.tv_should_attendance));
        assertNotNull(TestApp.find(root(detail), "第一次走路"));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_menu).getVisibility());
    }

    @Test
    public void anAssessmentWithoutCommentIsRefusedByTheApp() {
        // No child is chosen and no comment is typed. Only the comment toast is expected, so the
        // comment check comes before the child check.
        AssessRecordActivity list = assessments(TestApp.TEACHER);
        TestApp.click(root(list), "添加");
        AddAssessActivity add = TestApp.next(list, AddAssessActivity.class);
        pickWeek(add);
        TestApp.click(root(add), "保存");
        assertTrue(ShadowToast.showedToast("请输入老师评语"));
        assertFalse(add.isFinishing());
    }

    /** 下一条 saves and clears the form, the child included: the next one needs a child again. */
    @Test
    public void nextClearsTheChosenChild() {
        AssessRecordActivity list = assessments(TestApp.TEACHER);
        TestApp.click(root(list), "添加");
        AddAssessActivity add = TestApp.next(list, AddAssessActivity.class);
        chooseChild(add, "赵小红");
        pickWeek(add);
        ((EditText) add.findViewById(R.id.et_comment)).setText("第一条");
        TestApp.click(root(add), "下一条");
        // An empty child name shows that 下一条 reset the form. The second save then fails on the
        // child, with the comment present.
        TestApp.waitFor(() -> text(add, R.id.et_child_name).isEmpty());

        pickWeek(add);
        ((EditText) add.findViewById(R.id.et_comment)).setText("第二条");
        TestApp.click(root(add), "保存");
        assertTrue(ShadowToast.showedToast("请选择学生"));
        assertFalse(add.isFinishing());
    }

    /** The principal's class chooser lists the chosen class's assessments. */
    /** Pulled to refresh after the second page, the list starts over from the first page. */
    @Test
    public void refreshAfterTheSecondPageListsTheFirstPageOnce() {
        // Twenty-one assessments are one more than the 20 rows that the first page is expected to
        // hold. Loading more therefore gives 21 rows, and a refresh that restarts correctly gives
        // 20 rather than 41.
        for (int i = 0; i < 21; i++) {
            assessmentOfTheWeek("第" + i + "周评语");
        }
        AssessRecordActivity list = assessments(TestApp.TEACHER);
        SmartRefreshLayout refresh = list.findViewById(R.id.srf_refresh);
        refresh.autoLoadMore();
        TestApp.waitFor(() -> rows(list, R.id.rcv_content) == 21);
        TestApp.idle(1000);
        refresh.autoRefresh();
        TestApp.idle(1000);
        // RefreshState.None means the refresh has ended, so the row count is read after the first
        // page has replaced the list.
        TestApp.waitFor(() -> refresh.getState() == RefreshState.None);

        assertEquals(20, rows(list, R.id.rcv_content));
    }

    @Test
    public void choosingAClassListsItsAssessments() {
        assessmentOfTheWeek("本周表现很好");
        assessmentOfTheWeek("本周进步很大");
        TestApp.signIn(TestApp.TEACHER);
        call(cb -> ParkApi.saveAssess("", DateUtils.dateCoverStr(weekStart.getTime(), "yyyy-MM-dd"),
                DateUtils.dateCoverStr(weekEnd.getTime(), "yyyy-MM-dd"), "按时睡觉", "s1", "4,5", cb));
        AssessRecordActivity list = assessments(TestApp.PRINCIPAL);
        for (String name : new String[]{"小二班", "大一班"}) {
            list.findViewById(R.id.tv_title).performClick();
            TestApp.idle(0);
            TestApp.click(root(ShadowDialog.getLatestDialog()), name);
            // Ends when the empty placeholder shows for 小二班 and is gone for 大一班.
            TestApp.waitFor(() -> (TestApp.find(root(list), "暂无数据") != null) == name.equals("小二班"));
        }
        RecyclerView rcv = list.findViewById(R.id.rcv_content);
        assertEquals(3, ((BaseQuickAdapter<?, ?>) rcv.getAdapter()).getData().size());
    }

    /** An edit from the detail shows there once saved. */
    @Test
    public void theWriterEditsTheAssessmentFromItsDetail() {
        assessmentOfTheWeek("本周表现很好");
        AssessRecordActivity list = assessments(TestApp.TEACHER);
        TestApp.click(root(list), "本周表现很好");
        AssessRecordDesrcActivity detail = TestApp.next(list, AssessRecordDesrcActivity.class);
        TestApp.waitFor(() -> !text(detail, R.id.tv_real_attendance).equals("--"));

        detail.findViewById(R.id.iv_menu).performClick();
        TestApp.idle(0);
        TestApp.click(root(ShadowDialog.getLatestDialog()), "编辑");
        AddAssessActivity edit = TestApp.next(detail, AddAssessActivity.class);
        ((EditText) edit.findViewById(R.id.et_comment)).setText("本周进步很大");
        TestApp.click(root(edit), "保存");
        TestApp.waitFor(edit::isFinishing);

        // The detail is expected to reload after the edit form closes. The unchanged attendance
        // figure shows the week itself was kept.
        TestApp.waitFor(() -> text(detail, R.id.tv_content).equals("本周进步很大"));
        assertEquals("4", text(detail, R.id.tv_real_attendance));
    }

    @Test
    public void theWriterDeletesTheAssessmentFromTheList() {
        assessmentOfTheWeek("本周表现很好");
        AssessRecordActivity list = assessments(TestApp.TEACHER);
        list.findViewById(R.id.iv_menu).performClick();
        TestApp.idle(0);
        TestApp.click(root(ShadowDialog.getLatestDialog()), "删除");
        TestApp.waitFor(() -> TestApp.find(root(list), "暂无数据") != null);

        // Reopening the list from the main screen checks that the deletion was stored, not only
        // removed from the rows on screen.
        AssessRecordActivity again = assessments(TestApp.TEACHER);
        assertNotNull(TestApp.find(root(again), "暂无数据"));
    }
}
