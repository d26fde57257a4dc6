/*
 * Feed item extending MultiBean that bundles report fields, display names, like and comment
 * totals, the underlying busRecord, and lists of likes and comments. Many field names repeat
 * HealthBean's, such as temperature, healthStatus and latitude.
 */
package com.briverex.kindergarten.bean.res;

import com.briverex.kindergarten.bean.MultiBean;

import java.io.Serializable;
import java.util.List;

public class RecordOrActionDesrcTypeBean extends MultiBean implements Serializable{

    public String nickName = "";//昵称
    public String address = "";
    public String createTime = "";
    public String deptId = "";
    public String enclosure = "";
    public String healthStatus = "";
    public String healthStatusCode = "";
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
    public String remark = "";
    public String deptName = "";
    public String impName = "";//重要时刻
    public String eatName = "";//食谱
    /**
     * Both totals are strings with no initializer, so they start null rather than empty.
     */
    public String count;//点赞总数
    public String commentCount;//点评总数
    public String workTypeName = "";//作品
    public String createUserName;
    /**
     * busRecord, thumbups and comments start null until filled.
     */
    public RecordOrActionDesrcBean busRecord;
    public List<AppraiseBean> thumbups;
    public List<CommentResBean> comments;



    /**
     * sex, stuName, rel and headImageUrl also start null.
     */
    public String sex;
    public String stuName;
    public String rel;
    public String headImageUrl;

}
