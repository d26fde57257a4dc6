/*
 * Serializable mailbox letter usable as a MultiBean item. The no-argument constructor leaves every
 * field empty, and the content constructor sets only the letter body.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class MailBoxBean extends MultiBean implements Serializable {

    public MailBoxBean() {
    }

    public MailBoxBean(String content) {
        // Field initializers run before this body, so content ends up holding the argument while
        // every other field stays empty.
        this.content = content;
    }

    public String content="";//内容
    public String createTime="";//创建时间
    public String createUser="";//创建用户  // : 发表信件用
    public String id="";//id
    public String inSource="";//来源系统 0为幼儿园系统 1为移动平台  // : 发表信件用
    public String readState="";//阅读状态 0 未阅读 1 已阅读
    public String status="";//状态 0为管理员给家长留言 表示管理员发表 1为家长给管理员留言 2为家长回复管理员留言  // : 发表信件用
    public String title="";//标题
    public String toUser="";//到达用户  // : 发表信件用
    public String updateTime="";//修改事件
    public String updateUser="";//修改用户
    public String headImageUrl="";//缩略图
}
