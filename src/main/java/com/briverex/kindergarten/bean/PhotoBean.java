/*
 * A FileReqBean extended with a display date string, which is the grouping key, and a
 * picture-or-video type code.
 */
package com.briverex.kindergarten.bean;

import com.briverex.kindergarten.bean.base.FileReqBean;

public class PhotoBean extends FileReqBean {
    public String dateStr="";//需要显示的时间，根据这个本地进行分组
    public String fileType="";//文件类型 0图片 1视频
}
