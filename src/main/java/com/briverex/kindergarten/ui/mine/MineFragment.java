/*
 * Shows the signed-in user's profile and a settings menu, and routes taps on that menu to other
 * screens or actions. Views arrive through MineFragment_ViewBinding, which sends every wired click
 * to onClick. Profile data comes first from the cached login entry stored under "USER_LOGIN_INFO".
 * getUserInfo refetches the profile from the server when the fragment is shown again or a
 * "REFRESH_USERINFO" event arrives, writes the new user back into that same cache entry, and
 * redraws through initUserInfo. The camera-permission menu item starts FaceDetectorActivity with
 * request code 1001, and its photo comes back through onActivityResult to be uploaded.
 */
package com.briverex.kindergarten.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralafen.lib.shared.SharedCacheUtils;
import com.dralafen.lib.sql.util.CacheDaoUtil;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.net.lib.base.BaseResBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.base.BaseFragment;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.login.LoginActivity;
import com.briverex.kindergarten.ui.login.UpdatePwdActivity;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import data.cache.lib.sql.bean.CacheBean;
import app.system.SystemUtils;
import app.storage.FileUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.statusbar.StatusBarUtils;
import d.g.a.toast.ToastUtils;

import java.io.File;
import java.util.List;

public class MineFragment extends BaseFragment {

    ImageView iv_head_icon;

    TextView tv_user_name;

    TextView tv_user_introduction;

    ImageView iv_next_icon;

    ImageView iv_qr_code;

    /**
     * view_line_parent, tv_menu_name_parent and tv_msg_status_parent are shown or hidden together
     * by initUserInfo according to the cached role.
     */
    View view_line_parent;

    TextView tv_menu_name_parent;

    TextView tv_msg_status_parent;

    TextView tv_msg_status_one;

    /**
     * Holds the cache-size text. initView sets it, and the clear-cache case in onClick refreshes
     * it.
     */
    TextView tv_msg_status_two;

    TextView tv_msg_status_four;

    ImageView iv_face;

