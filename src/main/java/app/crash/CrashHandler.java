/*
 * Installs itself as the process-wide default uncaught-exception handler. init must run, with a
 * context, before a crash: it sets the context and remembers the handler that was there before. On
 * a crash, uncaughtException writes a report to a timestamped text file in the crash folder of the
 * FileUtils cache directory. The report holds the time, thread name, device model, SDK level and
 * stack trace. It then passes the same thread and exception on to the remembered handler, so
 * normal crash behaviour still follows.
 */
package app.crash;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.storage.FileUtils;

/**
 * 全局异常捕获：把崩溃信息写到缓存目录的 crash 文件夹，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from each creating
     * a handler.
     */
    private static CrashHandler instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context outlives any activity passed in; the given context is kept only
        // when getApplicationContext returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复初始化时不要把自己当成原来的处理器
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while writing the report is only printed, so the previous handler below still
        // receives the crash.
        try {
            saveCrashInfo(thread, ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 写入 <缓存目录>/crash/crash-yyyyMMdd-HHmmss.txt
     */
    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        // getCacheDirectory ends with a separator, so this path is the crash folder directly
        // inside the cache directory.
        File dir = new File(FileUtils.getCacheDirectory(mContext) + "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        File file = new File(dir, "crash-" + time + ".txt");
        PrintWriter pw = new PrintWriter(new FileWriter(file));
        try {
            pw.println("time: " + time);
            pw.println("thread: " + thread.getName());
            pw.println("model: " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT);
            ex.printStackTrace(pw);
        } finally {
            // Closing in finally releases the file even if writing the stack trace throws.
            pw.close();
        }
    }
}
