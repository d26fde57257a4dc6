/*
 * Serializable configuration entry with code, name and parameter fields; all strings start empty
 * except seqNo, which starts null.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class ConfigResBean implements Serializable {

    /**
     * Declaring the two-argument constructor removes Java's implicit default, so this one is
     * needed for creation without arguments.
     */
    public ConfigResBean() {

    }

    public ConfigResBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String code = "";
    public String ccreateTimeode = "";
    public String createTime = "";
    public String id = "";
    public String inSource = "";
    public String name = "";
    public String paramType = "";
    public String paramValue = "";
    public String remark = "";
    public String seqNo;
    public String status = "";
    public String updateTime = "";
    public String updateUser = "";
}
