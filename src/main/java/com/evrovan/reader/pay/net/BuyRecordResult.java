/*
 * Wraps the reply to getBuyRecordList: the shared BaseModel fields plus the purchases listed under
 * the JSON key buy_list.
 */
package com.evrovan.reader.pay.net;

import com.evrovan.commonlib.net.BaseModel;

import java.util.List;

public class BuyRecordResult extends BaseModel {

    private List<BuyRecordInfo> buy_list;

    public List<BuyRecordInfo> getBuy_list() {
        return buy_list;
    }

    public void setBuy_list(List<BuyRecordInfo> buy_list) {
        this.buy_list = buy_list;
    }

}
