/*
 * Check-in response that takes status and msg from BaseModel and adds the regTimes and missTimes
 * counts, gl and a flag for today. checkInSuccess reduces the whole result to a test of status
 * equal to 0.
 */
package com.evrovan.reader.doggy.net.model;

import com.evrovan.commonlib.net.BaseModel;

public class CheckInResult extends BaseModel {
    private int regTimes;
    private int missTimes;
    private int gl;
    private boolean isRegedToday;

    public int getRegTimes() {
        return regTimes;
    }

    public void setRegTimes(int regTimes) {
        this.regTimes = regTimes;
    }

    public int getMissTimes() {
        return missTimes;
    }

    public void setMissTimes(int missTimes) {
        this.missTimes = missTimes;
    }

    public int getGl() {
        return gl;
    }

    public void setGl(int gl) {
        this.gl = gl;
    }

    /**
     * msg is a BaseModel field; these accessors only re-expose it on this type.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isRegedToday() {
        return isRegedToday;
    }

    public void setRegedToday(boolean regedToday) {
        isRegedToday = regedToday;
    }

    @Override
    public String toString() {
        return "CheckInResult{" +
                "status=" + status +
                ", regTimes=" + regTimes +
                ", missTimes=" + missTimes +
                ", gl=" + gl +
                ", msg='" + msg + '\'' +
                ", isRegedToday=" + isRegedToday +
                '}';
    }

    /**
     * Success means status 0, so any nonzero status, for example 1, counts as failure whatever the
     * other fields say.
     */
    public boolean checkInSuccess() {
        return getStatus() == 0;
    }
}
