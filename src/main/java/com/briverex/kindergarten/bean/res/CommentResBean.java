/*
 * Comment record on the comment-and-like base. childComment nests further CommentResBean
 * instances, so replies can form a tree of any depth, and the list stays null when unset.
 */
package com.briverex.kindergarten.bean.res;

import com.briverex.kindergarten.bean.base.CommmentLikeBaseBean;

import java.util.List;

public class CommentResBean extends CommmentLikeBaseBean {

    public List<CommentResBean> childComment;
    public String commentStatus = "";
    public String content = "";//评论内容
    public String feedbackId = "";//回复人ID
    public String feedbackUserId = "";//评论人ID
    public String feedbackName = "";//评论人姓名
    public String feedbackHeadImageUrl = "";//评论人头像

    public String headImageUrl = "";
    public String deptName = "";
}
