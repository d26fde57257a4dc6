/*
 * Response bean extending BaseResBean that carries one appointment's receptionist, visitor, record
 * ids, expiry time and qrCode string, all starting empty.
 */
package com.briverex.kindergarten.bean;

import com.net.lib.base.BaseResBean;

public class QrCodeBean extends BaseResBean{

    public String appointRecordId="";//接待记录id
    public String invalidTime="";//失效时间
    public String receptionistId="";//接待人
    public String receptionistName="";//接待人名字
    public String visitorName="";//访客姓名
    public String  orderId="";//记录ID
    public String qrCode="";
}
