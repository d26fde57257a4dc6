/*
 * Groups a list of FileReqBean entries under one fileType code; the list starts null and the class
 * is not Serializable.
 */
package com.briverex.kindergarten.bean;

import com.briverex.kindergarten.bean.base.FileReqBean;

import java.util.List;

public class FileBean {
    public String fileType="";//0图片 1视频 2 音频
    public List<FileReqBean> fileReqBeans;
}
