/*
 * Element type of RecordOrActionDesrcTypeBean.thumbups; all three strings start empty.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class AppraiseBean implements Serializable {
    public String createUser = "";//点赞人ID
    public String name = "";//点赞人姓名
    public String upStatus = "";//是否点赞

}
