/*
 * Serializable message handed to BaseFragment.reciverMesssage. flag is a string tag that starts
 * empty, and obj is an untyped payload that starts null, so any cast of obj is up to the receiver.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class EventBean implements Serializable {
    String flag="";
    Object obj;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
