/*
 * Comment-and-like base fields plus upStatus, which defaults to an empty string.
 */
package com.briverex.kindergarten.bean.req;

import com.briverex.kindergarten.bean.base.CommmentLikeBaseBean;

public class LikeReqBean extends CommmentLikeBaseBean {

    public String upStatus = "";//点赞状态

}
