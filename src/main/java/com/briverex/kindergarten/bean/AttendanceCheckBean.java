/*
 * Serializable check-in and check-out record for one student. It holds entry and exit times, texts
 * and photo paths, plus the ids and names of the admins who created and last changed it; every
 * field starts as an empty string.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class AttendanceCheckBean implements Serializable {


    public String createUser="";//新建管理员ID
    public String createUserName="";//新建管理名字
    public String updateUser="";//修改管理员ID
    public String updateUserName="";//修改管理员名字

    public String id="";//Id
    public String inStudent="";//学生Id
    public String inTime="";//进入时间
    public String outTime="";//离开时间
    public String remark="";//说明
    public String studentName="";//学生姓名

    public String inText="";//进入文本
    public String outText="";//离开文本

    public String inCaptureUrl="";//进入照片
    public String outCaptureUrl="";//离开照片

}
