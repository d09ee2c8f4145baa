package com.evrovan.toptennews.common.ui.skin;

/**
 * Told by SkinManager when the skin mode or the font mode changes.
 */
public interface IChangeSkinListener {
    void onChangeSkin();

    void onChangeFont();
}
