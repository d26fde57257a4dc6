/*
 * Serializable pair of id strings, both defaulting to empty rather than null.
 */
package com.briverex.kindergarten.bean.req;

import java.io.Serializable;

public class EventTagBean implements Serializable {
    public String dcIds = "";
    public String ids = "";
}
