/*
 * Serializable response envelope holding a status code, message and typed payload.
 */
package com.net.lib.base;

import java.io.Serializable;

public class BaseResBean<T> implements Serializable {
    public int code;
    public String message = "";
    public T data;
}
