/*
 * Serializable record for one student, linked by inStudent and studentName, with a start and end
 * time window. createTime, endTime, startTime, status and updateTime have no initializer and start
 * null, while the rest start empty.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class AssessResBean implements Serializable{
    public String checks = "";
    public String comment = "";
    public String createTime;
    public String createUser = "";
    public String createUserName = "";
    public String endTime;//截至时间
    public String gardenRecords = "";
    public String id = "";
    public String impmoments = "";
    public String inSource = "";
    public String inStudent = "";//关联学生
    public String startTime;//开始时间
    public String status;
    public String studentName = "";//学生姓名
    public String updateTime;
    public String updateUser = "";
    public String headImageUrl = "";
}
