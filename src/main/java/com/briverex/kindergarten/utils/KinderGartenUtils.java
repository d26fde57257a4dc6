/*
 * Static helpers for the kindergarten app's screens. They turn server beans into display shapes:
 * relative times, two-level comment trees, comma-joined ids and names, and date- or name-keyed
 * record groups. They also track the current user's likes against ids cached by CacheQueryUtils,
 * render QR codes, build multipart upload parts, and wire IM login and chat navigation. Most
 * methods are transforms over the lists passed in, but several change their arguments in place,
 * among them comment children, like lists, record groups and adapter data. The one shared static
 * field, builder, is replaced by each updateVersion call before the version check runs with
 * compareVersion and the custom dialogs built below.
 */
package com.briverex.kindergarten.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ImApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.PubDataEntry;
import com.briverex.kindergarten.bean.VersionBean;
import com.briverex.kindergarten.bean.res.AppraiseBean;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.LoginImCallback;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.msg.ChatActivity;
import com.briverex.kindergarten.view.BaseDialog;

import d.g.a.logging.LogUtils;
import d.g.a.toast.ToastUtils;
import app.system.SystemUtils;
import app.network.ServiceFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class KinderGartenUtils {
    /**
     * Turns a publish time in epoch milliseconds into a Chinese relative label using whole minutes
     * elapsed. Under 1 minute gives "刚刚", under 60 gives minutes, up to 1440 gives hours, and up
     * to 7200 (five days) gives days. Anything older falls back to a yyyy-MM-dd date. Each unit
     * uses integer division, so 90 minutes ago yields "1小时前" and 1500 minutes ago yields "1天前".
     */
    public static String calculatePubTimeText(long pubTimeLong) {
        // A time in the future makes diff negative, so minutes is below 1 and the label is "刚刚".
        long diff = System.currentTimeMillis() - pubTimeLong;
        int minutes = (int) ((diff / 1000) / 60);
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes >= 1 && minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes >= 60 && minutes <= 24 * 60) {
            return (minutes / 60) + "小时前";
        } else if (minutes > 24 * 60 && minutes <= 24 * 60 * 5) {
            return (minutes / (24 * 60)) + "天前";
        } else {
            // Beyond five days the label is an absolute date, formatted by DateUtils.dateCoverStr
            // from the same timestamp.
            Date date = new Date();
            date.setTime(pubTimeLong);
            return DateUtils.dateCoverStr(date, "yyyy-MM-dd");
        }
    }

    /**
     * 判断所选媒体是视频还是图片
     *
     * @param listPhoto
     * @return
     */
    public static String checkPhotoType(List<Photo> listPhoto) {
        // Only a single selected item can be classed as video, matched by a type of "video/mp4" or
        // the bare "video". A null list, an empty list, several items, or any other type all
        // return "image".
        if (listPhoto != null && listPhoto.size() == 1) {
            //输出视频
            if (TextUtils.equals(listPhoto.get(0).type, "video/mp4") || TextUtils.equals(listPhoto.get(0).type, "video"))
                return "video";
        }
        return "image";
    }

    /**
     * Parses a dimension string as a base-10 int. Because every parse exception is swallowed, it
     * returns 0 when the string is null, empty, non-numeric or out of int range.
     */
    public static int getWidthOrHeight(String widthOrHeightStr) {
        int widOrHeig = 0;
        try {
            widOrHeig = Integer.parseInt(widthOrHeightStr);
        } catch (Exception e) {
        }
        return widOrHeig;
    }

    /**
     * 给评论分类组装
     *
     * @param commentResBeans
     * @return
     */
    public static List<CommentResBean> assembeGoupComment(List<CommentResBean> commentResBeans) {
        // Builds a two-level comment tree. Entries with an empty feedbackId are top-level, and the
        // rest are replies attached to the top-level entry whose id equals their feedbackId. Only
        // the top-level list is returned, so a reply whose feedbackId names no top-level id is not
        // in the result. Null elements are skipped, and a null or empty input gives an empty list.
        List<CommentResBean> parentCommentRes = new ArrayList<>();
        List<CommentResBean> childernCommentRes = new ArrayList<>();
        if (commentResBeans != null && commentResBeans.size() > 0) {
            for (CommentResBean mCommentResBean : commentResBeans) {
                if (mCommentResBean != null) {
                    if (TextUtils.isEmpty(mCommentResBean.feedbackId)) {
                        parentCommentRes.add(mCommentResBean);
                    } else {
                        childernCommentRes.add(mCommentResBean);
                    }
                }
            }
            // Attaching and sorting run only when both kinds exist. With no replies at all, the
            // top-level list comes back in input order, unsorted.
            if (parentCommentRes.size() > 0 && childernCommentRes.size() > 0) {
                for (CommentResBean mParentCommentResBean : parentCommentRes) {
                    for (CommentResBean myChildernCommentResBean : childernCommentRes) {
                        if (TextUtils.equals(mParentCommentResBean.id, myChildernCommentResBean.feedbackId)) {
                            // childComment is created lazily on the passed bean itself, so the
                            // input objects are changed in place and reused in the result.
                            if (mParentCommentResBean.childComment == null)
                                mParentCommentResBean.childComment = new ArrayList<>();
                            mParentCommentResBean.childComment.add(myChildernCommentResBean);
                        }
                    }

                    //根据 updateTime 子评论根据时间排序
                    if (mParentCommentResBean.childComment != null && mParentCommentResBean.childComment.size() > 0) {
                        // Replies read oldest first, ascending by updateTime parsed with the full
                        // yyyy-MM-dd HH:mm:ss pattern.
                        Collections.sort(mParentCommentResBean.childComment, new Comparator<CommentResBean>() {
                            @Override
                            public int compare(CommentResBean o1, CommentResBean o2) {
                                return DateUtils.getDate(o1.updateTime, "yyyy-MM-dd HH:mm:ss").compareTo(DateUtils.getDate(o2.updateTime, "yyyy-MM-dd HH:mm:ss"));
                            }
                        });
                    }
                }

                //根据 updateTime 父评论根据时间排序
                if (parentCommentRes.size() > 0) {
                    // Top-level comments go the other way, newest first, because o2 is compared
                    // against o1.
                    Collections.sort(parentCommentRes, new Comparator<CommentResBean>() {
                        @Override
                        public int compare(CommentResBean o1, CommentResBean o2) {
                            return DateUtils.getDate(o2.updateTime, "yyyy-MM-dd HH:mm:ss").compareTo(DateUtils.getDate(o1.updateTime, "yyyy-MM-dd HH:mm:ss"));
                        }
                    });
                }

            }
        }

        return parentCommentRes;
    }

    /**
     * 组装学生
     *
     * @param limit
     * @return
     */
    public static List<StudentInfoBean> assemeStudent(List<StudentInfoBean> studentInfoBeans, int limit) {
        // Returns a new list holding the first limit students, or all of them when there are
        // fewer; the input must not be null. For 5 students and a limit of 3, the result holds the
        // first 3.
        List<StudentInfoBean> mStudents = new ArrayList<>();
        if (studentInfoBeans.size() >= limit) {
            mStudents.addAll(studentInfoBeans.subList(0, limit));
        } else {
            mStudents.addAll(studentInfoBeans);
        }

        return mStudents;
    }

    public static List<StudentInfoBean> assemeStudent(List<StudentInfoBean> studentInfoBeans) {
        List<StudentInfoBean> mStudents = new ArrayList<>();
        // A synthetic "全部" entry with id "-1" always leads, followed by at most the first 3 real
        // students, so the result holds between 1 and 4 items.
        mStudents.add(new StudentInfoBean("全部", "-1"));
        if (studentInfoBeans.size() > 3) {
            mStudents.addAll(studentInfoBeans.subList(0, 3));
        } else {
            mStudents.addAll(studentInfoBeans);
        }

        return mStudents;
    }

    /**
     * 组装学生id
     *
     * @param studentInfoBeans
     * @return
     */
    public static String assemeStudentId(List<StudentInfoBean> studentInfoBeans) {
        // Joins student ids with commas and skips null beans; ids "3" and "5" give "3,5". The
        // check is on whether the text is still empty, so a leading null or empty id is
        // overwritten by the next one rather than leaving a leading comma. A null list gives "".
        String stuStr = "";
        if (studentInfoBeans != null) {
            for (StudentInfoBean mStudentInfoBean : studentInfoBeans) {
                if (mStudentInfoBean != null) {
                    if (TextUtils.isEmpty(stuStr))
                        stuStr = mStudentInfoBean.id;
                    else
                        stuStr += ("," + mStudentInfoBean.id);
                }
            }
        }
        return stuStr;
    }

    /**
     * 组装学生名字
     *
     * @param studentInfoBeans
     * @return
     */
    public static String assemeStudentName(List<StudentInfoBean> studentInfoBeans) {
        // Same joining rule as assemeStudentId, but over name, so names "A" and "B" give "A,B".
        String stuStr = "";
        if (studentInfoBeans != null) {
            for (StudentInfoBean mStudentInfoBean : studentInfoBeans) {
                if (mStudentInfoBean != null) {
                    if (TextUtils.isEmpty(stuStr))
                        stuStr = mStudentInfoBean.name;
                    else
                        stuStr += ("," + mStudentInfoBean.name);
                }
            }
        }
        return stuStr;
    }

    /**
     * Removes, in place, the comment whose id equals commentId together with every entry whose
     * feedbackId equals it, i.e. its direct replies. The list itself must be non-null because
     * removeAll runs outside the guard; an empty commentId only means nothing is collected.
     */
    public static void removeComment(String commentId, List<CommentResBean> commentResBeans) {
        // Matches are gathered into a separate list first and removed afterwards, since removing
        // from commentResBeans while the for-each loop walks it would throw
        // ConcurrentModificationException.
        List<CommentResBean> mCommentResBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(commentId) && commentResBeans != null && commentResBeans.size() > 0) {
            for (CommentResBean mCommentResBean : commentResBeans) {
                if (TextUtils.equals(commentId, mCommentResBean.id) || TextUtils.equals(commentId, mCommentResBean.feedbackId)) {
                    mCommentResBeans.add(mCommentResBean);
                }
            }
        }

        commentResBeans.removeAll(mCommentResBeans);
    }

    /**
     * 组装自己评论的内容
     *
     * @param context
     * @param inbus   动态id
     * @return
     */
    public static CommentResBean assembeComment(Context context, String inbus, CommentResBean feedback) {
        // Builds a comment authored by the logged-in user for the item inbus, using the cached
        // user id and name. When feedback is given, its content, id, feedbackId and feedbackName
        // are copied over, so the result carries the same identity as that comment rather than a
        // new one.
        CommentResBean mCommentResBean = new CommentResBean();

        mCommentResBean.inUser = CacheQueryUtils.getUserId(context);
        mCommentResBean.inBus = inbus;
        mCommentResBean.userName = CacheQueryUtils.getUserName(context);

        if (feedback != null) {
            mCommentResBean.content = feedback.content;
            mCommentResBean.id = feedback.id;
            mCommentResBean.feedbackId = feedback.feedbackId;
            mCommentResBean.feedbackName = feedback.feedbackName;
            // The reply target's user is taken from feedback.inUser, the author of the comment
            // being copied.
            mCommentResBean.feedbackUserId = feedback.inUser;
        }

        return mCommentResBean;
    }

    public static String getRoleType(Context mContext) {
        // Maps the cached login's roleName to one of four role strings. A missing login, or any
        // other roleName including null, falls back to "游客".
        LoginResBean mLoginResBean = CacheQueryUtils.getLoginInfo(mContext, "USER_LOGIN_INFO");
        if (mLoginResBean != null) {
            if (TextUtils.equals(mLoginResBean.roleName, "老师"))
                return "老师";
            else if (TextUtils.equals(mLoginResBean.roleName, "家长"))
                return "家长";
            else if (TextUtils.equals(mLoginResBean.roleName, "游客"))
                return "游客";
            else if (TextUtils.equals(mLoginResBean.roleName, "园长"))
                return "园长";
        }
        return "游客";
    }


    /**
     * 组装当前用户添加赞
     *
     * @param context
     * @param mAppraiseBeans
     * @return
     */
    public static List<AppraiseBean> addCurrAppraise(Context context, List<AppraiseBean> mAppraiseBeans) {

        // A null list is replaced with a new one so the returned list is always usable, but in
        // that case the caller must keep the returned reference.
        if (mAppraiseBeans == null)
            mAppraiseBeans = new ArrayList<>();

        // Appends a like for the cached user without checking for an existing one, so callers pair
        // it with currIsAppraise. The cached user bean must be present, since its fields are read
        // without a null check.
        LoginResBean.UserBean mUserBean = CacheQueryUtils.getUserInfo(context, "USER_LOGIN_INFO");

        AppraiseBean mAppraiseBean = new AppraiseBean();
        // The display name prefers nickName and falls back to name when the nickname is null or
        // empty.
        mAppraiseBean.name = TextUtils.isEmpty(mUserBean.nickName) ? mUserBean.name : mUserBean.nickName;
        mAppraiseBean.upStatus = "1";
        mAppraiseBean.createUser = mUserBean.id;

        mAppraiseBeans.add(mAppraiseBean);

        return mAppraiseBeans;
    }


    /**
     * 移除当前用户添加赞
     *
     * @param context
     * @param mAppraiseBeans
     * @return
     */
    public static List<AppraiseBean> removeCurrAppraise(Context context, List<AppraiseBean> mAppraiseBeans) {
        if (mAppraiseBeans == null)
            mAppraiseBeans = new ArrayList<>();

        AppraiseBean currAppraiseBean = null;

        // Scans the whole list and keeps the last entry whose createUser equals the cached user
        // id, then removes just that one entry.
        for (AppraiseBean mAppraiseBean : mAppraiseBeans) {
            if (TextUtils.equals(mAppraiseBean.createUser, CacheQueryUtils.getUserId(context))) {
                currAppraiseBean = mAppraiseBean;
            }
        }
        // With no match, currAppraiseBean stays null, and remove(null) then removes nothing unless
        // the list holds a null element.
        mAppraiseBeans.remove(currAppraiseBean);

        return mAppraiseBeans;
    }

    /**
     * 判断当前用户是否添加了赞
     *
     * @param context
     * @param mAppraiseBeans
     * @return
     */
    public static boolean currIsAppraise(Context context, List<AppraiseBean> mAppraiseBeans) {
        // Returns true if any like's createUser equals the cached user id; null or empty lists
        // give false. The lookup sits inside the loop, so the cached id is read again for each
        // element.
        boolean isAppaise = false;
        if (mAppraiseBeans != null && mAppraiseBeans.size() > 0) {
            for (AppraiseBean mAppraiseBean : mAppraiseBeans) {
                if (TextUtils.equals(mAppraiseBean.createUser, CacheQueryUtils.getUserId(context))) {
                    isAppaise = true;
                }
            }
        }
        return isAppaise;
    }


    /**
     * 组装点赞的人员姓名
     *
     * @param mAppraiseBeans
     * @return
     */
    public static String assembeAppraise(List<AppraiseBean> mAppraiseBeans) {
        // Comma-joins liker names in list order, so "A" and "B" give "A,B". It follows the same
        // empty-text rule as assemeStudentId, and a null or empty list gives "".
        String names = "";
        if (mAppraiseBeans != null && mAppraiseBeans.size() > 0) {
            for (AppraiseBean mAppraiseBean : mAppraiseBeans) {
                if (TextUtils.isEmpty(names)) {
                    names = mAppraiseBean.name;
                } else {
                    names += ("," + mAppraiseBean.name);
                }
            }
        }
        return names;
    }

    /**
     * 是否具有当前的权限
     *
     * @param inPermission
     * @param onPermission
     * @return
     */
    public static boolean isPermission(String inPermission, String onPermission) {

        // The check is plain substring containment: "12" is found in "1,12", and "1" is also found
        // in "12". inPermission must not be null.
        if (inPermission.contains(onPermission)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 二维码生成
     *
     * @param text                   二维码的文本
     * @param widthPix               二维码的宽度
     * @param heightPix              二维码的高度
     * @param character_set          字符转换（"utf-8"）
     * @param error_correction       容错率（"H"）
     * @param margin                 边框空白区域（"2"） 值越大 白色区域越大 二维码内容图形区域越小 显得精致
     * @param colorBlack             二维码颜色
     * @param backgroundColorGibbous 背景色
     * @return
     */
    public static Bitmap createQRCodeBitmap(String text, int widthPix, int heightPix, String character_set, String error_correction,
                                            String margin, int colorBlack, int backgroundColorGibbous) {
        /** 1.合法性判断 **/
        // 字符串内容判空
        if (TextUtils.isEmpty(text)) {
            // Null or empty text returns null before any encoding, so callers must handle a null
            // bitmap.
            return null;
        }
        // 宽和高>=0
        if (widthPix < 0 || heightPix < 0) {
            // A negative width or height also returns null.
            return null;
        }
        try {
            /** 2.设置二维码相关配置，生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // Each hint is added only when its string is non-empty, so an empty argument leaves
            // the library default for that setting.
            if (!TextUtils.isEmpty(character_set))
                hst.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式设置
            if (!TextUtils.isEmpty(error_correction))
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction); // 容错级别设置
            if (!TextUtils.isEmpty(margin))
                hst.put(EncodeHintType.MARGIN, margin); // 空白边距设置
            // The matrix is requested at the target size, so no later scaling step touches the
            // modules.
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPix * heightPix];
            // Pixels are filled row-major at index y * widthPix + x, matching the stride of
            // widthPix passed to setPixels below. Set bits get colorBlack and clear bits get the
            // background colour.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = colorBlack; //黑色色块像素设置
                    } else {
                        pixels[y * widthPix + x] = backgroundColorGibbous; // 白色色块像素设置
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // ARGB_8888 keeps the full colour values passed in, including alpha.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, which is printed and turned into a null result.
        return null;
    }

    public static Bitmap genQRCode(String ival_String, int wandh) {

        Bitmap mBitmap = null;

        try {

            // 生成二维矩阵,编码时指定大小,

            // 不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            mBitmap = KinderGartenUtils.createQRCodeBitmap(ival_String,
                    wandh,
                    wandh, "UTF-8",
                    "Q",
                    "0",
                    Color.BLACK,
                    Color.WHITE);

        } catch (Exception e) {

            e.printStackTrace();

        }
        return mBitmap;
    }

    /**
     * Holds the builder from the most recent updateVersion call; each call replaces it.
     */
    static DownloadBuilder builder;

    /**
     * Compares dot-separated versions segment by segment as integers, padding the shorter one with
     * zeros. "1.10" against "1.9" gives 1 because 10 > 9, and "1.0" against "1" gives 0. A
     * non-numeric segment throws NumberFormatException.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.trim().split("\\.");
        String[] b = v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y)
                return x < y ? -1 : 1;
        }
        return 0;
    }

    public static void updateVersion(Context context) {
        // Asks the server at the base URL plus "version/get" for the latest version and uses the
        // listener to decide whether to offer an update. The configured builder is stored in the
        // static field and then started with executeMission.
        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl(ServiceFactory.getBaseUrl() + "version/get")
                .request(new RequestVersionListener() {
                    @Override
                    public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                        try {
                            BaseResBean mBaseResBean = new Gson().fromJson(result,BaseResBean.class);

                            // The envelope's data field is cast to String and decoded a second
                            // time, so data must arrive as a JSON string holding the VersionBean,
                            // not as a nested object. Anything else lands in the catch below and
                            // yields null.
                            String dataStr = (String) mBaseResBean.data;

                            VersionBean mVersionBean = new Gson().fromJson(dataStr,VersionBean.class);

                            // An update is offered only when the server's androidVersion is
                            // strictly greater than the installed version name; equal or older
                            // versions return null. A NumberFormatException from compareVersion is
                            // caught by the same catch.
                            if(compareVersion(mVersionBean.androidVersion, SystemUtils.getVersionName(context)) > 0) {
                                // The UIData carries the download URL and the content text that
                                // the custom version dialog shows.
                                UIData uiData = UIData.create();
                                uiData.setTitle("更新标题");
                                uiData.setDownloadUrl(mVersionBean.andriodUrl);
                                uiData.setContent(mVersionBean.androidContent);
                                return uiData;
                            }else
                                return null;
                        } catch (Exception e) {
                        }
                        return null;

                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                    }
                });

        // Because the download is not direct, the version dialog appears first. The download then
        // shows the in-app progress dialog with no notification, runs on a foreground service, and
        // shows a dialog if it fails.
        builder.setDirectDownload(false);
        builder.setShowNotification(false);
        builder.setRunOnForegroundService(true);
        builder.setShowDownloadingDialog(true);//设置进度条Dialog是否显示
        builder.setShowDownloadFailDialog(true);// 设置下载失败后是否显示提示Dialog

        // These three listeners supply the custom dialogs for the offer, the progress and the
        // failure states.
        builder.setCustomVersionDialogListener(createCustomDialogTwo());
        builder.setCustomDownloadingDialogListener(createCustomDownloadingDialog());
        builder.setCustomDownloadFailedListener(createCustomDownloadFailedDialog());

        builder.executeMission(context);
    }

    /**
     * 是否有此学生
     *
     * @param studentInfoBeans
     * @param studentInfoBean
     * @return
     */
    public static StudentInfoBean isHaveStudent(List<StudentInfoBean> studentInfoBeans, StudentInfoBean studentInfoBean) {
        // Returns the element of studentInfoBeans whose id equals the given student's id, so the
        // caller gets the list's own instance. It returns null when either input is null or empty,
        // or when no id matches.
        if (studentInfoBeans != null && studentInfoBeans.size() > 0 && studentInfoBean != null) {
            for (StudentInfoBean myStudentInfoBean : studentInfoBeans) {
                if (TextUtils.equals(myStudentInfoBean.id, studentInfoBean.id)) {
                    return myStudentInfoBean;
                }
            }
        }

        return null;
    }

    private static CustomVersionDialogListener createCustomDialogTwo() {
        // Builds the update offer dialog from the custom layout and puts the UIData content into
        // tv_msg; touching outside cancels it.
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            textView.setText(versionBundle.getContent());

            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    private static CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {

            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                // Only the dialog is created here; progress is filled in afterwards by updateUI.
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
                return baseDialog;
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                // Views are looked up on each update, then the bar and the text are set. The text
                // is formatted from the versionchecklib_progress string with the progress value.
                TextView tvProgress = dialog.findViewById(R.id.tv_progress);
                ProgressBar progressBar = dialog.findViewById(R.id.pb);
                progressBar.setProgress(progress);
                tvProgress.setText(dialog.getContext().getString(R.string.versionchecklib_progress, progress));
            }
        };
    }

    private static CustomDownloadFailedListener createCustomDownloadFailedDialog() {
        return (context, versionBundle) -> {
            // The failure dialog is the custom layout only, with no data bound to it.
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_failed_dialog);
            return baseDialog;
        };
    }

    private static void forceUpdate() {
        // Ends the app by killing its own process, with System.exit(1) following as a second exit
        // path.
        int id = Process.myPid();
        Process.killProcess(id);
        System.exit(1);
    }

    /**
     * 发送广播
     *
     * @param flag
     * @param obj
     */
    public static void sendBroadcast(String flag, Object obj) {
        // Wraps the flag and payload in an EventBean and posts it on the default EventBus, so
        // subscribers to EventBean receive both.
        EventBean mEventBean = new EventBean();
        mEventBean.setFlag(flag);
        mEventBean.setObj(obj);
        EventBus.getDefault().post(mEventBean);
    }

    public static void loginIm(Context context,LoginImCallback loginImCallback) {
        // Logs into the IM SDK with the cached user id and signature. Both outcomes are reported
        // through onSuccess: success passes data.toString(), or "" when data is null, and failure
        // passes the error message. A null callback is allowed.
        TUIKit.login(CacheQueryUtils.getUserId(context), CacheQueryUtils.getUserSign(context), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if(loginImCallback != null)
                    loginImCallback.onSuccess(data != null?data.toString():"");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if(loginImCallback != null)
                    loginImCallback.onSuccess(errMsg);
            }
        });
    }

    /**
     * 聊天界面跳转
     *
     * @param context
     * @param type
     * @param uuid
     * @param nickname
     */
    public static void jumpToChat(Context context,int type, String uuid, String nickname) {
        // Opens ChatActivity with a ChatInfo holding the conversation type, the peer id and the
        // chat name.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(type);
        chatInfo.setId(uuid);
        chatInfo.setChatName(nickname);
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("chatInfo", chatInfo);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the activity.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chatIntent);
    }

    public static void connectRongIM(final Context context,String token, LoginImCallback loginImCallback) {
    }

    /**
     * 获取IM账号，成功后跳转聊天或登录IM
     */
    public static void getIMId(final Context context, final String uuid, final String nickname, final LoginImCallback loginImCallback) {
        // Requests the IM account for uuid. What happens next depends on loginImCallback, so the
        // same call serves both opening a chat and logging in.
        ImApi.getIMId(uuid, new CustomObserver<BaseResBean<String>>(context) {
            @Override
            public void onSuccess(BaseResBean<String> baseResBean) {
                // Without a callback, the chat with uuid is opened as type 1. With one, IM login
                // runs instead and its result goes to that callback.
                if (loginImCallback == null)
                    jumpToChat(context,1,uuid, nickname);
                else
                    loginIm(context,loginImCallback);
            }

            @Override
            public void onFail(String errorMsg, BaseResBean<String> baseResBean) {
                // The error is always shown as a toast, and it is also passed to the callback
                // through onSuccess when one is supplied.
                ToastUtils.showToast(context, errorMsg);
                if(loginImCallback != null)
                    loginImCallback.onSuccess(errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 设置适配器空视图
     *
     * @param context
     * @param singleStudentAdapter
     * @param emptyText
     */
    public static void setAdapterEmptyView(Context context, BaseQuickAdapter singleStudentAdapter, String emptyText) {
        // Shows emptyText by clearing the adapter's data, making sure an empty view is attached,
        // and then refreshing.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.pub_empty_view, null);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText(emptyText);
        // getData() is cleared in place, so any list the adapter shares with the caller is emptied
        // too.
        singleStudentAdapter.getData().clear();
        // The view is attached only when no empty layout exists yet. On later calls the newly
        // inflated view and its text are not attached.
        if (singleStudentAdapter.getEmptyLayout() == null) {
            singleStudentAdapter.setEmptyView(emptyView);
        }
        singleStudentAdapter.notifyDataSetChanged();
    }


    //上传文件图片
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Wraps each file as a form-data part under the field name "fileO", keeping the file's own
        // name. The list must not be null, and an empty list gives no parts.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("fileO", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(String ivalKey,List<File> files) {
        // Same as above, but the caller supplies the field name.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(ivalKey, file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    //上传文件图片
    public static List<MultipartBody.Part> filesToMultipartBodyPart(List<File> files) {
        // Same as above, with the field name "file".
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 将记录按日期分组组装为PubDataEntry
     *
     * @param recordOrActionDesrcTypeBeans
     * @return
     */
    public static List<PubDataEntry> assemeRecordData(List<RecordOrActionDesrcTypeBean> recordOrActionDesrcTypeBeans, List<PubDataEntry> originData) {

        // Groups records by day into PubDataEntry items, merged into originData so a newly loaded
        // page joins the groups already shown. Each origin group's list is reused as the map
        // value, so new records append into those existing lists. The LinkedHashMap keeps origin
        // groups first, in their order, then new days in first-seen order.
        LinkedHashMap<String, List<RecordOrActionDesrcTypeBean>> linkedHashMap = new LinkedHashMap<>();
        if (originData != null) {
            for (PubDataEntry pubDataEntry : originData) {
                linkedHashMap.put(pubDataEntry.dateStr, pubDataEntry.datas);
            }
        }


        List<PubDataEntry> pubDataEntries = new ArrayList<>();

        // Only a non-empty new list produces output; a null or empty one returns an empty list,
        // not originData.
        if (recordOrActionDesrcTypeBeans != null && recordOrActionDesrcTypeBeans.size() > 0) {
            try {
                for (RecordOrActionDesrcTypeBean mRecordOrActionDesrcTypeBean : recordOrActionDesrcTypeBeans) {
                    // The day key is busRecord.updateTime reformatted from yyyy-MM-dd HH:mm:ss to
                    // yyyy-MM-dd, so every record of one day shares a key. busRecord must be
                    // non-null.
                    String updataTime = DateUtils.dateStyleCover(mRecordOrActionDesrcTypeBean.busRecord.updateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

                    if (linkedHashMap.containsKey(updataTime)) {
                        List<RecordOrActionDesrcTypeBean> mRecordOrActionDesrcTypeBeanList = linkedHashMap.get(updataTime);
                        // An origin group with a null list gets a new list, which is stored back
                        // under the same key.
                        if (mRecordOrActionDesrcTypeBeanList == null) {
                            mRecordOrActionDesrcTypeBeanList = new ArrayList<>();
                            linkedHashMap.put(updataTime, mRecordOrActionDesrcTypeBeanList);
                        }
                        mRecordOrActionDesrcTypeBeanList.add(mRecordOrActionDesrcTypeBean);
                    } else {
                        List<RecordOrActionDesrcTypeBean> mRecordOrActionDesrcTypeBeanList = new ArrayList<>();
                        mRecordOrActionDesrcTypeBeanList.add(mRecordOrActionDesrcTypeBean);
                        linkedHashMap.put(updataTime, mRecordOrActionDesrcTypeBeanList);
                    }
                }

                for (Map.Entry<String, List<RecordOrActionDesrcTypeBean>> entry : linkedHashMap.entrySet()) {

                    List<RecordOrActionDesrcTypeBean> recordOrActionDesrcTypeBeanList = entry.getValue();

                    //根据 updateTime 排序
                    Collections.sort(recordOrActionDesrcTypeBeanList, new Comparator<RecordOrActionDesrcTypeBean>() {
                        @Override
                        public int compare(RecordOrActionDesrcTypeBean o1, RecordOrActionDesrcTypeBean o2) {
                            // Within a group, records go newest first. When either time fails to
                            // parse, the pair compares equal, and because the sort is stable they
                            // keep their relative order.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date dt1 = null;
                            Date dt2 = null;
                            try {
                                dt1 = format.parse(o1.busRecord.updateTime);
                                dt2 = format.parse(o2.busRecord.updateTime);
                                return dt2.compareTo(dt1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }
                    });

                    // Every record in every group, old or new, gets its view type set again from
                    // busRecord.code: BUS001 gives 1, BUS002 gives 4, BUS006 gives 3, and any
                    // other code gives 6.
                    for (RecordOrActionDesrcTypeBean mRecordOrActionDesrcTypeBean : recordOrActionDesrcTypeBeanList) {
                        // 根据记录编码设置条目类型
                        if (TextUtils.equals(mRecordOrActionDesrcTypeBean.busRecord.code, "BUS001")) {
                            mRecordOrActionDesrcTypeBean.setType(1);
                        } else if (TextUtils.equals(mRecordOrActionDesrcTypeBean.busRecord.code, "BUS002")) {
                            mRecordOrActionDesrcTypeBean.setType(4);
                        } else if (TextUtils.equals(mRecordOrActionDesrcTypeBean.busRecord.code, "BUS006")) {
                            mRecordOrActionDesrcTypeBean.setType(3);
                        } else {
                            mRecordOrActionDesrcTypeBean.setType(6);
                        }
                    }
                    // Groups are rebuilt as new PubDataEntry objects around the same lists, so the
                    // result shares lists with originData.
                    pubDataEntries.add(new PubDataEntry(entry.getKey(), recordOrActionDesrcTypeBeanList));
                }
            } catch (Exception e) {
                // Any exception stops processing; the entries built so far are returned, and the
                // error is only logged.
                LogUtils.logInfo(e.toString());
            }
        }


        return pubDataEntries;
    }

    /**
     * Merges into originData the same way as assemeRecordData, but keys on the record's own
     * updateTime and gives every item type 6. When isLeave is true, sorting is skipped, so those
     * groups keep arrival order.
     */
    public static List<PubDataEntry> assemeRecordDataForHealth(List<RecordOrActionDesrcTypeBean> recordOrActionDesrcTypeBeans, List<PubDataEntry> originData, boolean isLeave) {

        LinkedHashMap<String, List<RecordOrActionDesrcTypeBean>> linkedHashMap = new LinkedHashMap<>();
        if (originData != null) {
            for (PubDataEntry pubDataEntry : originData) {
                linkedHashMap.put(pubDataEntry.dateStr, pubDataEntry.datas);
            }
        }


        List<PubDataEntry> pubDataEntries = new ArrayList<>();

        if (recordOrActionDesrcTypeBeans != null && recordOrActionDesrcTypeBeans.size() > 0) {
            try {
                for (RecordOrActionDesrcTypeBean mRecordOrActionDesrcTypeBean : recordOrActionDesrcTypeBeans) {
                    // Records with a null or empty updateTime are left out of the grouping.
                    String updataTime = mRecordOrActionDesrcTypeBean.updateTime;

                    if (!TextUtils.isEmpty(updataTime)) {
                        try {
                            // The time is first parsed by DateUtils.getDate. If that throws, it is
                            // reformatted from the full yyyy-MM-dd HH:mm:ss pattern instead, and
                            // the result becomes the day key.
                            Date date = DateUtils.getDate(updataTime);
                            updataTime = DateUtils.dateCoverStr(date, "yyyy-MM-dd");
                        } catch (Exception e) {
                            updataTime = DateUtils.dateStyleCover(updataTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                        }

                        if (linkedHashMap.containsKey(updataTime)) {
                            List<RecordOrActionDesrcTypeBean> mRecordOrActionDesrcTypeBeanList = linkedHashMap.get(updataTime);
                            if (mRecordOrActionDesrcTypeBeanList == null) {
                                mRecordOrActionDesrcTypeBeanList = new ArrayList<>();
                                linkedHashMap.put(updataTime, mRecordOrActionDesrcTypeBeanList);
                            }
                            mRecordOrActionDesrcTypeBeanList.add(mRecordOrActionDesrcTypeBean);
                        } else {
                            List<RecordOrActionDesrcTypeBean> mRecordOrActionDesrcTypeBeanList = new ArrayList<>();
                            mRecordOrActionDesrcTypeBeanList.add(mRecordOrActionDesrcTypeBean);
                            linkedHashMap.put(updataTime, mRecordOrActionDesrcTypeBeanList);
                        }

                    }
                }

                for (Map.Entry<String, List<RecordOrActionDesrcTypeBean>> entry : linkedHashMap.entrySet()) {

                    List<RecordOrActionDesrcTypeBean> recordOrActionDesrcTypeBeanList = entry.getValue();

                    // When isLeave is false, each group is sorted newest first by the full
                    // timestamp, and unparseable pairs compare equal.
                    if (!isLeave) {
                        //根据 updateTime 排序
                        Collections.sort(recordOrActionDesrcTypeBeanList, new Comparator<RecordOrActionDesrcTypeBean>() {
                            @Override
                            public int compare(RecordOrActionDesrcTypeBean o1, RecordOrActionDesrcTypeBean o2) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date dt1 = null;
                                Date dt2 = null;
                                try {
                                    dt1 = format.parse(o1.updateTime);
                                    dt2 = format.parse(o2.updateTime);
                                    return dt2.compareTo(dt1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            }
                        });
                    }

                    for (RecordOrActionDesrcTypeBean mRecordOrActionDesrcTypeBean : recordOrActionDesrcTypeBeanList) {
                        mRecordOrActionDesrcTypeBean.setType(6);
                    }
                    pubDataEntries.add(new PubDataEntry(entry.getKey(), recordOrActionDesrcTypeBeanList));
                }
            } catch (Exception e) {
                LogUtils.logInfo(e.toString());
            }
        }


        return pubDataEntries;
    }

    /**
     * 将食谱消息组装entry
     *
     * @param recordOrActionDesrcTypeBeans
     * @param originData
     * @return
     */
    public static List<PubDataEntry> assemeRecordDataForDaily(List<RecordOrActionDesrcTypeBean> recordOrActionDesrcTypeBeans, List<PubDataEntry> originData) {

        // Groups recipe records by eatName rather than by date, after the groups already in
        // originData, with no sorting. Records keep input order within a group, and new names
        // follow in first-seen order. Every record is given type 5.
        LinkedHashMap<String, List<RecordOrActionDesrcTypeBean>> linkedHashMap = new LinkedHashMap<>();
        if (originData != null) {
            for (PubDataEntry pubDataEntry : originData) {
                linkedHashMap.put(pubDataEntry.dateStr, pubDataEntry.datas);
            }
        }

        List<PubDataEntry> pubDataEntries = new ArrayList<>();

        // As in the other builders, an empty or null new list returns an empty result, and an
        // exception returns only the groups built before it.
        if (recordOrActionDesrcTypeBeans != null && recordOrActionDesrcTypeBeans.size() > 0) {
            try {
                for (RecordOrActionDesrcTypeBean mRecordOrActionDesrcTypeBean : recordOrActionDesrcTypeBeans) {
                    // A null eatName is a valid LinkedHashMap key, so such records form one group
                    // of their own.
                    String eatName = mRecordOrActionDesrcTypeBean.eatName;
                    if (linkedHashMap.containsKey(eatName)) {
                        List<RecordOrActionDesrcTypeBean> mRecordOrActionDesrcTypeBeanList = linkedHashMap.get(eatName);
                        if (mRecordOrActionDesrcTypeBeanList == null) {
                            mRecordOrActionDesrcTypeBeanList = new ArrayList<>();
                        }
                        mRecordOrActionDesrcTypeBeanList.add(mRecordOrActionDesrcTypeBean);
                    } else {
                        List<RecordOrActionDesrcTypeBean> mRecordOrActionDesrcTypeBeanList = new ArrayList<>();
                        mRecordOrActionDesrcTypeBeanList.add(mRecordOrActionDesrcTypeBean);
                        linkedHashMap.put(eatName, mRecordOrActionDesrcTypeBeanList);
                    }
                }

                for (Map.Entry<String, List<RecordOrActionDesrcTypeBean>> entry : linkedHashMap.entrySet()) {

                    List<RecordOrActionDesrcTypeBean> recordOrActionDesrcTypeBeanList = entry.getValue();

                    for (RecordOrActionDesrcTypeBean mRecordOrActionDesrcTypeBean : recordOrActionDesrcTypeBeanList) {
                        mRecordOrActionDesrcTypeBean.setType(5);
                    }

                    pubDataEntries.add(new PubDataEntry(entry.getKey(), recordOrActionDesrcTypeBeanList));
                }
            } catch (Exception e) {
                LogUtils.logInfo(e.toString());
            }
        }


        return pubDataEntries;
    }

    /**
     * 移除信息
     *
     * @param pubDataEntries
     * @param recordOrActionDesrcTypeBean
     * @return
     */
    public static List<PubDataEntry> removeRecordData(List<PubDataEntry> pubDataEntries, RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean) {

        // Deletes, in place, the first record whose busRecord.id matches the given one, and drops
        // its group if that leaves the group empty; the same list is returned. A null target, or a
        // target without busRecord, returns the list unchanged.
        if (recordOrActionDesrcTypeBean == null || recordOrActionDesrcTypeBean.busRecord == null)
            return pubDataEntries;

        if (pubDataEntries != null && pubDataEntries.size() > 0) {
            for (PubDataEntry pubDataEntry : pubDataEntries) {
                if (pubDataEntry != null && pubDataEntry.datas != null && pubDataEntry.datas.size() > 0) {
                    for (RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean1 : pubDataEntry.datas) {

                        // Null records and records without busRecord are skipped rather than
                        // matched.
                        if (recordOrActionDesrcTypeBean1 == null || recordOrActionDesrcTypeBean1.busRecord == null)
                            continue;
                        if (TextUtils.equals(recordOrActionDesrcTypeBean1.busRecord.id, recordOrActionDesrcTypeBean.busRecord.id)) {
                            // Removing ends the search with an immediate return, since continuing
                            // either for-each loop after changing its list would throw
                            // ConcurrentModificationException.
                            pubDataEntry.datas.remove(recordOrActionDesrcTypeBean1);
                            // An emptied group is removed from pubDataEntries so no group is left
                            // with no items.
                            if (pubDataEntry.datas == null || pubDataEntry.datas.size() == 0)
                                pubDataEntries.remove(pubDataEntry);

                            return pubDataEntries;
                        }
                    }
                }
            }
        }

        return pubDataEntries;
    }


}
