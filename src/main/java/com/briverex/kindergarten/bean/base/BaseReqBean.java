/*
 * Empty base type for request beans, adding no fields or behaviour.
 */
package com.briverex.kindergarten.bean.base;

public class BaseReqBean {
}
