/*
 * File attachment data extending MultiBean; width, height and every other field are strings that
 * default to empty.
 */
package com.briverex.kindergarten.bean.base;

import com.briverex.kindergarten.bean.MultiBean;

public class FileReqBean extends MultiBean {
    public String enclosure = ""; // 文件
    public String enclosure_path = ""; // 文件地址
    public String width = "";
    public String height = "";
    public String fileType = ""; // 文件类型
    public String ids = "";
}
