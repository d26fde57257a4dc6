/*
 * Serializable code and name record with audit fields; inSource, seqNo and status start null, the
 * other strings empty.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class ParkInfobean  implements Serializable {

    public String code = "";
    public String createTime = "";
    public String createUser = "";
    public String id = "";
    public String inSource;
    public String name = "";
    public String remark = "";
    public String seqNo;
    public String status;
    public String updateTime = "";
    public String updateUser = "";
}
