// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean: a contact row,
// here filled from a group's profile.
package com.tencent.qcloud.tim.uikit.modules.contact;

import com.tencent.imsdk.v2.V2TIMGroupInfo;

public class ContactItemBean {
    private String id;
    private String remark;
    private String nickname;
    private String avatarurl;

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    /**
     * This stub sets no avatar URL or group flag, unlike the TUIKit bean.
     */
    public ContactItemBean covertTIMGroupBaseInfo(V2TIMGroupInfo group) {
        id = group.getGroupID();
        remark = group.getGroupName();
        return this;
    }
}
