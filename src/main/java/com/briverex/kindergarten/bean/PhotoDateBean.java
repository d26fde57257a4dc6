/*
 * Serializable group of PhotoBean items sharing one dateStr; the list starts null.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoDateBean implements Serializable {
    public String dateStr="";
    public List<PhotoBean> photoBeans;
}
