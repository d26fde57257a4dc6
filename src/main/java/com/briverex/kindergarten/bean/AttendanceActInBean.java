/*
 * Serializable attendance row for one child on one date. It combines the actual-presence code and
 * the expected-presence code with that day's leave list and check record; strings start empty and
 * both references start null.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceActInBean implements Serializable {

    public String actIn="";//0在幼儿园  1不在幼儿园  2离开幼儿园  3早退  4未到 5 请假
    public String shouldIn="";//是否应在幼儿园 0为应在 ，以下为不应在幼儿园的类型  1无变动 2节假日 3停课开学 4盛夏暑假 5风雪严寒
    public String studentName="";//孩子姓名
    public String inStudent="";//孩子id
    public String date="";//日期 2019-01-02
    public String headImageUrl="";//头像路径

    public List<LeaveApplyBean> leaves;//请假记录
    public AttendanceCheckBean check;//查勤记录
}
