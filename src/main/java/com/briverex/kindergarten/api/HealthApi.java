/*
 * Static facade for health-check records. List calls fix the page size at 20. saveHealth flattens
 * its arguments and attachment list into one bean, and deleteRecord wraps an id in a delete
 * request. Every call is subscribed asynchronously, with results delivered to the caller's
 * observer.
 */
package com.briverex.kindergarten.api;

import com.google.gson.Gson;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.bean.req.RecordDeleteReqBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.service.HealthService;
import com.briverex.kindergarten.service.ParkService;

import app.network.ServiceFactory;
import app.rx.RxUtils;

import java.util.List;

public class HealthApi {
    static HealthService healthService = ServiceFactory.createService(HealthService.class);
    static ParkService parkService = ServiceFactory.createService(ParkService.class);


    /**
     * @param createTime
     * @param startDate
     * @param endDate
     * @param studentName
     * @param oberver
     * 晨午检记录（园长，老师）
     */
    public static void getHealthRecordTeacher(int pageNo, String createTime, String startDate, String endDate, String studentName, CustomObserver oberver) {
        // Page size is fixed at 20 here and in getCodeRecord, so callers only advance pageNo.
        RxUtils.subscribeAsync(healthService.getHealthRecordTeacher(pageNo, 20, createTime, startDate, endDate, studentName), oberver);
    }

    /**
     * @param createTime
     * @param startDate
     * @param endDate
     * @param studentName
     * @param oberver
     * 晨午检记录（家长）
     */
    public static void getCodeRecord(int pageNo, String createTime, String startDate, String endDate, String studentName, CustomObserver oberver) {
        // Same query arguments as the teacher variant, but it goes to the service's
        // getHealthRecord.
        RxUtils.subscribeAsync(healthService.getHealthRecord(pageNo, 20, createTime, startDate, endDate, studentName), oberver);
    }

    /**
     * @param id
     * @param observer
     * 健康检查详情
     */
    public static void getHealthById(String id, CustomObserver observer) {
        RxUtils.subscribeAsync(healthService.getHealthById(id), observer);
    }

    /**
     * @param id
     * @param address
     * @param healthStatus
     * @param inDept
     * @param studentIds
     * @param latitude
     * @param longitude
     * @param temperature
     * @param createTime
     * @param fileReqBeans
     * @param observer
     * 健康检查提交
     */
    public static void saveHealth(String id, String address, String healthStatus, String inDept, String studentIds, String latitude, String longitude, String temperature, String createTime,
                                  List<FileReqBean> fileReqBeans, String remark, CustomObserver observer) {
        // One bean serves as the request body for both create and update; the id passed in is
        // copied as is.
        RecordOrActionDesrcTypeBean healthBean = new RecordOrActionDesrcTypeBean();
        healthBean.id = id;
        healthBean.createTime = createTime;
        healthBean.address = address;
        // Attachments are sent as a JSON string. A null or empty list becomes an empty string, so
        // the field is never null.
        if (fileReqBeans != null && fileReqBeans.size() > 0) {
            healthBean.enclosure = new Gson().toJson(fileReqBeans);
        } else {
            healthBean.enclosure = "";
        }
        healthBean.healthStatus = healthStatus;
        healthBean.inDept = inDept;
        // The same studentIds string is written to both inStudent and studentId.
        healthBean.inStudent = studentIds;
        healthBean.studentId = studentIds;
        healthBean.latitude = latitude;
        healthBean.longitude = longitude;
        healthBean.temperature = temperature;
        healthBean.remark = remark;
        RxUtils.subscribeAsync(healthService.saveHealth(healthBean), observer);
    }

    /**
     * @param id
     * @param observer
     * 删除健康检查记录
     */
    public static void deleteRecord(String id, CustomObserver observer) {
        RecordDeleteReqBean recordDeleteReqBean=new RecordDeleteReqBean();
        // The single id is placed in the ids field of the delete request.
        recordDeleteReqBean.ids=id;
        RxUtils.subscribeAsync(healthService.delHealth(recordDeleteReqBean), observer);
    }


}
