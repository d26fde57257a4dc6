/*
 * Login response holding role and authority code strings, leader and supreme flags, and nested
 * GardenBean and UserBean objects for the garden and the signed-in user. The nested types are
 * static, so they can be created and deserialized without an outer instance.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class LoginResBean implements Serializable{

    public String appAuthorityCodes = "";
    public String authorityCodes = "";
    public String dataSource = "";
    /**
     * garden and user have no initializer and stay null when not filled.
     */
    public GardenBean garden;
    /**
     * Both flags default to false until set.
     */
    public boolean leader = false;
    public String roleName = "";
    public boolean supreme = false;
    public UserBean user;

    /**
     * Garden record; every field, seqNo included, is a String that starts empty.
     */
    public static class GardenBean implements Serializable {
        public String id = "";
        public String createUser = "";
        public String createTime = "";
        public String updateUser = "";
        public String updateTime = "";
        public String status = "";
        public String inSource = "";
        public String name = "";
        public String code = "";
        public String address = "";
        public String indexCode = "";
        public String indexName = "";
        public String indexDesc = "";
        public String remark = "";
        public String deviceIndexCode = "";
        public String logo = "";
        public String seqNo = "";
    }

    /**
     * Account record; inSource, loginCount and status start null, while all other fields start
     * empty.
     */
    public static class UserBean implements Serializable {

        public String address = "";
        public String cardNo = "";
        public String createTime = "";
        public String createUser = "";
        public String dataSource = "";
        public String devieId = "";
        public String expireTime = "";
        public String faceImageUrl = "";
        public String headImageUrl = "";
        public String id = "";
        public String inDept = "";
        public String inGarden = "";
        public String inRole = "";
        public String inSource;
        public String loginCount;
        public String loginId = "";
        public String loginPsd = "";
        public String mobile = "";
        public String msgId = "";
        public String name = "";
        public String remark = "";
        public String status;
        public String student = "";
        public String telephone = "";
        public String token = "";
        public String updateTime = "";
        public String updateUser = "";
        public String nickName = "";
        public String rongCloudToken = "";
        /**
         * Held as a string code, so compare it with "0" or "1" rather than as a number.
         */
        public String userType = "";//0 -老师；1 -家长
        public String userSign = "";

    }
}
