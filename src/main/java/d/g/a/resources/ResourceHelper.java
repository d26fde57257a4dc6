package d.g.a.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceHelper {
    static ResourceHelper instance;
    static Context appContext;

    /**
     * Keeps the application context of the first context ever passed; later contexts are ignored, so every lookup resolves
     * against that one.
     */
    public static ResourceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceHelper();
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return instance;
    }

    public int getDimensionPixelSize2(int value) {
        // Requires getInstance to have run first; appContext is null until then.
        return appContext.getResources().getDimensionPixelSize(value);
    }

    public Drawable getDrawable2(int id) {
        return appContext.getResources().getDrawable(id);
    }

    public  String getString2(int value){
        return appContext.getResources().getString(value);
    }

    public int getColor2(int value){
        return appContext.getResources().getColor(value);
    }


}
