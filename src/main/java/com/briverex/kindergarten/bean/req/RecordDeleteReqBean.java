/*
 * Carries one ids string, defaulting to empty; unlike most beans here, it is not Serializable.
 */
package com.briverex.kindergarten.bean.req;

public class RecordDeleteReqBean{
    public String ids = "";
}
