package com.evrovan.translator.view;

/**
 * 加载的章节: 当前/下一章/上一章
 */
public enum PageType {
    CURRENT, NEXT, PREVIOUS
}
