/*
 * Registration request of four strings; the sole constructor sets them all, replacing the empty
 * defaults even with null arguments.
 */
package com.briverex.kindergarten.bean.req;

public class RegiestReqBean  {

    public String mobile = "";
    public String pwd = "";
    public String vCode = "";
    public String dataSource = "";

    public RegiestReqBean(String mobile, String pwd, String vCode, String dataSource) {
        this.mobile = mobile;
        this.pwd = pwd;
        this.vCode = vCode;
        this.dataSource = dataSource;
    }

}
