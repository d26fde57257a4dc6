/*
 * Serializable view of one letter. It gives the display name, avatar, nickname and department of
 * both the recipient and the creator, around the MailBoxBean and its comment list. mailBox and
 * commentVos start null, so readers must check them before use.
 */
package com.briverex.kindergarten.bean;

import com.briverex.kindergarten.bean.res.CommentResBean;

import java.io.Serializable;
import java.util.List;

public class MailBoxDataBean implements Serializable {
    public String toUserName="";//发表人姓名
    public String toUserNameHead="";//发表人家长或者是老师头像路径
    public String toUserNickName="";//发表人显示名称
    public String toUserDeptName="";//发表人所在部门

    public String createUserName="";//创建人
    public String createUserNameHead="";//创建人家长或者是老师头像路径
    public String createUserNickName="";//创建人显示名称
    public String createUserDeptName="";//创建人所在部门

    public MailBoxBean mailBox;//消息实体对象

    public List<CommentResBean> commentVos;//评论列表
}
