/*
 * Robolectric tests that sign a user in through TestApp, open the main screen, move between
 * screens by tapping visible labels, and then check both the views and the records held in the
 * server-side Store. Each screen started by an intent is taken from the previous activity's
 * started-activity queue and built again, so the order of taps decides which intent is read next.
 * The static helpers do four jobs: write solid-colour pictures to the app's external pictures
 * folder, tick them in the EasyPhotos picker by their path tag, test a picture's colour from its
 * centre pixel, and read QR images back with ZXing. Native graphics mode gives bitmaps real
 * pixels, which the colour and QR checks need.
 */
package com.briverex.kindergarten.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.ui.login.LoginActivity;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.mine.FaceDetectorActivity;
import com.briverex.kindergarten.ui.mine.MakeQrCodeActivity;
import com.briverex.kindergarten.ui.mine.MyMsgActivity;
import com.briverex.kindergarten.ui.park.growth.photo.AddGrowthRecordActivity;
import com.briverex.kindergarten.ui.park.growth.photo.GrowthRecordActivity;
import com.briverex.kindergarten.ui.pub.BigImgActivity;
import com.briverex.kindergarten.ui.pub.PlayVideoActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab's jobs: profile (avatar, nickname), QR card, visitor pass, face collection;
 * and the preview of a picked photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest {

    /**
     * The current test's main screen, assigned by mineTab or pickOnGrowthRecord; a test must call
     * one of them (directly or through openProfile) before reading it.
     */
    MainActivity main;

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void parentChangesAvatar() throws Exception {
        // The file has to exist before pick builds the picker, because the picker's view for it is
        // found by its path tag.
        File photo = picture("head.png", Color.RED);
        MyMsgActivity profile = openProfile(TestApp.PARENT);
        TestApp.click(profile.getWindow().getDecorView(), "头像");
        pick(profile, photo);
        TestApp.click(profile.getWindow().getDecorView(), "保存");
        // The new avatar counts only once main's head icon holds a bitmap whose centre is red,
        // since a placeholder drawable fails isRed. The Store check then confirms that the URL
        // saved on the parent's record u2 names an uploaded file.
        TestApp.waitFor(() -> isRed(main.<ImageView>findViewById(R.id.iv_head_icon).getDrawable()));
        assertTrue(Store.files.containsKey(Store.users.get("u2").info.headImageUrl));
    }

    @Test
    public void parentChangesNickname() {
        MyMsgActivity profile = openProfile(TestApp.PARENT);
        profile.<EditText>findViewById(R.id.et_nick).setText("小明妈妈");
        TestApp.click(profile.getWindow().getDecorView(), "保存");
        // Success is looked for on the main screen rather than on the profile, so the saved name
        // must reach main as well as Store.
        TestApp.waitFor(() -> TestApp.find(main.getWindow().getDecorView(), "小明妈妈") != null);
        assertEquals("小明妈妈", Store.users.get("u2").info.nickName);
    }

    @Test
    public void emptyNicknameIsRefused() {
        MyMsgActivity profile = openProfile(TestApp.PARENT);
        profile.<EditText>findViewById(R.id.et_nick).setText("");
        TestApp.click(profile.getWindow().getDecorView(), "保存");
        // An empty name stops at this toast, and the parent's seeded nickname stays unchanged in
        // Store.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("李家长", Store.users.get("u2").info.nickName);
    }

    /** Only a parent edits the profile and has a visitor pass. */
    @Test
    public void teacherHasNoProfileEditingNorVisitorPass() {
        MyMsgActivity profile = openProfile(TestApp.TEACHER);
        // Both profile rows are hidden for a teacher, and so is main's parent-only menu entry,
        // which mineTab has already brought on screen.
        assertEquals(View.GONE, profile.findViewById(R.id.layout_head).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.view_nick).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_menu_name_parent).getVisibility());
    }

    @Test
    public void qrCardShowsTheCardNumber() throws Exception {
        mineTab(TestApp.PARENT);
        // tap idles after the click so the card dialog exists when getLatestDialog is read.
        tap(main.findViewById(R.id.iv_qr_code));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        ImageView code = card.findViewById(R.id.iv_qr_code);
        // The QR bitmap in the dialog is decoded back to text, which for the parent u2 must be
        // exactly NOu2.
        assertEquals("NOu2", decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }

    @Test
    public void visitorPassIsMadeFromTheServerDataAndShared() throws Exception {
        mineTab(TestApp.PARENT);
        TestApp.click(main.getWindow().getDecorView(), "我的二维码");
        MakeQrCodeActivity pass = TestApp.next(main, MakeQrCodeActivity.class);
        ImageView code = pass.findViewById(R.id.iv_qr_code);
        // The pass is built after the screen opens, so its image is checked only once it has
        // become a BitmapDrawable.
        TestApp.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        String text = decode(((BitmapDrawable) code.getDrawable()).getBitmap());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The decoded text must be VISIT, a run of digits, the user id u2, and today's date as
        // yyyy-MM-dd with the time 23:59:59, so the pass runs to the end of the day the test runs.
        assertTrue(text, text.matches("VISIT:\\d+:u2:" + today + " 23:59:59"));
        // 微信: the saved picture goes out through the app's FileProvider
        TestApp.click(pass.getWindow().getDecorView(), "分享到微信");
        // getNextStartedActivity also removes the share intent from the queue. Its EXTRA_STREAM
        // URI must come from the app's FileProvider authority and must open to a picture carrying
        // the same QR text.
        Intent share = shadowOf(pass).getNextStartedActivity();
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.briverex.kindergarten.config.MyFileProvider", uri.getAuthority());
        try (InputStream in = pass.getContentResolver().openInputStream(uri)) {
            assertEquals(text, decode(BitmapFactory.decodeStream(in)));
        }
        // 保存图片: the picture goes into the shared image collection, where the gallery finds it
        TestApp.click(pass.getWindow().getDecorView(), "保存图片");
        // Only the first recorded insert is checked; it must target the external images
        // collection.
        ShadowContentResolver.InsertStatement saved = shadowOf(pass.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
    }

    @Test
    public void faceCollectionUploadsTheCameraPhoto() throws Exception {
        mineTab(TestApp.PARENT);
        // Tapping the face item must start FaceDetectorActivity; the test builds that screen from
        // the captured intent so it sees the same extras.
        tap(main.findViewById(R.id.tv_msg_status_five));
        Intent faceIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FaceDetectorActivity.class.getName(), faceIntent.getComponent().getClassName());
        FaceDetectorActivity face = Robolectric.buildActivity(FaceDetectorActivity.class, faceIntent).setup().get();
        // the camera: it writes the photo where it was asked to
        Intent camera = shadowOf(face).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test plays the camera: it writes a blue JPEG to the EXTRA_OUTPUT URI the face screen
        // supplied, then delivers RESULT_OK.
        try (OutputStream out = face.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            bitmap(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(face).receiveResult(camera, Activity.RESULT_OK, null);
        // The face screen must finish with result code 1001. The next line hands main that code
        // and the result intent by hand through receiveResult.
        assertEquals(1001, shadowOf(face).getResultCode());
        shadowOf(main).receiveResult(faceIntent, 1001, shadowOf(face).getResultIntent());
        TestApp.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        byte[] kept = Store.files.get(Store.users.get("u2").info.faceImageUrl);
        // The stored face file must decode to a picture whose centre is within the shows tolerance
        // of blue, since JPEG at quality 90 can shift the colour.
        assertTrue(shows(BitmapFactory.decodeByteArray(kept, 0, kept.length), Color.BLUE));
    }

    /** On the host's 320x470 screen the rows scroll, so 退出登录 (below 人脸采集) can be reached. */
    @Test
    public void exitCanBeScrolledToAndTapped() {
        mineTab(TestApp.PARENT);
        View exit = main.findViewById(R.id.tv_exit);
        // requestRectangleOnScreen asks the scrolling parents to bring the whole view into sight;
        // the idle then lets the scroll settle.
        exit.requestRectangleOnScreen(new Rect(0, 0, exit.getWidth(), exit.getHeight()));
        TestApp.idle(500);
        Rect shown = new Rect();
        assertTrue(exit.getGlobalVisibleRect(shown));
        // getGlobalVisibleRect is true when any part of the view shows, so it is the height
        // comparison that proves the row is fully visible before the tap.
        assertEquals(exit.getHeight(), shown.height());
        tap(exit);
        TestApp.next(main, LoginActivity.class);
    }

    /** No mine-tab screen previews: a parent's photo pick on the growth record does. */
    @Test
    public void pickedPhotoPreviewsFullSize() throws Exception {
        File photo = picture("park.png", Color.RED);
        AddGrowthRecordActivity add = pickOnGrowthRecord(photo);
        // The first cell of the grid is the picked photo.
        tap(add.<RecyclerView>findViewById(R.id.rcv_view).getChildAt(0));
        BigImgActivity big = TestApp.next(add, BigImgActivity.class);
        ViewPager pager = big.findViewById(R.id.vp_img);
        ImageView page = (ImageView) pager.getChildAt(0);
        TestApp.waitFor(() -> isRed(page.getDrawable()));
        // Full size means the page spans the pager's full width. tv_num shows position over count,
        // which is 1/1 for a single photo.
        assertEquals(pager.getWidth(), page.getWidth());
        assertEquals("1/1", big.<TextView>findViewById(R.id.tv_num).getText().toString());
    }

    /** A single picked video opens the player instead of the pager. */
    @Test
    public void pickedVideoPlays() throws Exception {
        // The clip is 64 zero bytes; only its path is compared, against the path the player's
        // VideoView was given.
        File video = new File(pictures(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        AddGrowthRecordActivity add = pickOnGrowthRecord(video);
        tap(add.<RecyclerView>findViewById(R.id.rcv_view).getChildAt(0));
        PlayVideoActivity player = TestApp.next(add, PlayVideoActivity.class);
        assertEquals(video.getPath(), shadowOf(player.<VideoView>findViewById(R.id.video_view)).getVideoPath());
    }

    AddGrowthRecordActivity pickOnGrowthRecord(File file) {
        // Reaches the picker through the growth record menu's photo and video option; the
        // selection then opens AddGrowthRecordActivity from the growth screen.
        main = TestApp.main(TestApp.PARENT);
        TestApp.click(main.getWindow().getDecorView(), "成长记录");
        GrowthRecordActivity growth = TestApp.next(main, GrowthRecordActivity.class);
        tap(growth.findViewById(R.id.iv_growth_menu));
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "照片视频");
        pick(growth, file);
        return TestApp.next(growth, AddGrowthRecordActivity.class);
    }

    void mineTab(String mobile) {
        main = TestApp.main(mobile);
        TestApp.click(main.getWindow().getDecorView(), "我的");
    }

    MyMsgActivity openProfile(String mobile) {
        mineTab(mobile);
        // cllt_head_info is the header on the mine tab whose click starts the profile screen.
        tap(main.findViewById(R.id.cllt_head_info));
        return TestApp.next(main, MyMsgActivity.class);
    }

    static void tap(View view) {
        // The click runs first, then TestApp.idle, so work the click posted can run before the
        // caller checks anything.
        view.performClick();
        TestApp.idle(0);
    }

    /** Ticks the file in the picker that the screen opened and presses 完成. */
    static void pick(Activity screen, File file) {
        // The picker is built from the intent the screen started. The file's view is looked up by
        // its path tag, so the file must sit where the picker lists files.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, intent).setup().get();
        View root = picker.getWindow().getDecorView();
        root.findViewWithTag(file.getPath()).performClick();
        TestApp.click(root, "完成");
    }

    /** The folder the picker lists where the device has no media store entries. */
    static File pictures() {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs just returns false when the folder already exists, so calling it every time is
        // harmless.
        dir.mkdirs();
        return dir;
    }

    static File picture(String name, int color) throws Exception {
        File file = new File(pictures(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap bitmap(int color) {
        // 40 by 30 pixels filled with a single colour, so the centre pixel that shows samples,
        // (20, 15), holds that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The picked red picture rather than a placeholder. */
    static boolean isRed(Drawable drawable) {
        return drawable instanceof BitmapDrawable && shows(((BitmapDrawable) drawable).getBitmap(), Color.RED);
    }

    /** Whether the picture is of that colour (JPEG may shift it a little). */
    static boolean shows(Bitmap bitmap, int color) {
        // Only the centre pixel is sampled, and each channel must differ from the target by less
        // than 16. For example, a red channel read as 240 passes (difference 15), but one read as
        // 239 fails.
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(c) - Color.red(color)) < 16 && Math.abs(Color.green(c) - Color.green(color)) < 16
                && Math.abs(Color.blue(c) - Color.blue(color)) < 16;
    }

    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels fills a row-major ARGB array with stride w, which is the layout
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // PURE_BARCODE lets the reader treat the bitmap as holding nothing but the code. decode
        // throws NotFoundException when no code is found, which fails the calling test.
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
