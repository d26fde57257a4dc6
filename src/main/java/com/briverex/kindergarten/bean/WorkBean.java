/*
 * Serializable upload entry with its theme, type, source, matching status, department and garden
 * ids, timestamps, counts text and thumbnails.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class WorkBean implements Serializable {
    public String createTime="";//创建时间
    public String deptName="";
    public String id="";//id
    public String imagePath="";//图片相对路径
    public String inDept="";//所属部门id
    public String inGarden="";// 所属园所id
    public String inSource="";//来源系统 0 幼儿园系统  1.移动平台
    public String status="";// 上传状态 0 =上传成功不匹配 1=匹配中 2=匹配成功 3=未匹配
    /**
     * Several ids share this one string; for example "3,7" means two matched students, so readers
     * split it on ",".
     */
    public String students="";// 匹配的id，以英文逗号分隔
    public String theme="";//主题
    public String type="";//类型 1记录 2 活动 3 评选 4 相册
    public String upTime="";//上传时间
    public String updateTime="";//修改时间
    public String updateUser="";//修改操作人
    public String fileType="";// 文件类型  0 图片  1 视频
    public String typeName="";//导入图片数 导入视频数
    /**
     * Each map holds one thumbnail under the img_path key; the list starts null.
     */
    public List<HashMap<String,String>> imgs;// 缩略图集合， key名  img_path
}
