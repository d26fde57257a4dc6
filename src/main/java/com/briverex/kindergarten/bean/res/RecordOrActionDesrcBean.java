/*
 * Serializable description of a record or activity, with label, type, content, title and
 * attachment path. It fills the AlbumResBean lists and the busRecord field of
 * RecordOrActionDesrcTypeBean.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class RecordOrActionDesrcBean implements Serializable{
    public String activityLabel = "";//活动标签
    public String activityType = "";//活动类型
    public String onlyClass = "";//是否仅本班  0:否; 1:是
    public String code = "";
    /**
     * commentCount, count, enclosure_path, gardenRecord and inSource have no initializer and start
     * null; the rest start empty.
     */
    public String commentCount;
    public String content = "";
    public String createTime = "";
    public String cookDate = "";//食谱 yyyy-MM-dd
    public String count;
    public String createUser = "";
    public String enclosure_path;//获取图片
    public String fileType = "";
    public String gardenRecord;
    public String id = "";
    public String inGarden = "";
    public String inSource;
    public String inStudent = "";
    public String isCheckFirst = "";
    public String remark = "";
    public String status = "";
    public String title = "";
    public String type = "";
    public String updateTime = "";
    public String updateUser = "";
    public String name = "";

}
