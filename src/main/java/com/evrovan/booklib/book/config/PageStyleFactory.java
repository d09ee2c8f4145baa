/*
 * Maps a background type number to one of a fixed array of shared PageStyle instances, and falls
 * back to a newly built gray style when the number is out of range.
 */
package com.evrovan.booklib.book.config;

public class PageStyleFactory {

    private static PageStyle[] sStyleCache = new PageStyle[] {
            new PageStyleGray(),//无效位置
            new PageStyleBrown(),
            new PageStyleGreen(),
            new PageStyleGray(),
            new PageStyleDarkYellow(),
            new PageStyleBlue(),
            new PageStylePink(),
            new PageStyleBlack()
    };

    private PageStyleFactory() {

    }

    public static PageStyle getPageStyle(int backgroundType) {
        PageStyle result;
        // Index 0 fails the > 0 test, so slot 0 is never returned. Type 0 or type 8 (past the
        // eight slots) each get a fresh gray style instead of a cached one.
        if (backgroundType > 0
                && backgroundType < sStyleCache.length) {
            result = sStyleCache[backgroundType];
        } else {
            result = new PageStyleGray();
        }
        return result;
    }

}
