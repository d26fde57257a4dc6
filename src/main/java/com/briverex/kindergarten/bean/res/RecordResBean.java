/*
 * Wraps a resultData list of RecordOrActionDesrcTypeBean, null until assigned.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;
import java.util.List;

public class RecordResBean  implements Serializable {

    public List<RecordOrActionDesrcTypeBean> resultData;


}
