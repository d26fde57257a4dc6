/*
 * Shows and edits the signed-in user's profile: onCreate fills the views from the cached login
 * info and picks a parent layout (avatar and nickname rows shown) or a teacher layout (both
 * hidden). Tapping the head row lets the user pick a photo, which is held in currPhoto until save.
 * Saving chains network calls: with a new photo it uploads the file, sends the returned path as
 * the head image, then changes the nickname; without one it changes only the nickname. The
 * progress dialog opened on save is closed at whichever step ends the chain, and the last step
 * broadcasts REFRESH_USERINFO so other screens can reload.
 */
package com.briverex.kindergarten.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import d.g.a.toast.ToastUtils;
import d.g.a.resources.ResourceHelper;

import com.huantansheng.easyphotos.callback.SelectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人信息
 */
public class MyMsgActivity extends KinderGartenActivity {

    /**
     * Each view field here is assigned by MyMsgActivity_ViewBinding, which looks it up by id, and
     * is set back to null by its unbind.
     */
    TextView tv_title;

    ImageView iv_head_icon;

    RelativeLayout layout_head;

    View view_nick;

    TextView tv_nick_title;

    EditText et_nick;

    ImageView iv_delete;

    TextView tv_account;

    TextView tv_name_title;

    TextView tv_name;

    TextView tv_identity;

    TextView tv_school;

    TextView tv_class;

