/*
 * Declares Retrofit endpoints for accounts and user data: login, registration, password reset,
 * verification codes, and profile edits. It also covers lookups of the garden, classes, students,
 * teachers and parents. The LoginResBean from login carries a UserBean, which updateInfo posts
 * back and getUserInfo returns. Several methods declare a raw BaseResBean, so their payload has no
 * declared type.
 */
package com.briverex.kindergarten.service;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.bean.HeadBean;
import com.briverex.kindergarten.bean.req.ForgetReqBean;
import com.briverex.kindergarten.bean.req.LogReqBean;
import com.briverex.kindergarten.bean.req.RegiestReqBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.bean.res.ParkInfobean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.bean.res.TeacherOrParentBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * describe 用户相关服务
 */
public interface UserService {
    /**
     * The LoginResBean returned here is the shape CacheQueryUtils parses from the cache, reading
     * its user, garden and appAuthorityCodes fields.
     */
    @POST("login")
    Observable<BaseResBean<LoginResBean>> login(@Body LogReqBean bean);

    //    忘记密码
    @POST("forgetPsd")
    Observable<BaseResBean> forgetPwd(@Body ForgetReqBean wlBean);

    //   注册
    @POST("register")
    Observable<BaseResBean> register(@Body RegiestReqBean bean);

    //   获取验证码
    @GET("vCode")
    Observable<BaseResBean<String>> getVerify(@Query("mobile") String username);


    /**
     * Sends the garden id as the id query and returns that garden's details.
     */
    @GET("garden/get")
    Observable<BaseResBean<ParkInfobean>> getParkInfo(@Query("id") String id);

    //   根据角色获取班级列表
    @GET("dept/list")
    Observable<BaseResBean<List<ClassInfoBean>>> getClassInfoForRole();

    /**
     * Overload that sends gardenId to dept/byGardenId; the no-argument version calls dept/list
     * instead.
     */
    @GET("dept/byGardenId")
    Observable<BaseResBean<List<ClassInfoBean>>> getClassInfoForRole(@Query("gardenId")String gardenId);

    //   通过班级Id获取学生列表
    @GET("student/list")
    Observable<BaseResBean<List<StudentInfoBean>>> getStudentsList(@Query("deptId")String classId);


    //   修改用户信息
    @POST("user/save")
    Observable<BaseResBean> updateInfo(@Body LoginResBean.UserBean user);

    /**
     * Returns the same UserBean type that updateInfo posts.
     */
    @GET("user/get")
    Observable<BaseResBean<LoginResBean.UserBean>> getUserInfo(@Query("id") String id);

    /**
     * Posts a HeadBean with no declared payload type; changeNickName posts the same body type but
     * returns a String.
     */
    @POST("user/changeHeadImage")
    Observable<BaseResBean> changeHeadImage(@Body HeadBean bean);

    @POST("user/changeNickName")
    Observable<BaseResBean<String>> changeNickName(@Body HeadBean bean);

    /**
     * Sends its argument as the id query.
     */
    @GET("student/get")
    Observable<BaseResBean<StudentInfoBean>> getStudent(@Query("id") String classId);



    /**
     * Both arguments go out as the query values deptId and type.
     */
    @GET("user/getRoleUsers")
    Observable<BaseResBean<List<TeacherOrParentBean>>> getTeacherOrParentInfo(
            @Query("deptId") String classId,@Query("type") String type);

    //    获取家长信息
    @GET("user/getParents")
    Observable<BaseResBean<List<TeacherOrParentBean>>> getParentInfoForStudentId(@Query("studentId") String classId);

    //    获取老师班级信息
    @GET("dept/getCurrentTecherDepts")
    Observable<BaseResBean<List<ClassInfoBean>>> getClassInfoForTeacher();

    /**
     * A multipart upload carrying the same three timeout headers as the upload calls in
     * ParkService.
     */
    @Headers({"CONNECT_TIMEOUT:100000","READ_TIMEOUT:100000", "WRITE_TIMEOUT:100000"})
    @Multipart
    @POST("common/faceCollectionTest")
    Observable<BaseResBean<String>> faceCollection(@Part List<MultipartBody.Part> files);


    /**
     * Takes a class id as deptId, like getStudentsList, but calls student/getStudents instead of
     * student/list.
     */
    @GET("student/getStudents")
    Observable<BaseResBean<List<StudentInfoBean>>> getStudentsToUser(@Query("deptId") String classId);


    /**
     * Same path, query and result type as ParkService.getClassInfo.
     */
    @GET("dept/get")
    Observable<BaseResBean<ClassInfoBean>> getClassInfo(@Query("id")String classId);

}
