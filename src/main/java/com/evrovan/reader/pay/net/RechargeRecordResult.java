/*
 * Reply to getRechargeRecordList; list has no setter and stays null when the reply lacks it.
 */
package com.evrovan.reader.pay.net;

import com.evrovan.commonlib.net.BaseModel;

import java.util.List;

public class RechargeRecordResult extends BaseModel {
 
    private List<RechargeRecordInfo> list;
 
    public List<RechargeRecordInfo> getList() {
        return list;
    }
}
