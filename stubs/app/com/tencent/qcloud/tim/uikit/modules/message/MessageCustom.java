// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.message.MessageCustom: the JSON body of a
// custom (tip) message.
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageCustom {
    public String version;
    public String businessID;
    public String opUser;
    public String content;
}
