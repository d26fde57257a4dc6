/*
 * Serializable attendance statistic usable as a MultiBean item. It repeats the per-child fields of
 * AttendanceActInBean and adds source, status and audit fields.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceStatisticRecordBean extends MultiBean implements Serializable {

    public String createTime="";//创建时间
    public String createUser="";//创建用户
    public String id="";//id
    public String inSource="";//来源系统  0  幼儿园系统  1 移动平台
    public String inStudent="";//对应幼儿 id
    public String studentName="";//幼儿名字
    public String inTime="";//进入时间
    public String outTime="";//离开时间
    public String remark="";//备注 异常情况备注
    /**
     * status and actIn use separate code tables, so one digit means different things: 2 is 到早 here
     * but 离开幼儿园 in actIn.
     */
    public String status="";//状态 0为在校，1为离校 2为 到早 3为 早退
    public String updateTime="";//修改时间
    public String updateUser="";//修改用户
    public String actIn="";//0在幼儿园  1不在幼儿园  2离开幼儿园  3早退  4未到 5 请假
    public String shouldIn="";//是否应在幼儿园 0为应在 ，以下为不应在幼儿园的类型  1无变动 2节假日 3停课开学 4盛夏暑假 5风雪严寒
    public String date="";//日期 2019-01-02
    public String headImageUrl="";//头像路径

    public List<LeaveApplyBean> leaves;//请假记录
    public AttendanceCheckBean check;//查勤记录
}
