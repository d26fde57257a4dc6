/*
 * Serializable id and name pair, both defaulting to empty strings.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;

public class AttentionBean implements Serializable {
    public String id = "";
    public String name = "";
}
