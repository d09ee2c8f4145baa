package com.evrovan.reader.doggy.ui.view.avatar.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * The album's picture grid. It keeps the header set for the camera folder's page (the camera
 * itself is the adapter's first cell); a grid draws no header.
 */
public class ParallaxGridView extends GridView {

    private View parallaxView;

    public ParallaxGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParallaxView(View view) {
        parallaxView = view;
    }

    public void removeALLHeadViewInfo() {
        parallaxView = null;
    }
}
