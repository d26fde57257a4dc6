/*
 * Shares an image file or plain text through an ACTION_SEND intent pinned to one fixed target
 * activity, started for a result with request code 1. buildImageIntent picks a content Uri or a
 * file Uri depending on the platform level and attaches the app name read through ResourceHelper.
 * Any exception while building or starting the intent is printed and turned into a toast chosen by
 * the target's package name.
 */
package d.g.a.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import com.briverex.kindergarten.R;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

public class ShareUtils {
    /**
     * Slot 0 is the package name and slot 1 the activity class. Both share methods build their
     * ComponentName from these slots, and the array is public and mutable.
     */
    public static String[] wechatComponent = new String[]{"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"};

    // Components of the other share targets; not used yet.
    static {
        String[] qqComponent = new String[]{"com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"};
        String[] wechatTimelineComponent = new String[]{"com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"};
        String[] weiboComponent = new String[]{"com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity"};
        String[] qzoneComponent = new String[]{"com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity"};
    }

    public static void shareImageToWechat(Activity mActivity, String imagePath) {
        try {
            Intent intent = buildImageIntent(mActivity, imagePath);
            ComponentName comp = new ComponentName(wechatComponent[0], wechatComponent[1]);
            // An explicit component means no chooser is shown. If that activity is not installed,
            // startActivityForResult throws ActivityNotFoundException, and the catch shows the
            // failure toast.
            intent.setComponent(comp);
            mActivity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            showShareFailureToast(mActivity, wechatComponent[0]);
        }
    }

    public static void shareTextToWechat(Activity activity, String text) {
        try {
            Intent i = buildTextIntent(text);
            ComponentName comp = new ComponentName(wechatComponent[0], wechatComponent[1]);
            i.setComponent(comp);
            activity.startActivityForResult(i, 1);
        } catch (Exception e) {
            e.printStackTrace();
            showShareFailureToast(activity, wechatComponent[0]);
        }
    }

    private static Intent buildTextIntent(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        return shareIntent;
    }

    public static Intent buildImageIntent(Context context, String imagePath) {
        Intent mShareIntent = new Intent();
        //设置分享事件
        mShareIntent.setAction(Intent.ACTION_SEND);
        mShareIntent.setType("image/*");
        Uri value;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file Uri inside an intent throws FileUriExposedException, so a
            // content Uri is made instead. The authority must match a FileProvider declared in the
            // manifest, and a path outside that provider's roots throws IllegalArgumentException,
            // which the share methods catch.
            value = FileProvider.getUriForFile(context, context.getPackageName() +".config.MyFileProvider", new File(imagePath));
        } else {
            value = Uri.fromFile(new File(imagePath));
        }
        mShareIntent.putExtra(Intent.EXTRA_STREAM, value);
        mShareIntent.putExtra(Intent.EXTRA_SUBJECT, "shareImage");
        mShareIntent.putExtra("Kdescription", ResourceHelper.getInstance(context).getString2(R.string.app_name));
        return mShareIntent;
    }

    private static void showShareFailureToast(Context context, String packageName) {
        // A package name with no case shows nothing; a null name makes the string switch throw
        // NullPointerException.
        switch (packageName) {
            case "com.tencent.mm":
                ToastUtils.showToast(context, "分享至微信失败,请先安装微信");
                break;
            case "com.tencent.mobileqq":
                ToastUtils.showToast(context, "分享至QQ失败，请先安装QQ");
                break;
            case "com.sina.weibo":
                ToastUtils.showToast(context, "分享至新浪微博失败,请先安装新浪微博");
                break;
            case "com.qzone":
                ToastUtils.showToast(context, "分享至QQ空间失败，请先安装QQ空间");
                break;
        }
    }
}
