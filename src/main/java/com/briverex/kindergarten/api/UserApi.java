/*
 * User account, profile, class and student requests, each built as a UserService call and handed
 * with the caller's CustomObserver to RxUtils.subscribeAsync. Every method uses the single static
 * userService. Some methods pack their arguments into request beans (login, register, password
 * reset, nickname, head image, user info) or into multipart parts. getCurrentUser instead reads
 * the stored user id through the callback's context.
 */
package com.briverex.kindergarten.api;

import app.network.ServiceFactory;
import app.rx.RxUtils;

import com.briverex.kindergarten.bean.HeadBean;
import com.briverex.kindergarten.bean.req.ForgetReqBean;
import com.briverex.kindergarten.bean.req.LogReqBean;
import com.briverex.kindergarten.bean.req.RegiestReqBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.service.UserService;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class UserApi {
    static UserService userService = ServiceFactory.createService(UserService.class);

    /**
     * 获取用户信息
     */
    public static void getCurrentUser(CustomObserver callback){
        // The callback must supply a Context, because the user id is looked up from the cache with
        // it rather than being passed in.
        String userId = CacheQueryUtils.getUserId(callback.getContext());
        RxUtils.subscribeAsync(
                userService.getUserInfo(userId),
                callback);
    }

    public static void getTeacherOrParentInfo(String type, String userId , CustomObserver callback){
        // The argument order flips here: this method takes type then userId, but the service
        // receives userId then type.
        RxUtils.subscribeAsync(
                userService.getTeacherOrParentInfo(userId,type),
                callback);
    }

    /**
     *  登陆
     * @param name 登陆用户名
     * @param password 登录密码
     */
    public static void login(String name, String password, String uuid,String appName, CustomObserver callback){
        // Name, password, uuid and appName go into LogReqBean in parameter order, and none of them
        // is checked for empty values before sending.
        LogReqBean log = new LogReqBean(name,password,uuid,appName);
        RxUtils.subscribeAsync(userService.login(log), callback);
    }

    /**
     * 修改昵称
     */
    public static void changeNickName(String nickname,CustomObserver callback){
        // Only nickName is set on a fresh HeadBean, so every other HeadBean field is sent at its
        // default.
        HeadBean headBean = new HeadBean();
        headBean.nickName = nickname;
        RxUtils.subscribeAsync(
                userService.changeNickName(headBean),
                callback);
    }

    /**
     * 修改头像
     */
    public static void changeHeadImage(String url,CustomObserver callback){
        HeadBean bean = new HeadBean();
        bean.headImageUrl = url;
        RxUtils.subscribeAsync(
                userService.changeHeadImage(bean),
                callback);
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(String name,CustomObserver callback){
        // A new UserBean carrying only name is sent; no other fields are copied from the current
        // user.
        LoginResBean.UserBean bean = new LoginResBean.UserBean();
        bean.name = name;
        RxUtils.subscribeAsync(
                userService.updateInfo(bean),
                callback);
    }
    //获取班级
    public static void getClassInfo(String gradeId,CustomObserver callback){
        RxUtils.subscribeAsync(
                userService.getClassInfo(gradeId),
                callback);
    }

    //获取班级
    public static void getClassInfoForTeacher(CustomObserver callback){
        RxUtils.subscribeAsync(
                userService.getClassInfoForTeacher(),
                callback);
    }

    //获取心愿班级
    public static void getClassInfoForRole(CustomObserver callback){
        // This overload calls the service without a role id, while the overload below forwards a
        // roleId.
        RxUtils.subscribeAsync(
                userService.getClassInfoForRole(),
                callback);
    }
    //获取心愿班级
    public static void getClassInfoForRole(String roleId , CustomObserver callback){
        RxUtils.subscribeAsync(
                userService.getClassInfoForRole(roleId),
                callback);
    }

    //获取心愿学生
    public static void getStudentsList(String roleId , CustomObserver callback){
        RxUtils.subscribeAsync(
                userService.getStudentsList(roleId),
                callback);
    }

    public static void getVerify(String phone,CustomObserver callback) {
        RxUtils.subscribeAsync(
                userService.getVerify(phone),
                callback);
    }

    public static void register(String phone,String password, String code, String roleId,CustomObserver callback) {
        // RegiestReqBean receives phone, password, code and roleId in that order.
        RegiestReqBean bean = new RegiestReqBean(phone,password,code,roleId);
        RxUtils.subscribeAsync(
                userService.register(bean),
                callback);
    }

    //获取亲属信息
    public static void getStudentsToUser(String id , CustomObserver callback){
        RxUtils.subscribeAsync(
                userService.getStudentsToUser(id),
                callback);
    }
//    学生已注册的亲属
    public static void getParentInfoForStudentId(String id , CustomObserver callback){
        RxUtils.subscribeAsync(
                userService.getParentInfoForStudentId(id),
                callback);
    }

    public static void faceCollection(File files,  CustomObserver callback){
        // The single file is wrapped in a one-element list so that the same list-based helper used
        // by ParkApi.uploadFilesWithParts can build the parts.
        List<File> list = new ArrayList<>();
        list.add(files);
        List<MultipartBody.Part> filesParts =  KinderGartenUtils.filesToMultipartBodyPart(list);
        RxUtils.subscribeAsync(
                userService.faceCollection(filesParts),
                callback);
    }
    public static void forgetPwd(String phone,String repeatPassword, String password, String code,CustomObserver callback) {
        // Arguments go to ForgetReqBean in the order they arrive: phone, repeatPassword, password,
        // code.
        ForgetReqBean bean = new ForgetReqBean(phone,repeatPassword,password,code);
        RxUtils.subscribeAsync(
                userService.forgetPwd(bean),
                callback);
    }
}
