/*
 * Serializable pair of a user id and a message id, set only through the constructor; a userId of
 * "0" stands for a teacher.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class JushInfoBean implements Serializable {
    public String userId ="";//  (0是老师    不为0 是对应家长ID)
    public String msgId ="";

    public JushInfoBean(String userId, String msgId) {
        this.userId = userId;
        this.msgId = msgId;
    }
}
