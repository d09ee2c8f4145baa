package com.evrovan.reader.doggy;

public final class Manifest {
    /**
     * Permission name strings; each begins with the package name com.evrovan.reader.doggy.
     */
    public static final class permission {
        public static final String MESSAGE = "com.evrovan.reader.doggy.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.evrovan.reader.doggy.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.evrovan.reader.doggy.permission.MIPUSH_RECEIVE";
    }
}
