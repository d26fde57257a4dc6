/*
 * Wrapper whose resultData list carries WorkBean entries; the list starts null and the class is
 * not Serializable.
 */
package com.briverex.kindergarten.bean;

import java.util.List;

public class WorkResBean {
    public List<WorkBean> resultData;
}
