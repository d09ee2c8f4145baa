package com.evrovan.reader.doggy.net.model;

import com.evrovan.commonlib.net.BaseModel;

/**
 * The server's answer whether a nickname may be used: status 0 when it may, else the reason in msg.
 */
public class CheckNickResult extends BaseModel {
}
