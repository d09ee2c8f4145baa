/*
 * Reply to getVoucherRecordList: the BaseModel fields plus the voucher entries under the JSON key
 * list.
 */
package com.evrovan.reader.pay.net;

import com.evrovan.commonlib.net.BaseModel;

import java.util.List;

public class VoucherRecordResult extends BaseModel {
 
    private List<VoucherRecordInfo> list;
 
    public List<VoucherRecordInfo> getList() {
        return list;
    }
 
    public void setList(List<VoucherRecordInfo> list) {
        this.list = list;
    }
}
