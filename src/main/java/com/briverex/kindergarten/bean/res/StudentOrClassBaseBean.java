/*
 * Serializable base for ClassInfoBean and StudentInfoBean, holding id, name, garden link and audit
 * fields; inSource and status start null, the other strings empty.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class StudentOrClassBaseBean implements Serializable {
    public String createTime = "";
    public String createUser = "";
    public String id = "";
    public String inGarden = "";
    public String inSource;
    public String name = "";
    public String remark = "";
    public String status;
    public String updateTime = "";
    public String updateUser = "";

    public String deptName = "";
    public String gardenName = "";
}