    /**
     * Photo picked in the head selector but not yet saved; null means a save keeps the current
     * avatar and only updates the nickname.
     */
    Photo currPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_mine_msg));

        et_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the trimmed text is non-empty, so a nickname of
                // only spaces such as "  " hides it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        // Profile comes from the login response cached under "USER_LOGIN_INFO"; if nothing is
        // cached, initUserInfo does nothing and the views keep their layout defaults.
        LoginResBean loginResBean = CacheQueryUtils.getLoginInfo(this, "USER_LOGIN_INFO");
        initUserInfo(loginResBean);
    }

    /**
     * Fills the read-only fields and the nickname editor; the name row also shows nickName and the
     * class row is always cleared. The role string decides the layout: "家长" (parent) shows the
     * avatar and nickname rows with the child-name label, while any other role hides both rows,
     * uses the my-name label and overwrites the identity text taken from roleName with the teacher
     * string.
     */
    private void initUserInfo(LoginResBean loginResBean){
        if (loginResBean != null) {
            LoginResBean.UserBean userBean = loginResBean.user;
            if (userBean != null) {
                if (userBean != null) {
                    et_nick.setText(userBean.nickName);
                    tv_account.setText(userBean.mobile);
                    tv_name.setText(userBean.nickName);
                    tv_identity.setText(loginResBean.roleName);
                    tv_school.setText(CacheQueryUtils.getGardenName(MyMsgActivity.this));
                    tv_class.setText("");
                    if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")){
                        GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(userBean.headImageUrl), iv_head_icon);
                        layout_head.setVisibility(View.VISIBLE);
                        view_nick.setVisibility(View.VISIBLE);
                        tv_name_title.setText(R.string.text_child_name);
                    } else {
                        GlideImageLoader.loadImage(R.mipmap.ic_park_choose_pic, PhotoUtils.filePathCover(userBean.headImageUrl), iv_head_icon);
                        layout_head.setVisibility(View.GONE);
                        view_nick.setVisibility(View.GONE);
                        tv_name_title.setText(R.string.text_my_name);
                        tv_identity.setText(R.string.text_teacher);
                    }
                }
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_msg;
    }

    @Override
    protected void reciverMesssage(EventBean event) {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_head:
                // Only the first selected photo is kept, and a null or empty result clears
                // currPhoto so a later save skips the upload. The picked file is previewed at once
                // from its local path; nothing is sent until save.
                PhotoUtils.open(this, 4, null, "image", new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> images, boolean selectedOriginal) {
                        currPhoto = (photos != null && photos.size() > 0) ? photos.get(0) : null;
                        if (currPhoto != null) {
                            GlideImageLoader.loadImage(R.mipmap.ic_default_img, currPhoto.path, iv_head_icon);
                        }
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                et_nick.setText("");
                break;
            case R.id.tv_save: //保存
                try {
                    String nickName = et_nick.getText().toString();
                    // This check does not trim, so unlike the delete-icon check a nickname made
                    // only of spaces passes and is sent as typed.
                    if (TextUtils.isEmpty(nickName)){
                        ToastUtils.showToast(MyMsgActivity.this, "请输入昵称");
                        return;
                    }

                    // In this class the dialog is dismissed when the nickname update finishes, on
                    // upload failure or empty result, or in the catch below.
                    DialogUtils.showProgressDialog(this, "保存中...");
                    // No picked photo goes straight to the nickname update; a picked photo goes
                    // through uploadHeadPic first, whose chain also ends in the nickname update.
                    if (currPhoto == null){
                        updateUserInfo(nickName);
                    } else {
                        uploadHeadPic(nickName);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    DialogUtils.dissmisProgressDialog();
                    ToastUtils.showToast(MyMsgActivity.this, "头像上传失败");
                }
                break;
        }
    }

    /**
     * Wraps the single pending photo in a list because PhotoUtils.photoToFile takes a list; the
     * throws clause lets onClick's catch close the dialog if the conversion fails.
     */
    private void uploadHeadPic(final String nickName) throws Exception{
        List<Photo> photoList = new ArrayList<>();
        photoList.add(currPhoto);
        ParkApi.uploadFilesWithParts(this, "image", "", PhotoUtils.photoToFile(this, photoList), new CustomObserver<BaseResBean<List<FileReqBean>>>(this) {
            @Override
            public void onFail(String error_msg, BaseResBean<List<FileReqBean>> data) {
                DialogUtils.dissmisProgressDialog();
                ToastUtils.showToast(MyMsgActivity.this, error_msg);
            }

            @Override
            public void onSuccess(BaseResBean<List<FileReqBean>> response) {
                if (response != null) {
                    if (response.data != null && response.data.size() > 0) {
                        // Only the first uploaded entry's enclosure_path is used; the early return
                        // keeps the dialog open because updateHeadUrl continues the chain.
                        String filePath = response.data.get(0).enclosure_path;
                        updateHeadUrl(filePath, nickName);
                        return;
                    }
                }
                // A null response or an empty data list counts as a failed upload and ends the
                // chain with the dialog closed.
                DialogUtils.dissmisProgressDialog();
                ToastUtils.showToast(MyMsgActivity.this, "头像上传失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the uploaded path as the head image, then starts the nickname update from onFinish
     * rather than onSuccess, so that step does not hang on this call's onSuccess.
     */
    private void updateHeadUrl(String headUrl, final String nickName){
        if (!TextUtils.isEmpty(headUrl)){
            // The regex "\\\\" matches one backslash, so a server path like "upload\img\a.jpg"
            // becomes "upload/img/a.jpg"; an empty or null path is passed on unchanged.
            headUrl = headUrl.replaceAll("\\\\", "/");
        }
        UserApi.changeHeadImage(headUrl, new CustomObserver<BaseResBean>(this) {
            @Override
            public void onSuccess(BaseResBean response) {

            }

            @Override
            public void onFail(String error_msg, BaseResBean data) {
                ToastUtils.showToast(MyMsgActivity.this, error_msg);
            }

            @Override
            public void onFinish() {
                updateUserInfo(nickName);
            }
        });
    }

    /**
     * Final step of a save; its onFinish closes the dialog opened in onClick and broadcasts
     * REFRESH_USERINFO with no payload.
     */
    private void updateUserInfo(final String nickName){
        UserApi.changeNickName(nickName, new CustomObserver<BaseResBean<String>>(this) {
            @Override
            public void onSuccess(BaseResBean<String> response) {
                // The toast text is the server's data string from the response.
                ToastUtils.showToast(MyMsgActivity.this, response.data);
            }

            @Override
            public void onFail(String error_msg, BaseResBean<String> data) {
                ToastUtils.showToast(MyMsgActivity.this, error_msg);
            }

            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
                //发送广播，告诉其它页面更新
                KinderGartenUtils.sendBroadcast("REFRESH_USERINFO", null);
            }
        });
    }
}
