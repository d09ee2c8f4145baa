/*
 * Response for limited-free queries. It holds BaseModel fields plus a LimitedFree block with
 * cuuid, start, end and remain values, which app code can only read through getters because the
 * block has no setters.
 */
package com.evrovan.reader.doggy.net.model;

import com.evrovan.commonlib.net.BaseModel;

public class LimitFree extends BaseModel {
    LimitedFree limitedFree;

    public LimitedFree getLimitedFree() {
        return limitedFree;
    }

    public void setLimitedFree(LimitedFree limitedFree) {
        this.limitedFree = limitedFree;
    }

    public class LimitedFree {
        String cuuid;
        long start;
        long end;
        long remain;

        public String getCuuid() {
            return cuuid;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public long getRemain() {
            return remain;
        }
    }
}
