/*
 * Four-string request object whose only constructor overwrites each empty default with the given
 * argument, so passing null leaves that field null.
 */
package com.briverex.kindergarten.bean.req;

public class ForgetReqBean {
    public String mobile = "";
    public String newPsd = "";
    public String vCode = "";
    public String dataSource = "";
    public ForgetReqBean(String mobile,String newPsd,String vCode,String dataSource){
        this.mobile=mobile;
        this.newPsd=newPsd;
        this.vCode=vCode;
        this.dataSource=dataSource;
    }
}
