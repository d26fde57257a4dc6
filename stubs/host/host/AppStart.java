/*
 * The start command: the host's part of starting the app. It starts the replacement server, lets
 * Robolectric boot the app from its manifest (the Application), starts the launcher activity that
 * the package manager resolves for MAIN/LAUNCHER, idles the main looper past the launcher's wait,
 * and reports each screen it reaches (the activity, any dialog showing, a PNG of the window). It
 * follows the screens the app starts by itself and clicks nothing for the user. The device has a
 * GPS position (kindergarten.gps, latitude,longitude); the server prints each SMS code it sends.
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import server.KinderServer;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String base = KinderServer.start();
        System.out.println("Replacement server: " + base + "flower/");
        System.out.println("Seeded accounts (password / mobile / name / role):");
        for (Store.User u : Store.users.values()) {
            System.out.println("  " + u.password + "  " + u.info.mobile + "  " + u.info.name + "  " + u.role
                    + (u.children.isEmpty() ? "" : "  children " + u.children) + (u.depts.isEmpty() ? "" : "  classes " + u.depts));
        }

        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // the device's position, as its GPS gives it to Android's location service
        String[] gps = System.getProperty("kindergarten.gps", "31.2304,121.4737").split(",");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(gps[0]));
        fix.setLongitude(Double.parseDouble(gps[1]));
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        System.out.println("Device position (GPS): " + fix.getLatitude() + "," + fix.getLongitude());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        System.out.println("Launcher: " + launcher.activityInfo.name);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        File out = new File(buildDir(), "start");
        out.mkdirs();
        // the screens the app starts by itself, one after the other
        for (int i = 0; screen != null && i < 10; i++) {
            settle();
            report(screen, out);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(nextType, next).setup().get();
        }
        System.out.println("The app now waits for the user. PNGs: " + out);
    }

    /** Runs the main looper past the launcher's one-second wait and until background calls are delivered. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    static void report(Activity screen, File out) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                dialogs.add(d);
            }
        }
        String name = screen.getClass().getSimpleName();
        System.out.println("Screen: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        for (Dialog d : dialogs) {
            System.out.println("  dialog showing: " + d.getClass().getName());
        }
        File png = new File(out, name + ".png");
        try {
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog d : dialogs) {
                // the dialog over its dimmed screen, centred
                View window = d.getWindow().getDecorView();
                canvas.drawColor(Color.argb(0x99, 0, 0, 0));
                canvas.save();
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
            try (OutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("  window: " + png);
        } catch (Throwable e) {
            System.out.println("  the window could not be drawn here: " + e);
        }
    }

    /** The build dir: the parent of the test classes' folder (robolectric.properties lies there). */
    static File buildDir() throws Exception {
        return new File(AppStart.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile();
    }
}
