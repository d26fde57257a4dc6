// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean: the payload of
// an offline push (chat type 1/2, the sending user or the group id, its name).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    public int chatType = 1;
    public String sender = "";
    public String nickname = "";
}
