/*
 * Serializable user entry for a teacher or parent, told apart by userType, with contact, login,
 * garden and class fields. Every String starts empty, and isChoose holds a selection state that
 * starts false.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class TeacherOrParentBean implements Serializable{
    public String address = "";
    public String cardNo = "";
    public String createTime = "";
    public String createUser = "";
    public String dataSource = "";//数据源来源
    public String devieId = "";
    public String expireTime = "";
    public String faceImageUrl = "";
    public String headImageUrl = "";
    public String id = "";
    public String inDept = "";//班级ID
    public String inGarden = "";
    public String inRole = "";
    public String inSource = "";
    public String loginCount = "";
    public String loginId = "";
    public String loginPsd = "";
    public String mobile = "";//电话
    public String msgId = "";
    public String name = "";//姓名
    public String remark = "";
    public String status = "";
    public String student = "";
    public String telephone = "";
    public String token = "";
    public String updateTime = "";
    public String updateUser = "";
    public String nickName = "";//昵称
    /**
     * Held as a string, using the same codes as LoginResBean.UserBean.userType.
     */
    public String  userType = "";//1:家长  0：老师
    public boolean isChoose = false;
}
