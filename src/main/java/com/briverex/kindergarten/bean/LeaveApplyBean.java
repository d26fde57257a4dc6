/*
 * Serializable leave record usable as a MultiBean item. It holds the applicant, child, department,
 * a date range with morning or afternoon halves, the leave type, the approval status and audit
 * fields. The only constructor fills the fields needed to file a new request; every other field
 * stays an empty string until assigned elsewhere.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class LeaveApplyBean extends MultiBean implements Serializable {
    public String applyId="";//请假人id
    public String applyName="";//请假人名字
    public String applyStatus="";//审批状态
    public String count="";//请假天数
    public String createTime="";//创建日期
    public String createUser="";//创建人
    public String endDate="";//请假结束日期
    public String endState="";//上午下午
    public String startDate="";//请假开始日期
    public String startState="";//上午下午
    public String id="";//请假条ID
    public String inDept="";//所在部门id
    public String deptName="";// 部门名字
    public String inSource="";//来源系统 0 幼儿园系统 1 移动平台
    public String inStudent="";//对应幼儿ID
    public String headImageUrl="";//头像路径
    public String studentName="";
    public String sex="";//登录用户性别
    public String reason="";//原因
    public String remark="";//备注
    public String updateTime="";//修改时间
    public String updateUser="";//修改人
    public String leaveTypeId="";//请假类型 0 病假 1 事假 5喜丧 2产假 3陪养假 4护理假 :给新建请假用


    //请假申请
    public LeaveApplyBean(String applyId, String count, String endDate, String endState,
                          String startDate, String startState, String inDept, String inStudent,
                          String reason,String leaveTypeId) {
        // count is stored as given and never derived from startDate and endDate, so the caller
        // must keep the day count consistent with the range and half-day states.
        this.applyId = applyId;
        this.count = count;
        this.endDate = endDate;
        this.endState = endState;
        this.startDate = startDate;
        this.startState = startState;
        this.inDept = inDept;
        this.inStudent = inStudent;
        this.reason = reason;
        this.leaveTypeId = leaveTypeId;
    }

}
