package com.evrovan.reader.doggy.module.transcode;

/**
 * Tells how far the read-mode header moves up as the page scrolls.
 */
public class TranslationDetector {

    public interface OnTranslationChangeListener {
        void onTranslationYChanged(float y);
    }
}
