/*
 * Empty serializable base type; subclasses gain only the Serializable marker from it.
 */
package com.briverex.kindergarten.bean.base;

import java.io.Serializable;

public class BasePageBean implements Serializable {
}
