/*
 * Every field is static, so all instances and callers share one set of upload values.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class BatchBean implements Serializable{
    public static String fileType="";//0 图片 1 视频
    public static String content ="";//发布内容， 标题 描述
    public static String enclosure_path="";//文件上传返回结果
    public static String createTime ="";//时间戳

}
