/*
 * Serializable message record with mostly snake_case names, apart from camelCase studentId and
 * studentName; every field defaults to empty. The same names recur in ReplyReqBean's second field
 * group.
 */
package com.briverex.kindergarten.bean.req;

import java.io.Serializable;

public class LookBean implements Serializable  {
    public String to_user = "";
    public String create_time = "";
    public String create_user_name = "";
    public String msg_spare = "";
    public String studentId = "";
    public String msg_type_desc = "";
    public String head_image_url = "";
    public String read_time = "";
    public String msg_content = "";
    public String studentName = "";
    public String to_user_name = "";
    public String msg_type = "";
    public String id = "";
    public String create_user = "";
    public String status = "";
}
