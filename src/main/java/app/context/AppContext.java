package app.context;

import android.content.Context;

/**
 * The context of the newest DefaultObserver; the network layer reads the session cookie through it.
 */
public class AppContext {
    public static Context context;
}
