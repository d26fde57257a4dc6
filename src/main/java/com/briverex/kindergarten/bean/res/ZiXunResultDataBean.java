package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

/**
 * All fields are strings defaulting to empty, including the status codes.
 */
public class ZiXunResultDataBean implements Serializable {

    public String gardenName = "";
    public String in_garden = "";
    public String content = "";  // 内容
    public String create_time = "";  // 创建时间
    public String enclosure = "";  // 附件
    public String id = "";  // id
    public String publish_date = "";  // 发布时间
    /**
     * Text codes per the note: "0" is unpublished and "1" is published.
     */
    public String publish_status = "";  // 发布状态 0未发布 1已发布
    public String remark = "";
    /**
     * Text codes per the note: "0" is deleted and "1" is in use.
     */
    public String status = "";  // 状态 0删除 1使用
    public String title = "";  // 标题
    public String type = "";  // 类型
    public String update_time = "";  // 更新时间
    public String url = "";  // 地址
}
