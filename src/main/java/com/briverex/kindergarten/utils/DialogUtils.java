/*
 * Builds and shows the app's pop-up dialogs with CustomDialog.Builder: a reusable loading spinner,
 * a personal QR card, a small edit/delete menu placed at a view, a group-name form, and many
 * bottom sheets that list choices in a RecyclerView. Except for the loading spinner, each show
 * method builds a new dialog on every call, stores it in its own static field, wires its click
 * listeners, then shows it if it is not already showing. In the list dialogs, tapping a row passes
 * the chosen object or string and its adapter position to DialogChooseItemCallBack.chooseItem,
 * then dismisses the dialog. Each public method runs inside a try block, so any exception ends
 * silently or as a log line instead of reaching the caller.
 */
package com.briverex.kindergarten.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.bean.res.TeacherOrParentBean;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.park.adapter.ChildRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.ClassRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.CopyAndDeleteRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.DietRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.MsgParentRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.WorkTypeRecycleAdapter;
import com.briverex.kindergarten.view.CustomDialog;

import d.g.a.logging.LogUtils;
import d.g.a.resources.ResourceHelper;
import app.system.ScreenUtils;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗类
 */
public class DialogUtils {
    /**
     * Each of these static fields holds the dialog that its show method built most recently. The
     * click listeners read the field when they are clicked, not when they are wired. So if the
     * same show method runs twice, the older dialog's buttons act on the newer instance.
     */
    static CustomDialog qrCodeDialog;
    static CustomDialog menuDialog;
    static CustomDialog groupNameDialog;
    static CustomDialog allStudentDialog;
    static CustomDialog childDialogParent;
    static CustomDialog classChooseDialog;
    static CustomDialog studentChooseDialog;
    static CustomDialog imAndPhoneDialogParent;
    static CustomDialog bigImageDialog;
    static CustomDialog fileImageDialog;
    static CustomDialog deleteAndCopyDialog;
    static CustomDialog deleteAndEditDialogTwo;
    static CustomDialog opoTypeChooseDialog;
    static CustomDialog workTypeChooseDialog;
    static CustomDialog dietChooseDialog;
    static CustomDialog shutUpeDialog;
    static CustomDialog chatTypeChooseDialog;

    /**
     * Unlike the other fields, this loading dialog is reused across calls. It is set back to null
     * on dismissal, so the next showProgressDialog call builds it again.
     */
    private static CustomDialog mLoadingDialog;
    /**
     * 圆形加载进度条,显示加载文本
     *
     * @param context
     * @param msg
     */
    public static void showProgressDialog(Context context, String msg) {
        try {
            // The loading dialog is created once and reused while it exists. Later calls only
            // change the text and show it if it is hidden. Because creation uses the first
            // caller's context, the instance stays bound to that context until it is dismissed,
            // or until that screen is destroyed, when a new one is built for this caller.
            Context owner = mLoadingDialog != null ? ((ContextWrapper) mLoadingDialog.getContext()).getBaseContext() : null;
            // A null owner means the dialog was never built or was cleared by
            // dissmisProgressDialog. An Activity owner that isDestroyed also forces a rebuild. An
            // owner that is not an Activity is kept and reused as it is.
            if (owner == null || owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                // Both the back key and an outside tap are disabled, so the 150 by 150 spinner
                // stays on screen until dissmisProgressDialog dismisses it.
                mLoadingDialog = new CustomDialog.Builder(context)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setContentView(R.layout.dialog_loading_layout)
                        .setWidth(150)
                        .setHeight(150)
                        .create();
            }
            // The label is updated on every call, even when the dialog is already visible.
            // Repeated calls with a new msg therefore change the text in place, and the isShowing
            // guard keeps show from running a second time.
            mLoadingDialog.setText(R.id.tv_progress, msg);
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
        }
    }
    /**
     * 关闭加载进度条
     */
    public static void dissmisProgressDialog() {
        try {
            if (mLoadingDialog != null || mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                // Clearing the field after dismissal makes the next showProgressDialog create a
                // fresh dialog with the new caller's context instead of reusing this one.
                // Exceptions raised here are swallowed by the empty catch.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
        }
    }



    /**
     * 展示个人二维码弹框
     */
    public static void showQrCode(View view) {
        // The QR card is a centred 300 by 450 dialog. The back key does not close it, but a tap
        // outside it does, and so does the tv_close button wired below.
        try {
            qrCodeDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_qr_code_dialog)//加载布局
                    .setWidth(300)//设置布局宽高
                    .setHeight(450)
                    .setGravity(Gravity.CENTER)//位置
                    .create();//创建布局
            ImageView iv_qr_code = qrCodeDialog.getViewById(R.id.iv_qr_code);
            ImageView iv_user_icon = qrCodeDialog.getViewById(R.id.iv_user_icon);
            TextView tv_user_name = qrCodeDialog.getViewById(R.id.tv_user_name);
            // The card is filled from the cached login user stored under "USER_LOGIN_INFO". When
            // the cache returns null, the method neither fills nor shows the dialog, because show
            // is called only inside this check.
            LoginResBean.UserBean loginInfo = CacheQueryUtils.getUserInfo(view.getContext(), "USER_LOGIN_INFO");
            if (loginInfo != null) {
                // The nickname is preferred. A null or zero-length nickName falls back to the name
                // field.
                tv_user_name.setText(TextUtils.isEmpty(loginInfo.nickName) ? loginInfo.name : loginInfo.nickName);
                // The avatar path is first passed through PhotoUtils.filePathCover, then handed to
                // GlideImageLoader together with the ic_default_boy_header resource.
                GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(loginInfo.headImageUrl), iv_user_icon);
                try {
                    // The QR bitmap encodes the user's cardNo, at a side of 185 dp converted to
                    // pixels for the current screen. This inner try keeps a failed QR generation
                    // from stopping the rest of the card, so the name and avatar still appear.
                    iv_qr_code.setImageBitmap(KinderGartenUtils.genQRCode(TextUtils.isEmpty(loginInfo.cardNo) ? "" : loginInfo.cardNo, ScreenUtils.dpToPx(view.getContext(), 185)));
                } catch (Exception e) {
                }
                // tv_close dismisses through the static field. It is the only in-layout way to
                // close the card, besides tapping outside it.
                qrCodeDialog.addOnItemClickListener(R.id.tv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (qrCodeDialog != null && qrCodeDialog.isShowing()) {
                            qrCodeDialog.dismiss();
                        }
                    }
                });
                if (!qrCodeDialog.isShowing()) {
                    qrCodeDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }

