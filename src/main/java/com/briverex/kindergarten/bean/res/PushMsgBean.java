/*
 * Serializable summary of one message type, with its unread count held as a string.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class PushMsgBean implements Serializable {

    public String msg_type_desc = "";// 消息分类
    public String name = "";
    public String msg_type = "";
    public String noReadCount = "";

    /**
     * Sole constructor, with no no-argument form, so each instance needs all four values in this
     * order.
     */
    public PushMsgBean(String msg_type_desc, String name, String msg_type, String noReadCount) {
        this.msg_type_desc = msg_type_desc;
        this.name = name;
        this.msg_type = msg_type;
        this.noReadCount = noReadCount;
    }

}
