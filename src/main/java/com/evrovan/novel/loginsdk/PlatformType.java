package com.evrovan.novel.loginsdk;

public enum PlatformType {
	SOGOU, QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