    public static void showMenuDialog(View view, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            //获得控件位置
            int[] location = new int[2];
            // getLocationOnScreen writes the anchor view's x and y screen coordinates into the
            // two-slot array. That array is then handed to setLocation, so the menu appears where
            // the pressed item is.
            view.getLocationOnScreen(location);
            // The menu is a small 110 by 28 popup with LEFT gravity. An outside tap closes it
            // without calling the callback.
            menuDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_delete_edit_dialog)//加载布局
                    .setWidth(110)//设置宽
                    .setHeight(28)//设置高
                    .setLocation(location)//ITEM控件的位置
                    .setGravity(Gravity.LEFT)//位置
                    .create();//创建布局
            // Edit reports the localized text_edit string with index 0, and delete reports
            // text_delete with index 1. Callers can switch on either value. The callback runs
            // before the dismissal, so it still sees the menu on screen.
            menuDialog.addOnItemClickListener(R.id.tv_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(ResourceHelper.getInstance(v.getContext()).getString2(R.string.text_edit), 0);
                    //隐藏对话框
                    if (menuDialog != null && menuDialog.isShowing())
                        menuDialog.dismiss();
                }
            });
            menuDialog.addOnItemClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(ResourceHelper.getInstance(v.getContext()).getString2(R.string.text_delete), 1);
                    //隐藏对话框
                    if (menuDialog != null && menuDialog.isShowing())
                        menuDialog.dismiss();
                }
            });
            if (!menuDialog.isShowing())
                menuDialog.show();
        } catch (Exception e) {
            // Unlike the silent catches elsewhere in this class, this failure is logged through
            // LogUtils.logInfo with the exception text.
            LogUtils.logInfo(e.toString());
        }
    }

    /**
     * 展示创建群
     *
     * @param view
     */
    public static void showGroupName(View view, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The group-name form is a centred 300 by 250 dialog holding an EditText, a create
            // button and a close icon.
            groupNameDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_group_name_dialog)//加载布局
                    .setWidth(300)//设置布局宽高
                    .setHeight(250)
                    .setGravity(Gravity.CENTER)//位置
                    .create();//创建布局
            ImageView iv_close = groupNameDialog.getViewById(R.id.iv_close);
            TextView tv_create = groupNameDialog.getViewById(R.id.tv_create);
            EditText et_name = groupNameDialog.getViewById(R.id.et_name);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupNameDialog != null && groupNameDialog.isShowing()) {
                        groupNameDialog.dismiss();
                    }
                }
            });
            // The create button checks only for a zero-length name. A name made only of spaces
            // passes this check. A valid name goes to chooseItem with index 0, but this listener
            // does not dismiss the dialog. It stays open until iv_close, an outside tap, or some
            // other dismiss on groupNameDialog closes it.
            tv_create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String nameStr = et_name.getText().toString();
                    if (TextUtils.isEmpty(nameStr)) {
                        // An empty name only shows a prompt asking for a group name, then returns,
                        // so the callback is never called with an empty string.
                        ToastUtils.showToast(v.getContext(), "请输入群组名称");
                        return;
                    }
                    if (dialogChooseItemCallBack != null) {
                        dialogChooseItemCallBack.chooseItem(nameStr, 0);
                    }
                }

            });
            if (!groupNameDialog.isShowing()) {
                groupNameDialog.show();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 选择孩子的弹框
     *
     * @param view
     */
    public static void showChooseChildDialog(View view, List<StudentInfoBean> isHaveStudentList, List<StudentInfoBean> allChildList, String message, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // This child picker is a bottom sheet 272 high whose width is the screen width
            // converted by pxToDp.
            allStudentDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_choose_child_dialog)//加载布局
                    .setGravity(Gravity.BOTTOM)//位置
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(272)
                    .create();//创建布局
            TextView tv_dialog_title = allStudentDialog.getViewById(R.id.tv_dialog_title);
            // A null or empty message hides the title. Otherwise the message is parsed with
            // Html.fromHtml, so markup in it is rendered. The class, student and work-type dialogs
            // instead set their title as plain text.
            if (TextUtils.isEmpty(message)) {
                tv_dialog_title.setVisibility(View.GONE);
            } else {
                tv_dialog_title.setText(Html.fromHtml(message));
                tv_dialog_title.setVisibility(View.VISIBLE);
            }
            RecyclerView rcv_type = allStudentDialog.getViewById(R.id.rcv_type);
            // Children are laid out four per row. GridDividerItemDecoration uses the
            // shape_ffffffff_10dp drawable and the value 20 to space the cells.
            rcv_type.setLayoutManager(new GridLayoutManager(rcv_type.getContext(), 4));
            rcv_type.addItemDecoration(new GridDividerItemDecoration(rcv_type.getContext(), R.drawable.shape_ffffffff_10dp, 20));
            // The adapter is built without data and receives isHaveStudentList only for colouring.
            // addData then fills it with allChildList, so adapter position i matches
            // allChildList.get(i), which the click handler relies on.
            BaseQuickAdapter<StudentInfoBean, BaseViewHolder> copyAndDeleteRecycleAdapter = new ChildGridRecycleAdapter(R.layout.item_choose_child_layout, isHaveStudentList, allChildList);
            copyAndDeleteRecycleAdapter.addData(allChildList);
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The tapped child is taken from allChildList by position and passed to the
                    // callback with that position. The sheet is then dismissed. Tapping works for
                    // every child, whether or not it is in isHaveStudentList.
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(allChildList.get(position), position);
                    if (allStudentDialog != null && allStudentDialog.isShowing()) {
                        allStudentDialog.dismiss();
                    }
                }
            });
            // tv_cancle only closes the sheet. It never calls the callback, so the caller receives
            // nothing on cancel.
            allStudentDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (allStudentDialog != null && allStudentDialog.isShowing()) {
                        allStudentDialog.dismiss();
                    }
                }
            });
            if (!allStudentDialog.isShowing()) {
                allStudentDialog.show();
            }
        } catch (Exception e) {
        }

    }

    /**
     * This adapter renders each student's name in the grid. The text colour depends on whether the
     * student's id appears in isHaveList, which is looked up on every bind.
     */
    private static class ChildGridRecycleAdapter extends BaseQuickAdapter<StudentInfoBean, BaseViewHolder> {
        List<StudentInfoBean> allChildList;
        List<StudentInfoBean> isHaveList;

        public ChildGridRecycleAdapter(int layoutResId, List<StudentInfoBean> isHaveStudentList, List<StudentInfoBean> allChildList) {
            super(layoutResId);
            this.allChildList = allChildList;
            this.isHaveList = isHaveStudentList;
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentInfoBean item) {
            TextView tv_child_name = helper.getView(R.id.tv_child_name);
            // isHaveStudent returns the bound item when an entry in isHaveList shares its id, and
            // null otherwise. Null gives color_FF121212, and a match gives color_FF484848.
            StudentInfoBean studentInfoBean = isHaveStudent(isHaveList, item);
            if (studentInfoBean == null) {
                tv_child_name.setTextColor(ResourceHelper.getInstance(tv_child_name.getContext()).getColor2(R.color.color_FF121212));
            } else {
                tv_child_name.setTextColor(ResourceHelper.getInstance(tv_child_name.getContext()).getColor2(R.color.color_FF484848));
            }
            tv_child_name.setText(item.name);
        }
    }


    /**
     * isHaveStudent compares ids with TextUtils.equals, which treats two null ids as equal. It
     * returns the item being looked up, not the list entry. For example, with list ids "a" and
     * "b", an item with id "b" returns the item, and id "c" returns null. A null list, or a null
     * item, also returns null.
     */
    private static StudentInfoBean isHaveStudent(List<StudentInfoBean> studentInfoBeans, StudentInfoBean item) {
        StudentInfoBean studentInfoBean = null;
        if (studentInfoBeans != null) {
            for (StudentInfoBean studentInfoBean1 : studentInfoBeans) {
                if (studentInfoBean1 != null && item != null) {
                    // The loop continues after a match instead of breaking. Every match sets the
                    // same item, so the result is unchanged.
                    if (TextUtils.equals(item.id, studentInfoBean1.id)) {
                        studentInfoBean = item;
                    }
                }
            }
        }
        return studentInfoBean;
    }

    /**
     * 选择班级的弹框
     *
     * @param view
     */
    public static void showClassChooseDialog(View view, List<ClassInfoBean> classInfoBeans, String message, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The class picker reuses the child-picker layout, 272 high at the bottom, but shows a
            // one-column vertical list with a plain-text title.
            classChooseDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_choose_child_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(272)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = classChooseDialog.getViewById(R.id.tv_dialog_title);
            if (TextUtils.isEmpty(message)) {
                tv_dialog_title.setVisibility(View.GONE);
            } else {
                tv_dialog_title.setText(message);
                tv_dialog_title.setVisibility(View.VISIBLE);
            }
            RecyclerView rcv_type = classChooseDialog.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            // ClassRecycleAdapter draws each ClassInfoBean row. The click listener is set before
            // the data, and positions then index into classInfoBeans.
            BaseQuickAdapter<ClassInfoBean, BaseViewHolder> copyAndDeleteRecycleAdapter = new ClassRecycleAdapter(R.layout.item_class_child_layout);
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(classInfoBeans.get(position), position);
                    if (classChooseDialog != null && classChooseDialog.isShowing()) {
                        classChooseDialog.dismiss();
                    }
                }
            });
            // setNewInstance hands classInfoBeans to the adapter, and the click handler reads the
            // same list by position. Row i therefore reports classInfoBeans.get(i), as long as the
            // caller does not change that list while the sheet is open.
            copyAndDeleteRecycleAdapter.setNewInstance(classInfoBeans);
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            classChooseDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classChooseDialog != null && classChooseDialog.isShowing()) {
                        classChooseDialog.dismiss();
                    }
                }
            });
            if (!classChooseDialog.isShowing()) {
                classChooseDialog.show();
            }
        } catch (Exception e) {
            // Failures are logged with the "日志打印：" tag and the exception text, and the dialog may
            // stay unshown.
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 选择学生的弹框
     *
     * @param view
     */
    public static void showStudentChooseDialog(View view, List<StudentInfoBean> studentInfoBeans, String message, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The student picker follows the class picker step for step, 272 high. It uses
            // ChildRecycleAdapter rows over StudentInfoBean, and a tap reports
            // studentInfoBeans.get(position).
            studentChooseDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_choose_child_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(272)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = studentChooseDialog.getViewById(R.id.tv_dialog_title);
            if (TextUtils.isEmpty(message)) {
                tv_dialog_title.setVisibility(View.GONE);
            } else {
                tv_dialog_title.setText(message);
                tv_dialog_title.setVisibility(View.VISIBLE);
            }
            RecyclerView rcv_type = studentChooseDialog.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<StudentInfoBean, BaseViewHolder> copyAndDeleteRecycleAdapter = new ChildRecycleAdapter(R.layout.item_class_child_layout);
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(studentInfoBeans.get(position), position);
                    if (studentChooseDialog != null && studentChooseDialog.isShowing()) {
                        studentChooseDialog.dismiss();
                    }
                }
            });
            // The student list is given to the adapter after the listener is set. Position i in
            // the list and in the adapter refer to the same student.
            copyAndDeleteRecycleAdapter.setNewInstance(studentInfoBeans);
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            studentChooseDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (studentChooseDialog != null && studentChooseDialog.isShowing()) {
                        studentChooseDialog.dismiss();
                    }
                }
            });
            if (!studentChooseDialog.isShowing()) {
                studentChooseDialog.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 家长选择孩子的弹框
     *
     * @param view
     */
    public static void showParentChildDialog(View view, List<StudentInfoBean> studentInfoBeans, String message, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // This is the parent's child picker: the same layout and ChildRecycleAdapter rows as
            // the student picker, but a shorter 180-high sheet.
            childDialogParent = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_choose_child_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(180)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = childDialogParent.getViewById(R.id.tv_dialog_title);
            if (TextUtils.isEmpty(message)) {
                tv_dialog_title.setVisibility(View.GONE);
            } else {
                tv_dialog_title.setText(message);
                tv_dialog_title.setVisibility(View.VISIBLE);
            }
            RecyclerView rcv_type = childDialogParent.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<StudentInfoBean, BaseViewHolder> copyAndDeleteRecycleAdapter = new ChildRecycleAdapter(R.layout.item_class_child_layout);
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(studentInfoBeans.get(position), position);
                    if (childDialogParent != null && childDialogParent.isShowing()) {
                        childDialogParent.dismiss();
                    }
                }
            });
            copyAndDeleteRecycleAdapter.setNewInstance(studentInfoBeans);
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            childDialogParent.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childDialogParent != null && childDialogParent.isShowing()) {
                        childDialogParent.dismiss();
                    }
                }
            });
            if (!childDialogParent.isShowing()) {
                childDialogParent.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 选择联系家长的弹框
     *
     * @param view
     */
    public static void showImAndPhoneDialog(View view, List<TeacherOrParentBean> parents, String message, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The contact picker uses layout_msg_parent_dialog, 220 high, and renders its title
            // with Html.fromHtml like the child grid does. Its MsgParentRecycleAdapter rows show
            // TeacherOrParentBean entries.
            imAndPhoneDialogParent = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_msg_parent_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(220)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = imAndPhoneDialogParent.getViewById(R.id.tv_dialog_title);
            if (TextUtils.isEmpty(message)) {
                tv_dialog_title.setVisibility(View.GONE);
            } else {
                tv_dialog_title.setText(Html.fromHtml(message));
                tv_dialog_title.setVisibility(View.VISIBLE);
            }
            RecyclerView rcv_type = imAndPhoneDialogParent.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<TeacherOrParentBean, BaseViewHolder> copyAndDeleteRecycleAdapter = new MsgParentRecycleAdapter(R.layout.item_class_child_layout);
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(parents.get(position), position);
                    if (imAndPhoneDialogParent != null && imAndPhoneDialogParent.isShowing()) {
                        imAndPhoneDialogParent.dismiss();
                    }
                }
            });
            copyAndDeleteRecycleAdapter.setNewInstance(parents);
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            imAndPhoneDialogParent.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imAndPhoneDialogParent != null && imAndPhoneDialogParent.isShowing()) {
                        imAndPhoneDialogParent.dismiss();
                    }
                }
            });
            if (!imAndPhoneDialogParent.isShowing()) {
                imAndPhoneDialogParent.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 展示大图的操作弹框
     *
     * @param view
     */
    public static void showBigImageDialog(View view, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The image action sheet is 170 high. It always has two fixed rows and no title.
            bigImageDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_big_image_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(170)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = bigImageDialog.getViewById(R.id.tv_dialog_title);
            // The title is always hidden here, because this sheet takes no message parameter.
            tv_dialog_title.setVisibility(View.GONE);
            RecyclerView rcv_type = bigImageDialog.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<String, BaseViewHolder> copyAndDeleteRecycleAdapter = new CopyAndDeleteRecycleAdapter(R.layout.item_class_child_layout);
            // Row 0 is "send to friend" and row 1 is "save image". The callback receives the row
            // text from adapter.getData together with its index, for example "保存图片" with 1.
            copyAndDeleteRecycleAdapter.addData("发送给朋友");
            copyAndDeleteRecycleAdapter.addData("保存图片");
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view1, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(adapter.getData().get(position), position);
                    if (bigImageDialog != null && bigImageDialog.isShowing()) {
                        bigImageDialog.dismiss();
                    }
                }
            });
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            bigImageDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bigImageDialog != null && bigImageDialog.isShowing()) {
                        bigImageDialog.dismiss();
                    }
                }
            });
            if (!bigImageDialog.isShowing()) {
                bigImageDialog.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 展示图片文件的选择弹框
     *
     * @param view
     */
    public static void showImageFileDialog(View view, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The attachment sheet offers row 0, choose images or videos, and row 1, choose a
            // file. Both are reported as their text and index.
            fileImageDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_file_image_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(170)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = fileImageDialog.getViewById(R.id.tv_dialog_title);
            tv_dialog_title.setVisibility(View.GONE);
            RecyclerView rcv_type = fileImageDialog.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<String, BaseViewHolder> copyAndDeleteRecycleAdapter = new CopyAndDeleteRecycleAdapter(R.layout.item_class_child_layout);
            copyAndDeleteRecycleAdapter.addData("选择图片视频");
            copyAndDeleteRecycleAdapter.addData("选择文件");
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view1, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(adapter.getData().get(position), position);
                    if (fileImageDialog != null && fileImageDialog.isShowing()) {
                        fileImageDialog.dismiss();
                    }
                }
            });
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            fileImageDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fileImageDialog != null && fileImageDialog.isShowing()) {
                        fileImageDialog.dismiss();
                    }
                }
            });
            if (!fileImageDialog.isShowing()) {
                fileImageDialog.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 展示复制、删除的弹框
     *
     * @param view
     */
    public static void showDeleteAndCopyDialog(View view, String msg, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The copy/delete sheet reuses the child-picker layout at 170 high, with an optional
            // plain-text title taken from msg.
            deleteAndCopyDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_choose_child_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(170)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = deleteAndCopyDialog.getViewById(R.id.tv_dialog_title);
            if (TextUtils.isEmpty(msg)) {
                tv_dialog_title.setVisibility(View.GONE);
            } else {
                tv_dialog_title.setText(msg);
                tv_dialog_title.setVisibility(View.VISIBLE);
            }
            RecyclerView rcv_type = deleteAndCopyDialog.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<String, BaseViewHolder> copyAndDeleteRecycleAdapter = new CopyAndDeleteRecycleAdapter(R.layout.item_class_child_layout);
            // Row 0 is copy and row 1 is delete. Tapping delete, for example, calls
            // chooseItem("删除", 1) and then closes the sheet.
            copyAndDeleteRecycleAdapter.addData("复制");
            copyAndDeleteRecycleAdapter.addData("删除");
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view1, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(adapter.getData().get(position), position);
                    if (deleteAndCopyDialog != null && deleteAndCopyDialog.isShowing()) {
                        deleteAndCopyDialog.dismiss();
                    }
                }
            });
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            deleteAndCopyDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteAndCopyDialog != null && deleteAndCopyDialog.isShowing()) {
                        deleteAndCopyDialog.dismiss();
                    }
                }
            });
            if (!deleteAndCopyDialog.isShowing()) {
                deleteAndCopyDialog.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    public static void showDeleteAndCopyTwoDialog(View view, String msg, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // This variant uses layout_edit_delete_dialog_bottom at 180 high. It offers edit at
            // index 0 and delete at index 1, with the same title rule as the copy/delete sheet.
            deleteAndEditDialogTwo = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_edit_delete_dialog_bottom)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(180)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = deleteAndEditDialogTwo.getViewById(R.id.tv_dialog_title);
            if (TextUtils.isEmpty(msg)) {
                tv_dialog_title.setVisibility(View.GONE);
            } else {
                tv_dialog_title.setText(msg);
                tv_dialog_title.setVisibility(View.VISIBLE);
            }
            RecyclerView rcv_type = deleteAndEditDialogTwo.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<String, BaseViewHolder> copyAndDeleteRecycleAdapter = new CopyAndDeleteRecycleAdapter(R.layout.item_class_child_layout);
            copyAndDeleteRecycleAdapter.addData("编辑");
            copyAndDeleteRecycleAdapter.addData("删除");
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view1, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(adapter.getData().get(position), position);
                    if (deleteAndEditDialogTwo != null && deleteAndEditDialogTwo.isShowing()) {
                        deleteAndEditDialogTwo.dismiss();
                    }
                }
            });
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            deleteAndEditDialogTwo.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteAndEditDialogTwo != null && deleteAndEditDialogTwo.isShowing()) {
                        deleteAndEditDialogTwo.dismiss();
                    }
                }
            });
            if (!deleteAndEditDialogTwo.isShowing()) {
                deleteAndEditDialogTwo.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 会话聊天记录的操作类型dialog
     *
     * @param view
     */
    public static void showOpoTypeChooseDialog(View view, ConversationInfo conversationInfo, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The conversation action sheet sets no height, unlike most sibling sheets, so its
            // size is left to the builder and layout.
            opoTypeChooseDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_file_image_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = opoTypeChooseDialog.getViewById(R.id.tv_dialog_title);
            tv_dialog_title.setVisibility(View.GONE);
            RecyclerView rcv_type = opoTypeChooseDialog.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            CopyAndDeleteRecycleAdapter copyAndDeleteRecycleAdapter = new CopyAndDeleteRecycleAdapter(R.layout.item_class_child_layout);
            // The adapter is attached before any rows exist. Rows that the group query adds later
            // therefore go straight into the list on screen.
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            // The first row is always the chat_delete string from resources, at position 0 for
            // both one-to-one and group conversations.
            copyAndDeleteRecycleAdapter.addData(view.getContext().getResources().getString(R.string.chat_delete));
            // For a group, the group info for this conversation id is fetched asynchronously. The
            // extra rows can appear after the sheet is already showing. If the query fails, only
            // the delete row is ever listed.
            if (conversationInfo.isGroup()) {
                List<String> groupIDList = new ArrayList<>();
                groupIDList.add(conversationInfo.getId());
                V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfos) {
                        // An empty result list, or a null first result, adds no rows.
                        if (v2TIMGroupInfos.size() > 0) {
                            V2TIMGroupInfoResult v2TIMGroupInfoResult = v2TIMGroupInfos.get(0);
                            if (v2TIMGroupInfoResult != null) {
                                V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResult.getGroupInfo();
                                //是否是群主
                                if (TextUtils.equals(V2TIMManager.getInstance().getLoginUser(), v2TIMGroupInfo.getOwner())) {
                                    if (v2TIMGroupInfo.isAllMuted()) {
                                        copyAndDeleteRecycleAdapter.addData("取消禁言");
                                    } else {
                                        copyAndDeleteRecycleAdapter.addData("禁言");
                                    }
                                    copyAndDeleteRecycleAdapter.addData("解散群组");
                                    // This refresh redraws the list after the asynchronous
                                    // additions, which may arrive after show has already run.
                                    copyAndDeleteRecycleAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            } else {
                // A one-to-one conversation keeps just the single delete row.
                copyAndDeleteRecycleAdapter.notifyDataSetChanged();
            }
            // The listener reads adapter.getData when tapped, so rows added later by the group
            // query report their own text and position.
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view1, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(adapter.getData().get(position), position);
                    if (opoTypeChooseDialog != null && opoTypeChooseDialog.isShowing()) {
                        opoTypeChooseDialog.dismiss();
                    }
                }
            });
            opoTypeChooseDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opoTypeChooseDialog != null && opoTypeChooseDialog.isShowing()) {
                        opoTypeChooseDialog.dismiss();
                    }
                }
            });
            if (!opoTypeChooseDialog.isShowing()) {
                opoTypeChooseDialog.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 展示工作汇报的弹框
     *
     * @param view
     */
    public static void showWorkTypeChooseDialog(View view, List<ConfigResBean> workTypeInfoBeans, String msg, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The work-report type picker uses the child-picker layout, 272 high, with
            // ConfigResBean rows drawn by WorkTypeRecycleAdapter.
            workTypeChooseDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_choose_child_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(272)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = workTypeChooseDialog.getViewById(R.id.tv_dialog_title);
            if (TextUtils.isEmpty(msg)) {
                tv_dialog_title.setVisibility(View.GONE);
            } else {
                tv_dialog_title.setText(msg);
                tv_dialog_title.setVisibility(View.VISIBLE);
            }
            RecyclerView rcv_type = workTypeChooseDialog.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<ConfigResBean, BaseViewHolder> copyAndDeleteRecycleAdapter = new WorkTypeRecycleAdapter(R.layout.item_class_child_layout);
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(workTypeInfoBeans.get(position), position);
                    if (workTypeChooseDialog != null && workTypeChooseDialog.isShowing()) {
                        workTypeChooseDialog.dismiss();
                    }
                }
            });
            copyAndDeleteRecycleAdapter.setNewInstance(workTypeInfoBeans);
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            workTypeChooseDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (workTypeChooseDialog != null && workTypeChooseDialog.isShowing()) {
                        workTypeChooseDialog.dismiss();
                    }
                }
            });
            if (!workTypeChooseDialog.isShowing()) {
                workTypeChooseDialog.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 展示餐食类型的弹框
     *
     * @param view
     */
    public static void showDietChooseDialog(View view, List<ConfigResBean> dietBeans, String msg, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The meal-type picker mirrors the work-type picker, but draws its ConfigResBean rows
            // with DietRecycleAdapter.
            dietChooseDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_choose_child_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(272)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = dietChooseDialog.getViewById(R.id.tv_dialog_title);
            if (TextUtils.isEmpty(msg)) {
                tv_dialog_title.setVisibility(View.GONE);
            } else {
                tv_dialog_title.setText(msg);
                tv_dialog_title.setVisibility(View.VISIBLE);
            }
            RecyclerView rcv_type = dietChooseDialog.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<ConfigResBean, BaseViewHolder> copyAndDeleteRecycleAdapter = new DietRecycleAdapter(R.layout.item_class_child_layout);
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(dietBeans.get(position), position);
                    if (dietChooseDialog != null && dietChooseDialog.isShowing()) {
                        dietChooseDialog.dismiss();
                    }
                }
            });
            copyAndDeleteRecycleAdapter.setNewInstance(dietBeans);
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            dietChooseDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dietChooseDialog != null && dietChooseDialog.isShowing()) {
                        dietChooseDialog.dismiss();
                    }
                }
            });
            if (!dietChooseDialog.isShowing()) {
                dietChooseDialog.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 展示禁言操作的弹框
     *
     * @param view
     */
    public static void showShutUpeDialog(View view, String opeType, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The mute action sheet sets no height and has one row, whose text is the caller's
            // opeType.
            shutUpeDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_file_image_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = shutUpeDialog.getViewById(R.id.tv_dialog_title);
            tv_dialog_title.setVisibility(View.GONE);
            RecyclerView rcv_type = shutUpeDialog.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<String, BaseViewHolder> copyAndDeleteRecycleAdapter = new CopyAndDeleteRecycleAdapter(R.layout.item_class_child_layout);
            // Because the only row is opeType, a tap always reports opeType with position 0.
            copyAndDeleteRecycleAdapter.addData(opeType);
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(adapter.getData().get(position), position);
                    if (shutUpeDialog != null && shutUpeDialog.isShowing()) {
                        shutUpeDialog.dismiss();
                    }
                }
            });
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            shutUpeDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shutUpeDialog != null && shutUpeDialog.isShowing()) {
                        shutUpeDialog.dismiss();
                    }
                }
            });
            if (!shutUpeDialog.isShowing()) {
                shutUpeDialog.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 展示聊天类型的弹框
     *
     * @param view
     */
    public static void showChatTypeChooseDialog(View view, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // The new-chat sheet offers create group chat at position 0 and create one-to-one chat
            // at position 1.
            chatTypeChooseDialog = new CustomDialog.Builder(view.getContext())
                    .setCancelable(false)//按下取消键不可取消
                    .setCanceledOnTouchOutside(true)//点击外面可取消
                    .setContentView(R.layout.layout_file_image_dialog)//加载布局
                    .setWidth(ScreenUtils.pxToDp(view.getContext(), ScreenUtils.getScreenWidth(view.getContext())))//设置宽
                    .setHeight(170)
                    .setGravity(Gravity.BOTTOM)//位置
                    .create();//创建布局
            TextView tv_dialog_title = chatTypeChooseDialog.getViewById(R.id.tv_dialog_title);
            tv_dialog_title.setVisibility(View.GONE);
            RecyclerView rcv_type = chatTypeChooseDialog.getViewById(R.id.rcv_type);
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            BaseQuickAdapter<String, BaseViewHolder> copyAndDeleteRecycleAdapter = new CopyAndDeleteRecycleAdapter(R.layout.item_class_child_layout);
            copyAndDeleteRecycleAdapter.addData("创建群聊");
            copyAndDeleteRecycleAdapter.addData("创建单聊");
            copyAndDeleteRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view1, int position) {
                    // The row text and index go to the callback, so a caller can branch on either
                    // one before the sheet closes.
                    if (dialogChooseItemCallBack != null)
                        dialogChooseItemCallBack.chooseItem(adapter.getData().get(position), position);
                    if (chatTypeChooseDialog != null && chatTypeChooseDialog.isShowing()) {
                        chatTypeChooseDialog.dismiss();
                    }
                }
            });
            rcv_type.setAdapter(copyAndDeleteRecycleAdapter);
            chatTypeChooseDialog.addOnItemClickListener(R.id.tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatTypeChooseDialog != null && chatTypeChooseDialog.isShowing()) {
                        chatTypeChooseDialog.dismiss();
                    }
                }
            });
            if (!chatTypeChooseDialog.isShowing()) {
                chatTypeChooseDialog.show();
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }
}
