package com.evrovan.reader;

import android.support.annotation.IdRes;

/**
 * Ids for ButterKnife annotations only; views are bound through R in the _ViewBinding classes.
 */
public final class R2 {
    public static final class id {
        @IdRes
        public static final int reader_view = 2131493120;
    }
}
