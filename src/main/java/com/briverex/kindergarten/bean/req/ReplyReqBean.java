/*
 * Serializable reply record that combines camelCase reply fields with snake_case message fields.
 * It is the element type of MsgInfoBean.newsReply and mapList. newsId, replyEnclosure, status and
 * replyState have no initializer and start null, while every other field starts empty.
 */
package com.briverex.kindergarten.bean.req;

import java.io.Serializable;

public class ReplyReqBean implements Serializable{
    public String createTime = "";
    public String createUser = "";
    public String id = "";
    public String inSource = "";
    public String newsId;
    public String replyContent = "";//评论内容
    public String replyEnclosure;
    public String replyTime = "";
    public String replyUserId = "";
    public String replyUserName = "";
    public String status;
    public String updateTime = "";
    public String updateUser = "";


    /**
     * Message fields named as in LookBean; all start as empty strings.
     */
    public String to_user = "";
    public String create_time = "";
    public String create_user_name = "";
    public String msg_spare = "";//自定义消息字段
    public String studentId = "";
    public String msg_type_desc = "";//消息描述
    public String head_image_url = "";
    public String read_time = "";//阅读时间
    public String msg_content = "";//消息内容
    public String studentName = "";
    public String to_user_name = "";
    public String msg_type = "";//消息类型
    public String create_user = "";
    public String replyState;
}
