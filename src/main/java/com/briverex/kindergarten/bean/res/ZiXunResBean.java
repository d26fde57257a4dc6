/*
 * Wraps a resultData list of ZiXunResultDataBean, null until assigned.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;
import java.util.List;

public class ZiXunResBean implements Serializable {

    public List<ZiXunResultDataBean> resultData;

}
