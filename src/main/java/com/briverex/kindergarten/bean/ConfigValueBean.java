/*
 * Serializable code/value pair; both fields default to an empty string.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class ConfigValueBean implements Serializable {
    public String code="";
    public String value="";
}
