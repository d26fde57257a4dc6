/*
 * Robolectric tests of the launch screen. A first launch shows a consent dialog whose two links
 * open WebActivity with their page url. Agreeing stores the consent in the cache and routes to
 * login. A later launch with a session skips the dialog, logs into IM and opens the main screen,
 * while declining closes the app. launch, waitForStart and tapLink are shared helpers, and
 * WorksTest's peers may call them since they are package-visible and static.
 */
package com.briverex.kindergarten.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.login.LoginActivity;
import com.briverex.kindergarten.ui.logo.LogoActivity;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.pub.WebActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** The launcher as Android starts it: MAIN/LAUNCHER, no extras. */
    static LogoActivity launch() {
        // The intent copies a launcher start: MAIN action, LAUNCHER category, an explicit class
        // and no extras. setup() takes the activity through create, start and resume, and
        // TestApp.idle(1000) then runs pending work before the test looks at dialogs.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LogoActivity.class.getName());
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, intent).setup().get();
        TestApp.idle(1000);
        return logo;
    }

    static void waitForStart(Activity from) {
        // peekNextStartedActivity leaves the intent queued, so a following TestApp.next can still
        // read it.
        TestApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    static void tapLink(TextView view, String link) {
        Spanned text = (Spanned) view.getText();
        // Matches a span by the exact text it covers, brackets included, and clicks only the first
        // match. If no span matches, it throws an AssertionError naming the text. The cast fails
        // if the view's text carries no spans.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (link.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) {
                span.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link " + link + " in " + text);
    }

    @Test
    public void newInstallAsksConsentThenRoutesToLoginOrWithASessionToMain() {
        LogoActivity logo = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // both links open their page
        TextView content = dialog.findViewById(R.id.tv_content);
        tapLink(content, "《隐私政策》");
        assertEquals("http://www.kindergarten.example/privacy.html", TestApp.next(logo, WebActivity.class).getBundleExtra().getString("linkUrl"));
        tapLink(content, "《第三方隐私协议》");
        assertEquals("https://cloud.tencent.com/document/product/269/58094", TestApp.next(logo, WebActivity.class).getBundleExtra().getString("linkUrl"));

        TestApp.click(dialog.getWindow().getDecorView(), "同意");
        waitForStart(logo);
        TestApp.next(logo, LoginActivity.class);
        // Agreeing stores the AGREEMENT_DIALOG key with its own name as the value, and leaves an
        // UPLOAD_IMG_INFO entry in the cache.
        assertEquals("AGREEMENT_DIALOG", CacheQueryUtils.queryCacheForKEY(logo, "AGREEMENT_DIALOG").getValueStr());
        assertNotNull(CacheQueryUtils.getUploadPhotoInfo(logo, "UPLOAD_IMG_INFO"));

        // next start, signed in: no dialog, the IM login, then the main screen
        TestApp.signIn(TestApp.TEACHER);
        LogoActivity again = launch();
        // getLatestDialog can still return the first launch's dismissed dialog, so the check is
        // that nothing is showing rather than that it is null.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitForStart(again);
        TestApp.next(again, MainActivity.class);
        // The IM login uses the signed-in teacher's user id, u1.
        assertEquals("u1", V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void decliningConsentClosesTheApp() {
        LogoActivity logo = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestApp.click(dialog.getWindow().getDecorView(), "不同意");
        assertFalse(dialog.isShowing());
        // Declining dismisses the dialog and finishes LogoActivity itself.
        assertTrue(logo.isFinishing());
    }
}
