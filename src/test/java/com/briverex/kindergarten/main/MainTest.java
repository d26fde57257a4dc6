/*
 * Checks the main screen: its tabs switching between fragments, rebuilding from saved state, the
 * update offer, the news list and its paging, and the 我的 page's header, rows and log-out. fragment
 * finds a page by type, text reads a TextView, and read looks up an article's message status in
 * the server's Inbox. Each test starts from TestApp.reset, and server data is changed directly
 * through ParkRoutes or Store before or while the screen loads.
 */
package com.briverex.kindergarten.main;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briverex.kindergarten.R;
import com.dralafen.lib.shared.SharedCacheUtils;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.base.BaseFragment;
import com.briverex.kindergarten.bean.res.PushMsgInfoBean;
import com.briverex.kindergarten.bean.res.ZiXunResultDataBean;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.login.LoginActivity;
import com.briverex.kindergarten.ui.login.UpdatePwdActivity;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.mine.AboutUsActivity;
import com.briverex.kindergarten.ui.mine.MineFragment;
import com.briverex.kindergarten.ui.park.ParkFragment;
import com.briverex.kindergarten.ui.pub.WebActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

import server.Inbox;
import server.ParkRoutes;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type in the activity's manager, and fails with
        // the type's simple name if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowAndHideTheThreePagesAddedOnce() {
        MainActivity main = TestApp.main(TestApp.TEACHER);
        Fragment park = fragment(main, ParkFragment.class);
        Fragment mine = fragment(main, MineFragment.class);
        // The park page is shown first and the mine page is hidden.
        assertTrue(park.isVisible());
        assertFalse(mine.isVisible());

        TestApp.click(main.findViewById(R.id.tv_tab_mine), "我的");
        assertFalse(park.isVisible());
        assertTrue(mine.isVisible());
        TestApp.click(main.findViewById(R.id.tv_tab_park), "园区");
        assertTrue(park.isVisible());
        assertFalse(mine.isVisible());
        // Still exactly three BaseFragment instances after switching back and forth, so tabs show
        // and hide the pages instead of adding new ones.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());
    }

    /** A main screen rebuilt from its saved state keeps its three pages, one of them shown. */
    @Test
    public void aRebuiltMainScreenKeepsItsThreePages() {
        // Opens the main screen once so the signed-in state exists before a separate instance is
        // built and recreated.
        TestApp.main(TestApp.TEACHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Runs pending main-looper work so fragment transactions from the restore have settled
        // before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Three, not six, means the restored pages are reused rather than added again alongside
        // new ones.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());

        TestApp.click(main.findViewById(R.id.tv_tab_mine), "我的");
        assertTrue(fragment(main, MineFragment.class).isVisible());
        assertFalse(fragment(main, ParkFragment.class).isVisible());
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() {
        // The server now reports version 1.1, above the V1.0 the app shows, together with this
        // release text.
        ParkRoutes.version.androidVersion = "1.1";
        ParkRoutes.version.androidContent = "修复了已知问题";
        MainActivity main = TestApp.main(TestApp.TEACHER);
        // The version check answers asynchronously, so this waits until a dialog is actually
        // showing.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message is the release text taken from the server.
        assertEquals("修复了已知问题", text(dialog.getWindow().getDecorView(), R.id.tv_msg));
    }

    @Test
    public void newsOpensTheArticleAndMarksItRead() throws Exception {
        MainActivity main = TestApp.main(TestApp.PARENT);
        // The label counts the server's three articles.
        TestApp.waitFor(() -> "3条最近更新".equals(text(main.getWindow().getDecorView(), R.id.tv_new_last_count)));
        // The third article; read later checks that only this one becomes read.
        ZiXunResultDataBean article = ParkRoutes.articles.get(2);

        TestApp.click(main.findViewById(R.id.rcv_zinxun), article.title);
        WebActivity web = TestApp.next(main, WebActivity.class);
        // The linkUrl passed to WebActivity is fetched for real, and the page it returns must
        // contain the article's title.
        assertTrue(new String(new URL(web.getBundleExtra().getString("linkUrl")).openStream().readAllBytes(), "UTF-8").contains(article.title));
        assertEquals(article.title, text(web.getWindow().getDecorView(), R.id.tv_title));
        // Opening the article marks its inbox message read asynchronously, while the first
        // article's message stays unread.
        TestApp.waitFor(() -> read("u2", article.url));
        assertFalse(read("u2", ParkRoutes.articles.get(0).url));
    }

    @Test
    public void newsPagesOnlyWhileThereIsMore() {
        MainActivity main = TestApp.main(TestApp.PARENT);
        View root = main.getWindow().getDecorView();
        TestApp.waitFor(() -> "3条最近更新".equals(text(root, R.id.tv_new_last_count)));
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_refresh);
        // autoLoadMore asks for the next page; with nothing more on the server, the toast appears
        // and the count stays at three.
        refresh.autoLoadMore();
        TestApp.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3条最近更新", text(root, R.id.tv_new_last_count));
    }

    static boolean read(String user, String url) {
        for (PushMsgInfoBean m : Inbox.of(user)) {
            // Matches only a message with msg_type "1" whose msg_spare is the article URL; the
            // first match decides, and its status "1" means read.
            if ("1".equals(m.msg_type) && url.equals(m.msg_spare)) {
                return "1".equals(m.status);
            }
        }
        throw new AssertionError("no message about " + url);
    }

    @Test
    public void profileHeaderComesFromTheServer() {
        MainActivity main = TestApp.main(TestApp.TEACHER);
        // Changed after the main screen is built but before 我的 is opened, so the header can only
        // show it if the page fetches the profile again.
        Store.users.get("u1").info.nickName = "王小老师";
        TestApp.click(main.findViewById(R.id.tv_tab_mine), "我的");
        View mine = fragment(main, MineFragment.class).getView();
        TestApp.waitFor(() -> "王小老师".equals(text(mine, R.id.tv_user_name)));
        assertEquals("阳光幼儿园", text(mine, R.id.tv_user_introduction));
        // The fetched profile also replaces the nickname in the cached user info.
        assertEquals("王小老师", CacheQueryUtils.getUserInfo(main, "USER_LOGIN_INFO").nickName);
    }

    @Test
    public void mineRowsClearTheCacheShowTheVersionAndOpenTheirScreens() throws Exception {
        MainActivity main = TestApp.main(TestApp.TEACHER);
        TestApp.click(main.findViewById(R.id.tv_tab_mine), "我的");
        View mine = fragment(main, MineFragment.class).getView();
        // The version row shows V1.0.
        assertEquals("V1.0", text(mine, R.id.tv_msg_status_four));

        File cached = new File(main.getCacheDir(), "old.jpg");
        // A 2048-byte file in the cache directory, which 清除缓存 must delete.
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        TestApp.click(mine, "清除缓存");
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        TestApp.click(mine, "关于我们");
        // 关于我们 shows the same version string as the row on the 我的 page.
        assertEquals("V1.0", text(TestApp.next(main, AboutUsActivity.class).getWindow().getDecorView(), R.id.tv_version));
        TestApp.click(mine, "修改密码");
        TestApp.next(main, UpdatePwdActivity.class);
    }

    @Test
    public void logOutReturnsToLoginAndForgetsTheUser() {
        MainActivity main = TestApp.main(TestApp.TEACHER);
        TestApp.click(main.findViewById(R.id.tv_tab_mine), "我的");
        TestApp.click(fragment(main, MineFragment.class).getView(), "退出登录");
        // Log-out opens the login screen and finishes the main screen.
        TestApp.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(CacheQueryUtils.getLoginInfo(main, "USER_LOGIN_INFO"));
        // The stored cookie is cleared to an empty string, not removed.
        assertEquals("", SharedCacheUtils.getInstance(main).getString("Set-Cookie"));
    }
}