    @Override
    protected int getLayoutId() {
        return R.layout.frament_mine;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setDarkStatusBar(getActivity());
        // Returns null when nothing is cached. initUserInfo then returns early and the profile
        // views keep their layout defaults until getUserInfo succeeds.
        LoginResBean loginResBean = CacheQueryUtils.getLoginInfo(getActivity(), "USER_LOGIN_INFO");
        initUserInfo(loginResBean != null ? loginResBean.user : null);
        // If reading the size throws, the label keeps whatever text it had.
        try {
            tv_msg_status_two.setText(FileUtils.getCacheSize(getActivity()));
        } catch (Exception e) {
        }
        // For example, a version name of "2.3" is shown as "V2.3".
        tv_msg_status_four.setText("V" + SystemUtils.getVersionName(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 1001. A standard RESULT_OK (-1), a cancel (0) or a null Intent is
        // ignored, so the face screen must reply with 1001 itself.
        if (data != null && requestCode == 1001 && resultCode == 1001) {
            String path = data.getStringExtra("photo_path");
            File file = new File(path);
            // A response with code 200 shows a toast, and a failure toasts the message it carries.
            // onFinish is empty, so no progress dialog is closed after the upload.
            UserApi.faceCollection(file, new CustomObserver<BaseResBean<String>>(getActivity()) {

                @Override
                public void onFail(String message, BaseResBean<String> bean) {
                    ToastUtil.toastShortMessage(message);
                }

                @Override
                public void onSuccess(BaseResBean<String> bean) {
                    if (bean != null && bean.code == 200) {
                        ToastUtil.toastShortMessage("上传成功");
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Label and value ids of one row share a case, so tapping either half of a row opens the same
     * screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cllt_head_info:
                ((KinderGartenActivity) getActivity()).start(getActivity(), MyMsgActivity.class, null);
                break;
            case R.id.tv_exit:
                // The session cookie goes too, or the next launch would open the main screen.
                SharedCacheUtils.getInstance(getActivity()).putString("Set-Cookie", "");
                // The flag string is sent exactly as spelled; any receiver must compare against
                // this same literal.
                KinderGartenUtils.sendBroadcast("LOGINLOUT", null);
                ((KinderGartenActivity) getActivity()).start(getActivity(), LoginActivity.class, null);
                // Finishing the host activity removes it from the back stack, so pressing back on
                // the login screen does not return here.
                getActivity().finish();
                break;
            case R.id.tv_menu_name_two:
            case R.id.tv_msg_status_two:
                // The cache is cleared before the size is re-read, so the label shows the value
                // after clearing. The toast appears even if that re-read fails.
                FileUtils.clearCache(getActivity());
                try {
                    tv_msg_status_two.setText(FileUtils.getCacheSize(getActivity()));
                } catch (Exception e) {
                }
                ToastUtils.showToast(getActivity(), "缓存清理成功");
                break;
            case R.id.iv_qr_code:
                DialogUtils.showQrCode(v);
                break;
            case R.id.tv_menu_name_four:
            case R.id.tv_msg_status_four:
                ((KinderGartenActivity) getActivity()).start(getActivity(), AboutUsActivity.class, null);
                break;
            case R.id.tv_menu_name_three:
            case R.id.tv_msg_status_three:
                ((KinderGartenActivity) getActivity()).start(getActivity(), UpdatePwdActivity.class, null);
                break;
            case R.id.tv_menu_name_parent:
            case R.id.tv_msg_status_parent:
                ((KinderGartenActivity) getActivity()).start(getActivity(), MakeQrCodeActivity.class, null);
                break;
            case R.id.tv_menu_name_five:
            case R.id.tv_msg_status_five:
                // The camera permission is requested only when this row is tapped. Granting it
                // starts the face screen, whose result is handled in onActivityResult.
                XXPermissions permissionRequest = XXPermissions.with(getActivity());
                permissionRequest.permission("android.permission.CAMERA");
                permissionRequest.request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            // permanently denied: point the user to the app's permission settings
                            ToastUtils.showToast(getActivity(),
                                    ResourceHelper.getInstance(getActivity()).getString2(R.string.permission_never_tip));
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            // The permission was refused but can still be asked for again, so only
                            // a toast is shown.
                            ToastUtils.showToast(getActivity(),
                                    ResourceHelper.getInstance(getActivity()).getString2(R.string.permission_never_fail));
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The face screen opens only when every requested permission was granted.
                        // Otherwise the same failure toast as a plain denial is shown.
                        if (all) {
                            ((KinderGartenActivity) getActivity()).start(getActivity(), FaceDetectorActivity.class, null, 1001);
                        } else {
                            ToastUtils.showToast(getActivity(),
                                    ResourceHelper.getInstance(getActivity()).getString2(R.string.permission_never_fail));
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Because the fragment is shown and hidden rather than recreated, becoming visible again
        // reapplies the dark status bar and refetches the profile.
        if (hidden == false) {
            StatusBarUtils.setDarkStatusBar(getActivity());
            getUserInfo();
        }
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {
        if (TextUtils.equals(eventBean.getFlag(), "REFRESH_USERINFO")) {
            getUserInfo();
        }
    }

    /**
     * On success, the new user replaces the cached one and the views are redrawn. On failure,
     * nothing changes.
     */
    private void getUserInfo() {
        UserApi.getCurrentUser(new CustomObserver<BaseResBean<LoginResBean.UserBean>>(getContext()) {
            @Override
            public void onSuccess(BaseResBean<LoginResBean.UserBean> bean) {
                try {
                    // Read-modify-write on the cache row: the stored JSON is parsed, only its user
                    // field is replaced, and the result is serialized back into the same entity.
                    // The other fields of the login result are kept.
                    CacheBean entity = CacheQueryUtils.queryCacheForKEY(getActivity(), "USER_LOGIN_INFO");
                    if (entity != null) {
                        String resbean = entity.getValueStr();
                        if (!TextUtils.isEmpty(resbean)) {
                            LoginResBean loginResBean = new Gson().fromJson(resbean, LoginResBean.class);
                            if (loginResBean != null) {
                                loginResBean.user = bean.data;
                            }
                            entity.setValueStr(new Gson().toJson(loginResBean));
                            CacheDaoUtil.getInstance(getActivity()).update(entity);
                        }
                    }
                } catch (Exception e) {
                }
                // Runs whether or not the cache update above succeeded, because that block catches
                // its own exceptions.
                initUserInfo(bean.data);
            }

            @Override
            public void onFail(String s, BaseResBean<LoginResBean.UserBean> orgListResBeanBaseResBean) {

            }

            @Override
            public void onFinish() {
                // Closes any progress dialog DialogUtils has open. This method does not show one
                // itself.
                DialogUtils.dissmisProgressDialog();
            }
        });
    }

    private void initUserInfo(LoginResBean.UserBean bean) {
        if (bean == null) return;
        if (bean == null) {
            return;
        }
        // The nickname is used unless it is null or empty. For example, nickName "" with name "A"
        // shows "A".
        tv_user_name.setText(TextUtils.isEmpty(bean.nickName) ? bean.name : bean.nickName);
        // Both branches load headImageUrl through PhotoUtils.filePathCover and show the garden
        // name. They differ only in the placeholder image and in whether the parent-only menu row
        // is visible.
        if (TextUtils.equals(KinderGartenUtils.getRoleType(getContext()), "家长")) {
            GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(bean.headImageUrl), iv_head_icon);
            tv_user_introduction.setText(CacheQueryUtils.getGardenName(getActivity()));
            view_line_parent.setVisibility(View.VISIBLE);
            tv_menu_name_parent.setVisibility(View.VISIBLE);
            tv_msg_status_parent.setVisibility(View.VISIBLE);
        } else {
            GlideImageLoader.loadImage(R.mipmap.ic_park_choose_pic, PhotoUtils.filePathCover(bean.headImageUrl), iv_head_icon);
            tv_user_introduction.setText(CacheQueryUtils.getGardenName(getActivity()));
            view_line_parent.setVisibility(View.GONE);
            tv_menu_name_parent.setVisibility(View.GONE);
            tv_msg_status_parent.setVisibility(View.GONE);
        }
    }
}
