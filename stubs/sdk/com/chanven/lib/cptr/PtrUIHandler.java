/* Stand-in for the chanven Android-Cube-Ultra-Pull-To-Refresh (cptr) library's PtrUIHandler (not
 * served): a header that follows the refresh of a PtrFrameLayout. */
package com.chanven.lib.cptr;

public interface PtrUIHandler {

    /** The header is back at rest, hidden. */
    void onUIReset(PtrFrameLayout frame);

    /** The user has begun pulling the header down. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
