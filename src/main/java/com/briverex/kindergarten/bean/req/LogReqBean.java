/*
 * Login request whose four private fields are set only by the constructor, have no accessors here,
 * and, unlike sibling beans, have no empty-string default.
 */
package com.briverex.kindergarten.bean.req;

import com.briverex.kindergarten.bean.base.BaseReqBean;

public class LogReqBean extends BaseReqBean {

    private String loginId;
    private String loginPsd;
    private String vCode;
    private String dataSource;

    public LogReqBean(String loginId, String loginPsd, String vCode, String dataSource) {
        this.loginId = loginId;
        this.loginPsd = loginPsd;
        this.vCode = vCode;
        this.dataSource = dataSource;
    }

}
