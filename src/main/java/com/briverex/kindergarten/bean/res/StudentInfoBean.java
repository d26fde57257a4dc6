/*
 * Student entry extending StudentOrClassBaseBean with age, code, sex, image path and class id.
 */
package com.briverex.kindergarten.bean.res;

public class StudentInfoBean extends StudentOrClassBaseBean {

    public String age;

    public String code;
    public String sex;
    public String imgPath = "";
    public String inDept = "";

    public StudentInfoBean() {
    }

    /**
     * Takes name before id, the reverse of ClassInfoBean's order.
     */
    public StudentInfoBean(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
