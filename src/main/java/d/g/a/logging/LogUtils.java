package d.g.a.logging;

public class LogUtils {

    // Logging is switched off: messages are discarded.
    public static void log(String tag, String message) {
    }

    /**
     * Tags with a fixed label; nothing is output while log is empty.
     */
    public static void logInfo(String msg) {
        String TAG1 = "日志打印";
        LogUtils.log(TAG1, msg);
    }
}
