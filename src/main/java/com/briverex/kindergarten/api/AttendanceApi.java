/*
 * Static facade for attendance and leave requests. Each method passes its arguments, or a bean
 * built from them, to the shared service, then hands the resulting call to RxUtils.subscribeAsync.
 * The caller's CustomObserver receives the result.
 */
package com.briverex.kindergarten.api;

import com.briverex.kindergarten.bean.AttendanceCheckBean;
import com.briverex.kindergarten.bean.LeaveApplyBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.service.AttendanceService;

import app.network.ServiceFactory;
import app.rx.RxUtils;

/**
 * 需手机打卡相关API
 */
public class AttendanceApi {
    /**
     * Created once when the class loads and shared by every method here.
     */
    static AttendanceService attendanceService = ServiceFactory.createService(AttendanceService.class);

    /**
     * @param observer
     * 获取考勤打卡记录
     */
    public static void getAttendance(String these, String startDate, String endDate, int page, CustomObserver observer) {
        // This overload passes the page number through; the overload without a page calls a
        // different service method.
        RxUtils.subscribeAsync(attendanceService.getAttendance(these, startDate, endDate, page), observer);
    }

    /**
     * @param id
     * @param observer
     * 请假条详情
     */
    public static void getLeaveDesc(String id, CustomObserver observer) {
        RxUtils.subscribeAsync(attendanceService.getLeaveDesc(id), observer);
    }


    public static void getStudentLeaves(String studentId, CustomObserver observer) {
        RxUtils.subscribeAsync(attendanceService.getStudentLeaves(studentId), observer);
    }


    /**
     * @param studentId
     * @param startDate
     * @param endDate
     * @param reason
     * @param remark
     * @param enclosure
     * @param type
     * @param note
     * @param noteName
     * @param userName
     * @param observer
     * 提交请假条
     */
    public static void leaveSubmit(String studentId, String startDate, String endDate, String reason, String remark, String enclosure, String type, String note, String noteName, String userName, CustomObserver observer) {
        // Argument order must match the LeaveApplyBean constructor, because all fields are plain
        // strings and a swap would not be caught at compile time.
        LeaveApplyBean leaveApplyBean = new LeaveApplyBean(studentId, startDate, endDate, reason, remark, enclosure, type, note, noteName, userName);
        RxUtils.subscribeAsync(attendanceService.leaveSubmit(leaveApplyBean), observer);
    }

    /**
     * @param studentId
     * @param inTime
     * @param outTime
     * @param observer
     * 提交签到
     */
    public static void submitForAttendance(String studentId, String inTime, String outTime, CustomObserver observer) {
        AttendanceCheckBean attendanceCheckBean=new AttendanceCheckBean();
        attendanceCheckBean.inTime=inTime;
        attendanceCheckBean.outTime=outTime;
        // The student id is sent in the bean's inStudent field.
        attendanceCheckBean.inStudent=studentId;
        RxUtils.subscribeAsync(attendanceService.submitForAttendance(attendanceCheckBean), observer);
    }

    /**
     * Same range query as the paged overload, but with no page argument.
     */
    public static void getAttendance(String these, String startDate, String endDate, CustomObserver observer) {
        RxUtils.subscribeAsync(attendanceService.getAttendance(these, startDate,endDate), observer);
    }

    /**
     * Despite sharing the getAttendance name, this overload calls getDeptLeaveStudent with only
     * the these argument.
     */
    public static void getAttendance(String these, CustomObserver observer) {
        RxUtils.subscribeAsync(attendanceService.getDeptLeaveStudent(these), observer);
    }
}
