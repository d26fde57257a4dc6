/*
 * Class entry built on StudentOrClassBaseBean, adding counts and an isChoose flag.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class ClassInfoBean extends StudentOrClassBaseBean implements Serializable {

    public String seqNo;
    public String childrenNum = "";
    public String studentCount = "";
    public String parentId = "";
    public String headImageUrl = "";
    public boolean isChoose = false;

    /**
     * Takes id before name, the reverse of StudentInfoBean(name, id); other fields keep their
     * defaults, and seqNo stays null.
     */
    public ClassInfoBean(String id, String name) {
        this.name = name;
        this.id = id;
    }
}
