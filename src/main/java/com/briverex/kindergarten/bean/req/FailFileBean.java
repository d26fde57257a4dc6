/*
 * Holds two int sizes, failedSize and totalSize, both starting at zero.
 */
package com.briverex.kindergarten.bean.req;

import java.io.Serializable;

public class FailFileBean implements Serializable {
    public int failedSize = 0;
    public int totalSize = 0;
}
