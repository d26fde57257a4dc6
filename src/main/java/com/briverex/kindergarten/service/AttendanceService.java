/*
 * Declares the Retrofit endpoints for attendance statistics, class attendance submission and leave
 * requests, under the check and leaveapply server paths. Each method returns an RxJava Observable
 * that emits the response parsed into a BaseResBean wrapper.
 */
package com.briverex.kindergarten.service;

import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.bean.AttendanceActInBean;
import com.briverex.kindergarten.bean.AttendanceCheckBean;
import com.briverex.kindergarten.bean.AttendanceStatisticRecordBean;
import com.briverex.kindergarten.bean.LeaveApplyBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Java overload resolution picks between the two getAttendance methods. Passing the int type calls
 * check/getCheckForDays and yields a list of statistic records. Leaving it out calls
 * check/getCheckForDays1. Both send uId under the query name staticId, and Retrofit drops a null
 * String query from the URL.
 */
public interface AttendanceService {


    /**
     * 获取考勤统计
     *
     * @param startDate
     * @param endDate
     * @return
     */
    @GET("check/getCheckForDays")
    Observable<BaseResBean<List<AttendanceStatisticRecordBean>>> getAttendance(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("staticId") String uId,
            @Query("type") int type);



    /**
     * Unlike the other overload, this reads the data as a map from string keys to lists of
     * AttendanceActInBean rather than as a flat list.
     */
    @GET("check/getCheckForDays1")
    Observable<BaseResBean<HashMap<String,List<AttendanceActInBean>>>> getAttendance(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("staticId") String uId);

    /**
     * 请假
     *
     * @param leaveBean
     * @return
     */
    @POST("leaveapply/submit")
    Observable<BaseResBean<String>> leaveSubmit(@Body LeaveApplyBean leaveBean);

    /**
     * 获取请假条详情
     *
     * @param lid
     */
    @GET("leaveapply/getLeaveById")
    Observable<BaseResBean<LeaveApplyBean>> getLeaveDesc(
            @Query("id") String lid
    );

    /**
     * 获取所有请假记录
     *
     *@param studentId 孩子id
     */
    @GET("leaveapply/getStudentLeaves")
    Observable<BaseResBean<List<LeaveApplyBean>>> getStudentLeaves(@Query("studentId") String studentId);

    /**
     * 班级考勤
     * @param deptId 班级id
     * @return
     */
    @GET("leaveapply/getDeptLeaveStudent")
    Observable<BaseResBean<List<StudentInfoBean>>> getDeptLeaveStudent(
            @Query("deptId") String deptId
    );

    /**
     * 提交考勤
     * @param attendanceCheckBean 考勤实体
     * @return
     */
    @POST("check/recast")
    Observable<BaseResBean<LeaveApplyBean>> submitForAttendance(
            @Body AttendanceCheckBean attendanceCheckBean
    );
}
