/*
 * Exercises sign-in, registration and password reset through LoginActivity, RegiestActivity and
 * UpdatePwdActivity. Input goes in through type and tap, and SMS codes are read back from what the
 * server prints to standard output. Each successful path is judged by the MainActivity it starts
 * and the tiles that screen lists. Failing paths are judged by the toast text, by no activity
 * being started and by no login being cached. One test holds the login route open with a latch so
 * the screen can be rotated while the request is in flight.
 */
package com.briverex.kindergarten.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.login.LoginActivity;
import com.briverex.kindergarten.ui.login.RegiestActivity;
import com.briverex.kindergarten.ui.login.UpdatePwdActivity;
import com.briverex.kindergarten.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.KinderServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A fresh LoginActivity per test, built after reset; the rotation test builds its own through
     * a controller instead.
     */
    LoginActivity login;

    @Before
    public void setUp() {
        TestApp.reset();
        // setup() takes the activity through create, start and resume, so its views are usable at
        // once.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Lets pending main-thread work run, so the toast or started activity is there when the
        // caller checks.
        TestApp.idle(0);
    }

    /** Asks for an SMS code on the screen and returns the one the server printed for this mobile. */
    static String smsCode(Activity screen, String mobile) {
        // System.out is swapped for an auto-flushing buffer only while the code is requested, and
        // restored in finally, so a failed wait does not leave output captured for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            tap(screen, R.id.tv_code);
            TestApp.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(out);
        }
        // The pattern includes the mobile, so a code printed for another number is not picked up;
        // exactly six digits are captured.
        Matcher sms = Pattern.compile("SMS to " + mobile + ": 验证码 (\\d{6})").matcher(printed.toString());
        // On failure, the whole captured output becomes the assertion message.
        assertTrue(printed.toString(), sms.find());
        return sms.group(1);
    }

    static MainActivity mainAfter(Activity from) {
        // Sign-in finishes asynchronously, so this waits for a started activity; peek leaves it in
        // place for TestApp.next to take.
        TestApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return TestApp.next(from, MainActivity.class);
    }

    static List<String> tiles(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.rcv_view);
        List<String> names = new ArrayList<>();
        // getChildCount counts only the rows attached to the RecyclerView, not the adapter's item
        // count.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((android.widget.TextView) grid.getChildAt(i).findViewById(R.id.tv_menu_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void teacherSignsInWithPasswordAndSeesAllTiles() {
        type(login, R.id.et_phone, TestApp.TEACHER);
        type(login, R.id.et_pwd_code, "123456");
        tap(login, R.id.tv_login);
        MainActivity main = mainAfter(login);
        // The teacher's eight tiles, in order, including 作品墙 and 健康档案.
        assertEquals("[成长记录, 考勤记录, 校园活动, 每日食谱, 作品墙, 测评记录, 园长信箱, 健康档案]", tiles(main).toString());
    }

    @Test
    public void parentSignsInWithSmsCodeAndSeesOnlyItsTiles() {
        TestApp.click(login.getWindow().getDecorView(), "验证码登录");
        // Gives the switch to code mode time to apply before the field's hint is read.
        TestApp.idle(300);
        assertEquals("请输入验证码", ((EditText) login.findViewById(R.id.et_pwd_code)).getHint().toString());
        type(login, R.id.et_phone, TestApp.PARENT2);
        type(login, R.id.et_pwd_code, smsCode(login, TestApp.PARENT2));
        tap(login, R.id.tv_login);
        MainActivity main = mainAfter(login);
        // The parent signed in here gets six tiles, with 作品墙 and 健康档案 left out.
        assertEquals("[成长记录, 考勤记录, 校园活动, 每日食谱, 测评记录, 园长信箱]", tiles(main).toString());
    }

    /** Turned while signing in, the screen is built again, and its own 登录 shows the spinner on it. */
    @Test
    public void theRebuiltScreenShowsItsOwnSpinner() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The replacement login route blocks on the latch and then refuses, so the request stays
        // open during the rotation and ends with a known toast.
        KinderServer.openRoute("POST", "login", req -> {
            slow.await();
            throw new KinderServer.Refused("网络繁忙");
        });
        // A controller is needed for configurationChange; the activity from setUp is used only for
        // its current configuration.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        type(controller.get(), R.id.et_phone, TestApp.TEACHER);
        type(controller.get(), R.id.et_pwd_code, "123456");
        tap(controller.get(), R.id.tv_login);
        Configuration turned = new Configuration(login.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates the activity for the orientation change, so rebuilt is a new
        // instance.
        LoginActivity rebuilt = controller.configurationChange(turned).get();
        tap(rebuilt, R.id.tv_login);
        // Captured before the latch is released, so the dialog is checked while the blocked
        // request still holds it open.
        Dialog spinner = ShadowDialog.getLatestDialog();
        slow.countDown();
        assertTrue(spinner.isShowing());
        // The spinner's base context must be the rebuilt activity, not the one destroyed by the
        // rotation.
        assertSame(rebuilt, ((ContextWrapper) spinner.getContext()).getBaseContext());
        // Waiting for the refusal lets the held request finish before the test ends.
        TestApp.waitFor(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void badInputAndWrongPasswordStayOnLoginWithTheAppsMessage() {
        // A seven-digit number is refused with 请输入手机号 before the password is looked at.
        type(login, R.id.et_phone, "1380000");
        tap(login, R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, TestApp.TEACHER);
        tap(login, R.id.tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd_code, "654321");
        tap(login, R.id.tv_login);
        // The wrong password does reach the server; only its refusal message comes back.
        TestApp.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // No login info is cached after a refused password.
        assertNull(CacheQueryUtils.getLoginInfo(login, "USER_LOGIN_INFO"));
    }

    @Test
    public void registerSignsTheNewGuestInWhoseTilesSayNoPermission() {
        TestApp.click(login.getWindow().getDecorView(), "还没有账号？去注册");
        RegiestActivity regiest = TestApp.next(login, RegiestActivity.class);
        type(regiest, R.id.et_phone, "13900000009");
        // The code is requested on the registration screen itself, for the number being
        // registered.
        type(regiest, R.id.et_code, smsCode(regiest, "13900000009"));
        type(regiest, R.id.et_setting_pwd, "abc123");
        type(regiest, R.id.et_confirm_pwd, "abc123");
        tap(regiest, R.id.tv_login);
        MainActivity main = mainAfter(regiest);
        // Registration finishes the login screen as well as opening the main screen.
        assertTrue(login.isFinishing());
        assertEquals("游客", CacheQueryUtils.getLoginInfo(main, "USER_LOGIN_INFO").roleName);
        // The server stores the password exactly as it was typed.
        assertEquals("abc123", Store.userByMobile("13900000009").password);

        TestApp.click(main.findViewById(R.id.rcv_view), "成长记录");
        // A guest's tile tap is answered with a toast, and no screen is opened.
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void registerChecksPasswordsAndCodeBeforeSending() {
        TestApp.click(login.getWindow().getDecorView(), "还没有账号？去注册");
        RegiestActivity regiest = TestApp.next(login, RegiestActivity.class);
        type(regiest, R.id.et_phone, "13900000009");
        type(regiest, R.id.et_setting_pwd, "abc");
        tap(regiest, R.id.tv_login);
        // The checks run in order: password length first (three characters fails the 6–16 rule),
        // then the confirmation match, then the SMS code.
        assertEquals("请设置6-16位字母或数字密码", ShadowToast.getTextOfLatestToast());
        type(regiest, R.id.et_setting_pwd, "abc123");
        type(regiest, R.id.et_confirm_pwd, "abc124");
        tap(regiest, R.id.tv_login);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(regiest, R.id.et_confirm_pwd, "abc123");
        tap(regiest, R.id.tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // No account is created by any of the three refused attempts.
        assertNull(Store.userByMobile("13900000009"));
    }

    @Test
    public void forgottenPasswordIsResetAndRefillsTheLoginForm() {
        TestApp.click(login.getWindow().getDecorView(), "忘记密码");
        // The intent is kept so the reset screen's result can be handed back to the login screen
        // later.
        Intent started = shadowOf(login).peekNextStartedActivityForResult().intent;
        // Request code 1001, which is also the result code the reset screen returns.
        assertEquals(1001, shadowOf(login).peekNextStartedActivityForResult().requestCode);
        UpdatePwdActivity reset = TestApp.next(login, UpdatePwdActivity.class);
        type(reset, R.id.et_phone, TestApp.TEACHER);
        type(reset, R.id.et_code, smsCode(reset, TestApp.TEACHER));
        type(reset, R.id.et_setting_pwd, "newpw1");
        type(reset, R.id.et_confirm_pwd, "newpw1");
        tap(reset, R.id.tv_login);
        // The reset finishes asynchronously, after the server accepts the new password.
        TestApp.waitFor(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, shadowOf(reset).getResultCode());

        // Robolectric does not route results between activities on its own, so the reset screen's
        // result is delivered to the login screen by hand.
        shadowOf(login).receiveResult(started, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals(TestApp.TEACHER, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        // Nothing is typed before tapping, so a successful sign-in shows the result filled in the
        // new password as well as the mobile.
        tap(login, R.id.tv_login);
        mainAfter(login);
    }
}
