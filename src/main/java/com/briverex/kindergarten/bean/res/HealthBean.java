/*
 * Serializable health report for a student: temperature, health status with its code, latitude and
 * longitude, address, an enclosure, and dept and user ids. Every field, coordinates and
 * temperature included, is a String defaulting to empty, so numeric use needs parsing.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class HealthBean  implements Serializable{
    public String address = "";
    public String createTime = "";
    public String deptId = "";
    public String deptName = "";
    public String enclosure = "";
    public String headImageUrl = "";
    public String healthStatus = "";//健康状态
    public String healthStatusCode = "";//code
    public String id = "";
    public String latitude = "";
    public String longitude = "";
    public String studentId = "";
    public String studentName = "";
    public String temperature = "";
    public String updateTime = "";
    public String userId = "";
    public String getUserName = "";
    public String inDept = "";
    public String inStudent = "";
}
