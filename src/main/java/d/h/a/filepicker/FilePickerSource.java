/*
 * Captures the activity, and optionally a fragment, that will launch the file picker, and hands
 * out a FilePickerBuilder bound to it. Both are held through weak references, so a pending builder
 * does not keep them alive.
 */
package d.h.a.filepicker;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class FilePickerSource {

    private final WeakReference<Context> contextRef;
    private final WeakReference<Fragment> fragmentRef;

    private FilePickerSource(AppCompatActivity activity) {
        // No fragment is stored here, so getFragment returns null and the builder starts the
        // picker from the activity.
        this(activity, null);
    }

    private FilePickerSource(Context context, Fragment fragment) {
        contextRef = new WeakReference<>(context);
        fragmentRef = new WeakReference<>(fragment);
    }


    public static FilePickerBuilder from(AppCompatActivity activity) {
        return new FilePickerSource(activity).newBuilder();
    }

    private FilePickerBuilder newBuilder() {
        return new FilePickerBuilder(this);
    }

    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public Context getContext() {
        return contextRef.get();
    }
}
