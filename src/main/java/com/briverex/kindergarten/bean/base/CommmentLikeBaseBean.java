/*
 * Shared field set for comment and like records, extended by LikeReqBean and CommentResBean; every
 * String field starts as an empty string rather than null.
 */
package com.briverex.kindergarten.bean.base;

import com.briverex.kindergarten.bean.MultiBean;

import java.io.Serializable;

public class CommmentLikeBaseBean extends MultiBean implements Serializable {
    public String createTime = "";
    public String createUser = "";
    public String id = "";
    public String inBus = "";
    public String inSource = "";
    public String inUser = "";
    public String isShow = "";
    public String status = "";
    public String updateTime = "";
    public String updateUser = "";
    public String userName = "";
}
