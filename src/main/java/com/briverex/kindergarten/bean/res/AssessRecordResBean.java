/*
 * Wraps a resultData list of AssessResBean, null until set.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;
import java.util.List;

public class AssessRecordResBean implements Serializable {
    public List<AssessResBean> resultData;
}
