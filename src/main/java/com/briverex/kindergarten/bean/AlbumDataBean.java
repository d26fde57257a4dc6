/*
 * Serializable holder that pairs a folder name with the record and activity entries under it; name
 * starts empty and the list starts null.
 */
package com.briverex.kindergarten.bean;

import com.briverex.kindergarten.bean.res.RecordOrActionDesrcBean;

import java.io.Serializable;
import java.util.List;

public class AlbumDataBean implements Serializable {
    public String name="";//文件夹名 -- 班级 -- 史上牛娃 --宝贝写真 --具体家长的名字
    public List<RecordOrActionDesrcBean> recordOrActionDesrcBeans;//记录和活动数据
}
