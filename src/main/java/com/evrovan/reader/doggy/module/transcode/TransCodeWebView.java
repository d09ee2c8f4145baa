package com.evrovan.reader.doggy.module.transcode;

import android.content.Context;
import android.util.AttributeSet;

import com.evrovan.commonlib.base.view.DoggyWebView;

/**
 * Read-mode web view: as the page scrolls, reports the header's translation, the scrolled
 * distance upwards, at most the header height.
 */
public class TransCodeWebView extends DoggyWebView {

    private TranslationDetector.OnTranslationChangeListener translationListener;
    private float transYHeight;

    public TransCodeWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setTranslationListener(TranslationDetector.OnTranslationChangeListener listener) {
        translationListener = listener;
    }

    public void setTransYHeight(float transYHeight) {
        this.transYHeight = transYHeight;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (translationListener != null) {
            translationListener.onTranslationYChanged(-Math.min(Math.max(t, 0), transYHeight));
        }
    }
}
