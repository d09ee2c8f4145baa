/* Stand-in for the chanven cptr library's PtrDefaultHandler (not served): starts the refresh, and
 * allows a pull only while the content is scrolled to its top. */
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content) {
        return content == null || !content.canScrollVertically(-1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
