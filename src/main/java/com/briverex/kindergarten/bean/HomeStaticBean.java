/*
 * Serializable name/value statistic row with an overall count and separate best, good and normal
 * counts, all kept as strings that start empty.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class HomeStaticBean implements Serializable {

    //登录成功以后调用接口的返回信息列表
    public String name = "";
    public String value = "";
    //0，评选 1，照片
    public String count = "";
    public String bestcount = "";
    public String goodcount = "";
    public String normalcount = "";
    //2 ，老师记录 3，老师活动 4，家长记录 5 家长活动
}
