/*
 * Shows a code image fetched from the server and lets the user save it to the gallery or share it
 * to WeChat. onCreate sets the title and starts the request. onSuccess builds a bitmap from the
 * returned code, shows it, and writes it into the cache directory. The click handler reads the
 * shared fields bitmap and qr_file_path, so saving and sharing only work once a response has
 * produced that file.
 */
package com.briverex.kindergarten.ui.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.QrCodeBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import d.g.a.resources.ResourceHelper;
import d.g.a.share.ShareUtils;
import app.storage.FileUtils;
import app.system.ScreenUtils;
import d.g.a.toast.ToastUtils;
import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;

/**
 * 功    能:我的二维码
 */
public class MakeQrCodeActivity extends KinderGartenActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    /**
     * Empty until onSuccess assigns a cache file path; the click handler reads an empty path, or a
     * path whose file is missing, as not ready.
     */
    String qr_file_path = "";
    /**
     * The in-memory image that the save button inserts into the gallery; the file at qr_file_path
     * only decides whether saving is allowed.
     */
    Bitmap bitmap;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }

    @OnClick({R.id.iv_back, R.id.tv_save_pic, R.id.tv_wx_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_save_pic:
                // Until the request succeeds and the write completes, this branch shows the toast
                // asking the user to reopen the page.
                if (TextUtils.isEmpty(qr_file_path) || !new File(qr_file_path).exists()) {
                    ToastUtils.showToast(this, "图片保存失败，请重新进入页面");
                    return;
                }
                // The cache directory is private to the app, so the picture is copied into the
                // shared image collection, where the gallery shows it.
                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, new File(qr_file_path).getName(), null);
                ToastUtils.showToast(this, "保存成功，请前往相册查看");
                break;
            case R.id.tv_wx_pic:
                // An empty path or a missing file is refused before sharing, as for saving.
                if (TextUtils.isEmpty(qr_file_path) || !new File(qr_file_path).exists()) {
                    ToastUtils.showToast(this, "图片保存失败，请重新进入页面");
                    return;
                }
                ShareUtils.shareImageToWechat(this, qr_file_path);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_qr_desrc));
        requestQRCode();
    }

    //request
    private void requestQRCode() {
        // onFinish dismisses the progress dialog that DialogUtils manages.
        ParkApi.getQrData(new CustomObserver<BaseResBean<QrCodeBean>>(this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String error, BaseResBean<QrCodeBean> data) {
                ToastUtils.showToast(MakeQrCodeActivity.this, error);
            }

            @Override
            public void onSuccess(BaseResBean<QrCodeBean> qrCodeBeanBaseResBean) {
                try {
                    // Fallback text, used when the response, its data or its qrCode is null or
                    // empty.
                    String code="无效二维码";
                    if(qrCodeBeanBaseResBean!=null&&qrCodeBeanBaseResBean.data!=null&&!TextUtils.isEmpty(qrCodeBeanBaseResBean.data.qrCode)){
                        code=qrCodeBeanBaseResBean.data.qrCode;
                    }
                    // 185 dp is converted to pixels for the screen, so at a density of 2.0 the
                    // image is 370 px wide.
                    bitmap = KinderGartenUtils.genQRCode(code,
                            ScreenUtils.dpToPx(MakeQrCodeActivity.this, 185));
                } catch (Exception e) {
                    // If building from the server code throws, the bitmap is rebuilt from the
                    // fallback text; this second call has no guard of its own.
                    bitmap = KinderGartenUtils.genQRCode("无效二维码",
                            ScreenUtils.dpToPx(MakeQrCodeActivity.this, 185));
                }
                iv_qr_code.setImageBitmap(bitmap);
                try {
                    // The current time in milliseconds names the file, so each successful response
                    // writes a new file.
                    qr_file_path = FileUtils.getCacheDirectory(MakeQrCodeActivity.this) + System.currentTimeMillis() + ".jpg";
                    FileUtils.saveCompressedBitmap(bitmap, qr_file_path, 800);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
