package com.evrovan.novel.loginsdk.share_media;

/**
 * 分享内容.
 */
public interface IShareMedia {
}
