/*
 * Serializable push message record with snake_case names, used as the element type of
 * PushResBean.resultData; msg_spare alone starts null and every other field starts empty.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class PushMsgInfoBean implements Serializable {

    public String to_user = "";
    public String create_time = "";
    public String create_user_name = "";
    public String msg_spare;
    public String msg_type_desc = "";
    public String read_time = "";
    public String msg_content = "";
    public String to_user_name = "";
    public String msg_type = "";
    public String id = "";
    public String create_user = "";
    public String status = "";

}
