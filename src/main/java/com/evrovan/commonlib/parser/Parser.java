package com.evrovan.commonlib.parser;

/**
 * 把文本数据解析成对象O
 */
public interface Parser<O> {

    O parse(String data);
}
