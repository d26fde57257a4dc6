/*
 * Serializable Android version info: the download URL, the version string and a description, each
 * starting empty.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {
    public String andriodUrl="";
    public String androidVersion="";
    public String androidContent="";
}
