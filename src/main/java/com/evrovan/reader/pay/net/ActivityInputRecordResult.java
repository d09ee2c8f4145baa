package com.evrovan.reader.pay.net;

import com.evrovan.commonlib.net.BaseModel;

import java.util.List;

/**
 * Page of activity consume records. list is null when the reply has no "list" key.
 */
public class ActivityInputRecordResult extends BaseModel {

    private List<InputInfo> list;

    public List<InputInfo> getList() {
        return list;
    }

    public static class InputInfo {
        public String paygateAlias;
        public long updateTime;
        /**
         * 1: amount is in 搜豆 (gl), 2: amount is in 书券 (voucher).
         */
        public int type;
        public int amount;
    }
}
