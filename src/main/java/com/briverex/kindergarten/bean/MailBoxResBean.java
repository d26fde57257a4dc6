/*
 * Serializable wrapper whose resultData list carries MailBoxDataBean entries; the list starts
 * null.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;
import java.util.List;

public class MailBoxResBean implements Serializable {
    public List<MailBoxDataBean> resultData;
}
