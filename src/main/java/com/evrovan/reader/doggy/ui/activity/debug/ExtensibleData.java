/*
 * Describes one debug row. It holds a type that the adapter uses as the view type, a label, and
 * one of two payloads: a plain string value or a SwitchData that describes a toggle. The
 * constructor decides which payload is filled. Each holder reads only its own payload, so a row
 * whose type does not match its payload gives that holder a null. SwitchData bundles the initial
 * checked state, the texts shown for on and off, and the listener that the switch holder forwards
 * changes to.
 */
package com.evrovan.reader.doggy.ui.activity.debug;

import android.widget.CompoundButton;

public class ExtensibleData {
    /**
     * The type is expected to be DebugActivity.TYPE_SIMPLE_VALUE or TYPE_SIMPLE_SWITCH, since
     * those are the only values the adapter builds holders for.
     */
    int type;
    String name;
    String simpleValue;
    SwitchData switchData;

    /**
     * This constructor leaves both payloads null; setSimpleValue or setSwitchData must fill the
     * one the type needs before the row is bound.
     */
    public ExtensibleData(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public ExtensibleData(int type, String name, String simpleValue) {
        this.type = type;
        this.name = name;
        this.simpleValue = simpleValue;
    }

    public ExtensibleData(int type, String name, SwitchData switchData) {
        this.type = type;
        this.name = name;
        this.switchData = switchData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimpleValue() {
        return simpleValue;
    }

    public void setSimpleValue(String simpleValue) {
        this.simpleValue = simpleValue;
    }

    public SwitchData getSwitchData() {
        return switchData;
    }

    /**
     * Each call builds a fresh SwitchData and replaces any existing one rather than updating it.
     */
    public void setSwitchData(boolean initStatus, String onStatus, String offStatus, CompoundButton.OnCheckedChangeListener listener) {
        switchData = new SwitchData(initStatus, onStatus, offStatus, listener);
    }

    public void setSwitchData(SwitchData switchData) {
        this.switchData = switchData;
    }

    static class SwitchData {
        /**
         * The switch holder reads this value on every bind and never writes it back. After the
         * user toggles a row, rebinding it shows this state again unless the supplied listener
         * calls setInitStatus.
         */
        boolean initStatus;
        String onStatus;
        String offStatus;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        public SwitchData(boolean initStatus, String onStatus, String offStatus, CompoundButton.OnCheckedChangeListener listener) {
            this.initStatus = initStatus;
            this.onStatus = onStatus;
            this.offStatus = offStatus;
            this.onCheckedChangeListener =listener;
        }

        public boolean isInitStatus() {
            return initStatus;
        }

        public void setInitStatus(boolean initStatus) {
            this.initStatus = initStatus;
        }

        public String getOnStatus() {
            return onStatus;
        }

        public void setOnStatus(String onStatus) {
            this.onStatus = onStatus;
        }

        public String getOffStatus() {
            return offStatus;
        }

        public void setOffStatus(String offStatus) {
            this.offStatus = offStatus;
        }

        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            this.onCheckedChangeListener = listener;
        }

        public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
            return this.onCheckedChangeListener;
        }
    }
}
