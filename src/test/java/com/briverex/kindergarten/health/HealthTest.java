/*
 * Drives the health-check screens through Robolectric: a parent fills in and submits the day's
 * check, reads the child's history, a teacher reads the class's week, and a check with no
 * temperature is refused. Each test starts from TestApp.reset. It then either clicks through the
 * UI from MainActivity via open, or seeds a record directly through HealthApi.saveHealth via
 * saveCheck. Assertions read the server's AttendanceRoutes.healths list and Store.files, or the
 * views that were rendered. parentSavesHealthCheck calls locate before open, so a GPS fix is
 * already in place while the screen is in use.
 */
package com.briverex.kindergarten.health;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.api.HealthApi;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.park.health.AddHealthRecordActivity;
import com.briverex.kindergarten.ui.park.health.HealthRecordActivity;
import com.briverex.kindergarten.ui.park.health.TeacherHealthRecordActivity;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.net.lib.base.BaseResBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import server.AttendanceRoutes;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Health checks (tile 健康档案): a parent's daily check, the child's history and the class's week.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class HealthTest {

    /**
     * The location text that the seeded check carries; parentSeesHistory expects the history
     * screen to show it back unchanged.
     */
    static final String ADDRESS = "上海市黄浦区人民大道200号";

    @Before
    public void setUp() {
        // The tests rely on an empty AttendanceRoutes.healths at the start: saveCheck asserts
        // exactly one record after one save, and the refusal test asserts none.
        TestApp.reset();
    }

    /** A parent saves today's check: temperature, a status, the place and a report photo. */
    @Test
    public void parentSavesHealthCheck() throws Exception {
        // The saved latitude and longitude asserted below are the same strings that locate puts
        // into the simulated fix.
        locate();
        AddHealthRecordActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_health_temp)).setText("37.6");
        // Statuses are tapped by their label; the record saved for this one is expected to carry
        // the status code HEAL002.
        TestApp.click(root(screen), "咳嗽");
        File photo = picture("report.png");
        screen.findViewById(R.id.tv_report).performClick();
        // Robolectric only records the intent that the report row starts, so the picker is built
        // by hand from that intent.
        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((View) root(album).findViewWithTag(photo.getPath())).performClick();
        TestApp.click(root(album), "完成");
        // The report row shows only the chosen file's name, not its full path.
        assertEquals("report.png", ((TextView) screen.findViewById(R.id.tv_report)).getText().toString());
        TestApp.click(root(screen), "打卡");
        // Saving runs asynchronously and the screen finishes only afterwards, so waiting for
        // isFinishing puts the reads below after the record exists.
        TestApp.waitFor(screen::isFinishing);

        // Index 0 is this test's record, since no other save has run.
        RecordOrActionDesrcTypeBean saved = AttendanceRoutes.healths.get(0);
        assertEquals("s1", saved.inStudent);
        assertEquals("37.6", saved.temperature);
        assertEquals("HEAL002", saved.healthStatusCode);
        assertEquals("31.2304", saved.latitude);
        assertEquals("121.4737", saved.longitude);
        // enclosure holds a JSON array of FileReqBean. The first entry's enclosure_path must be a
        // key in Store.files, which shows the photo reached the server before the record referring
        // to it was saved.
        FileReqBean report = new Gson().fromJson(saved.enclosure, FileReqBean[].class)[0];
        assertTrue(Store.files.containsKey(report.enclosure_path));
    }

    /** The parent's history shows the child's checks. */
    @Test
    public void parentSeesHistory() {
        // Seeding through the API keeps this test independent of the check screen's form.
        saveCheck();
        AddHealthRecordActivity screen = open();
        TestApp.click(root(screen), "打卡记录");
        HealthRecordActivity history = TestApp.next(screen, HealthRecordActivity.class);
        // The history loads asynchronously, and its temperature is shown with ℃ appended to the
        // saved value.
        TestApp.waitFor(() -> TestApp.find(root(history), "37.6℃") != null);

        // The title is the seeded student's name.
        assertEquals("李小明", ((TextView) history.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(TestApp.find(root(history), "咳嗽"));
        assertNotNull(TestApp.find(root(history), ADDRESS));
    }

    /** The teacher sees the class's checks of the week, today's marked on the calendar. */
    @Test
    public void teacherSeesClassWeek() {
        saveCheck();
        MainActivity main = TestApp.main(TestApp.TEACHER);
        TestApp.click(root(main), "健康档案");
        TeacherHealthRecordActivity screen = TestApp.next(main, TeacherHealthRecordActivity.class);
        TestApp.waitFor(() -> TestApp.find(root(screen), "37.6℃") != null);

        // Only the prefix is compared: the class name and the opening of the bracketed part, whose
        // remainder changes with the date.
        assertTrue(((TextView) screen.findViewById(R.id.tv_title)).getText().toString().startsWith("大一班(第"));
        assertNotNull(TestApp.find(root(screen), "咳嗽"));
        LocalDate today = LocalDate.now();
        // Every day of the current week carries a scheme: today, which holds the seeded check,
        // reads 正常 and every other day reads 无. Matching on day-of-month alone is unambiguous,
        // because seven consecutive days never repeat one.
        for (Calendar c : ((CalendarView) screen.findViewById(R.id.calendarView)).getCurrentWeekCalendars()) {
            assertEquals(c.getDay() == today.getDayOfMonth() ? "正常" : "无", c.getScheme());
        }
    }

    /** The check's own rule: no temperature is refused before anything is sent. */
    @Test
    public void checkWithoutTemperatureIsRefused() {
        AddHealthRecordActivity screen = open();
        // Nothing is typed, so the temperature field is empty when 打卡 is tapped.
        TestApp.click(root(screen), "打卡");

        assertEquals("请输入当前体温", ShadowToast.getTextOfLatestToast());
        // The list staying empty shows that validation happens before any request is sent.
        assertTrue(AttendanceRoutes.healths.isEmpty());
    }

    // ---- helpers

    /** A parent taps the tile: the day's check of the first child. */
    static AddHealthRecordActivity open() {
        MainActivity main = TestApp.main(TestApp.PARENT);
        TestApp.click(root(main), "健康档案");
        AddHealthRecordActivity screen = TestApp.next(main, AddHealthRecordActivity.class);
        // Returns only once the status options are on screen, so callers can tap them straight
        // away.
        TestApp.waitFor(() -> TestApp.find(root(screen), "咳嗽") != null);
        return screen;
    }

    /** The device's GPS gives Android's location service a fix. */
    static void locate() {
        // A GPS-provider fix stamped with the current time; the coordinates are the strings the
        // saved record is later compared with.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        // Robolectric's simulateLocation hands the fix to the shadowed LocationManager that the
        // app obtains from the same application context.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** 李小明's parent saves 37.6 and 咳嗽 for today through the app's API. */
    static void saveCheck() {
        TestApp.signIn(TestApp.PARENT);
        // A one-element array, because the anonymous observer can only capture effectively final
        // locals but still has to flip the flag.
        final boolean[] done = {false};
        // The student, status, coordinates and temperature match what parentSavesHealthCheck
        // asserts, so both tests deal with the same kind of record.
        HealthApi.saveHealth("", ADDRESS, "HEAL002", "", "s1", "31.2304", "121.4737", "37.6", Store.now(), null, "",
                new CustomObserver<BaseResBean<String>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(BaseResBean<String> res) {
                    }

                    // onFail does nothing here, so a refused save is reported by the size check at
                    // the end rather than by the callback.
                    @Override
                    public void onFail(String msg, BaseResBean<String> res) {
                    }

                    @Override
                    public void onFinish() {
                        done[0] = true;
                    }
                });
        // Blocks until the observer's onFinish has run.
        TestApp.waitFor(() -> done[0]);
        assertEquals(1, AttendanceRoutes.healths.size());
    }

    static File picture(String name) throws Exception {
        // A file under the app's external Pictures directory; mkdirs because a fresh test
        // environment may not have created the directory yet.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 40×30 PNG so that image decoding on the picker side succeeds; quality
            // 100 is ignored for the lossless PNG format.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static View root(Activity activity) {
        // Searches start from the decor view, so they cover the whole window rather than just the
        // content view.
        return activity.getWindow().getDecorView();
    }
}
