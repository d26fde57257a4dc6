package com.briverex.kindergarten;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.net.lib.base.BaseResBean;

import com.briverex.kindergarten.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import com.tencent.imsdk.v2.IMStore;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.KinderServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: a fresh replacement server and app state for each test, waiting for the app's
 * background calls, and signing in the way the login screen does.
 */
public class TestApp {

    public static final String TEACHER = "13800000001";
    public static final String PARENT = "13800000002";
    public static final String PRINCIPAL = "13800000003";
    public static final String PARENT2 = "13800000004";

    /** Starts the server over with its seed data and forgets what the previous test's app kept in statics. */
    public static void reset() {
        // A call the previous test left running would otherwise be answered by the fresh server
        // with 999 (no session) and sign this test's user out.
        settle();
        KinderServer.start();
        IMStore.getInstance().reset();
        clear("com.dralafen.lib.shared.SharedCacheUtils", "instance");
        clear("com.dralafen.lib.sql.dao.DaoManager", "instance", "openHelper", "daoMaster", "daoSession");
        clear("com.dralafen.lib.sql.util.CacheDaoUtil", "instance");
        clear("d.g.a.resources.ResourceHelper", "instance", "appContext");
        clear("org.greenrobot.eventbus.EventBus", "defaultInstance");
        // ButterKnife's click guard re-enables clicks through a post to the main looper: a click
        // at the end of the previous test leaves it off for good.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // FileProvider keeps the roots of the previous test's data folder
            Field roots = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the calls still running answer (those the previous test left, while its server still
     * stands), and the app's callbacks chained on them run, until no call runs and the main looper
     * is idle.
     */
    public static void settle() {
        try {
            Field f = Class.forName("app.network.ServiceFactory").getDeclaredField("client");
            f.setAccessible(true);
            okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) f.get(null);
            long end = System.currentTimeMillis() + 15000;
            while (client != null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    break;
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void clear(String className, String... fields) {
        try {
            Class<?> c = Class.forName(className);
            for (String name : fields) {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background calls deliver on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted and delayed work on the main looper run. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Signs in as the login screen does: the answer is cached under USER_LOGIN_INFO. */
    public static LoginResBean signIn(String mobile) {
        final boolean[] done = {false};
        final String[] failed = {null};
        CustomObserver<BaseResBean<LoginResBean>> observer = new CustomObserver<BaseResBean<LoginResBean>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(BaseResBean<LoginResBean> res) {
            }

            @Override
            public void onFail(String msg, BaseResBean<LoginResBean> data) {
                failed[0] = msg;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        };
        observer.useCache("USER_LOGIN_INFO");
        UserApi.login(mobile, "123456", "", "APP", observer);
        waitFor(() -> done[0]);
        if (failed[0] != null) {
            throw new AssertionError(failed[0]);
        }
        return CacheQueryUtils.getLoginInfo(RuntimeEnvironment.getApplication(), "USER_LOGIN_INFO");
    }

    /** Signs in (and into IM) and opens the main screen, as the launcher does for a signed-in user. */
    public static MainActivity main(String mobile) {
        signIn(mobile);
        KinderGartenUtils.loginIm(RuntimeEnvironment.getApplication(), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the view showing this text (or its nearest clickable ancestor) inside the root. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view under root whose text is exactly this, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Builds and shows the screen that this one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Writes small PNGs of these names into the app's pictures folder, taps the screen's add tile
     * and ticks them in the photo picker, then presses 完成.
     */
    public static void pickPhotos(Activity screen, View addTile, String... names) {
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        addTile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, intent).setup().get();
        View root = picker.getWindow().getDecorView();
        for (String name : names) {
            click(root, name);
        }
        click(root, "完成");
    }
}
