/*
 * Serializable payload describing a letter event: type codes, the letter id in other, a time and a
 * spare code, all starting empty.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class JpushContentBean implements Serializable {
    //信件消息
    public String msgType ="";//1 表示 心情
    public String msgTypeValue="";//1 表示发表信件 2 回复信件
    public String other="";//信件id
    public String msgTime="";//时间
    public String msgSpare="";//预留字段 1.表示管理员发给家长信件 2.表示家长回复信件
}
