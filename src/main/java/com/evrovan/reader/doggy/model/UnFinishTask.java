package com.evrovan.reader.doggy.model;

import com.evrovan.commonlib.net.BaseModel;

/**
 * The reward activity's state: sodou the tasks give in all, still out of reach, and already
 * received.
 */
public class UnFinishTask extends BaseModel {
    private int totalPresent;
    private int unreachedPresent;
    private int recievedPresent;

    public int getTotalPresent() {
        return totalPresent;
    }

    public int getUnreachedPresent() {
        return unreachedPresent;
    }

    public int getRecievedPresent() {
        return recievedPresent;
    }
}
