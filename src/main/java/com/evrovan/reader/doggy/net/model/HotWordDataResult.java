package com.evrovan.reader.doggy.net.model;

import com.evrovan.commonlib.net.BaseModel;

public class HotWordDataResult extends BaseModel {
}
