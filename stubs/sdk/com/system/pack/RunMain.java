/* Stand-in for com.system.pack.RunMain, an outside SDK started by the analytics set-up: there is
 * nothing of it to start here. */
package com.system.pack;

import android.app.Application;

public class RunMain {

    public static void init(Application application) {
    }
}
