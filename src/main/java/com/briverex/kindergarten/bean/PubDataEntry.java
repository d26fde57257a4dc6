/*
 * Pairs a date string with its list of RecordOrActionDesrcTypeBean items. The constructor sets
 * only those two, so titleName stays empty until assigned; the class is not Serializable.
 */
package com.briverex.kindergarten.bean;

import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;

import java.util.List;

public class PubDataEntry {

    public PubDataEntry(String dateStr, List<RecordOrActionDesrcTypeBean> datas) {
        this.dateStr = dateStr;
        this.datas = datas;
    }

    public String dateStr="";
    public String titleName="";//名字姓名》
    public List<RecordOrActionDesrcTypeBean> datas;
}
