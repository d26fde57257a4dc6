/*
 * Serializable message record with title, content, dates, read and reply counts, and two lists of
 * ReplyReqBean. Counts such as replyCount, readCount and noReadCount are strings, not numbers.
 */
package com.briverex.kindergarten.bean.res;

import com.briverex.kindergarten.bean.req.ReplyReqBean;

import java.io.Serializable;
import java.util.List;

public class MsgInfoBean implements Serializable{
    public String content = "";//内容
    public String createTime = "";//当前时间
    public String createUser = "";//当前人
    public String deptName = "";
    public String endDate = "";//结束时间
    public String headImageUrl = "";//发布人头像
    public String id = "";
    public String replyCount = "";//回复人数
    public String readCount = "";//已读人数
    public String title = "";//标题
    public String toDeptId = "";//班级Id
    public String type="";
    public String updateTime = "";
    public String userName = "";//姓名
    public String inSource = "";
    public String publishStatus = "" ;  //1已发送，0未发送模式
    public String status = "";//状态(1发布)
    public String updateUser = "";
    /**
     * isReceive, newsReply, mapList and enclosurePath lack initializers and start null; the other
     * strings start empty.
     */
    public String isReceive;
    public String isLook = "";
    public List<ReplyReqBean> newsReply;
    public List<ReplyReqBean> mapList;
    public String noReadCount = "";
    public String totalReplyCount = "";
    public String enclosurePath;
    public String toUserId = "";


}
