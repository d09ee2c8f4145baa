/* Stand-in for the sign-in SDK's login settings: the app's client id and secret and each
 * platform's app ids. */
package com.evrovan.passportsdk.entity;

public class UserEntity {
    private String clientId;
    private String clientSecret;
    private String qqMobileAppId;
    private String qqWapAppId;
    private String weiboMobileAppId;
    private String weiboWapAppId;
    private String weiboRedirectUrl;
    private String weChatMobileAppId;
    private String weChatWapAppId;
    private String miMobileAppId;
    private String miMobileSecret;
    private String miRedirectUrl;
    private String fbMobileAppId;
    private BaseExtraEntity extraEntity;
    private boolean findPasswordDestroyFlag;
    private String findPasswordReturnUrl;
    private boolean newUiFlag;

    public String getClientId() { return clientId; }

    public void setClientId(String clientId) { this.clientId = clientId; }

    public String getClientSecret() { return clientSecret; }

    public void setClientSecret(String clientSecret) { this.clientSecret = clientSecret; }

    public String getQqMobileAppId() { return qqMobileAppId; }

    public void setQqMobileAppId(String qqMobileAppId) { this.qqMobileAppId = qqMobileAppId; }

    public String getQqWapAppId() { return qqWapAppId; }

    public void setQqWapAppId(String qqWapAppId) { this.qqWapAppId = qqWapAppId; }

    public String getWeiboMobileAppId() { return weiboMobileAppId; }

    public void setWeiboMobileAppId(String weiboMobileAppId) { this.weiboMobileAppId = weiboMobileAppId; }

    public void setWeiboWapAppId(String weiboWapAppId) { this.weiboWapAppId = weiboWapAppId; }

    public String getWeiboRedirectUrl() { return weiboRedirectUrl; }

    public void setWeiboRedirectUrl(String weiboRedirectUrl) { this.weiboRedirectUrl = weiboRedirectUrl; }

    public String getWeChatMobileAppId() { return weChatMobileAppId; }

    public void setWeChatMobileAppId(String weChatMobileAppId) { this.weChatMobileAppId = weChatMobileAppId; }

    public String getWeChatWapAppId() { return weChatWapAppId; }

    public String getMiMobileAppId() { return miMobileAppId; }

    public String getMiMobileSecret() { return miMobileSecret; }

    public String getMiRedirectUrl() { return miRedirectUrl; }

    public String getFbMobileAppId() { return fbMobileAppId; }

    public BaseExtraEntity getExtraEntity() { return extraEntity; }

    public void setFindPasswordDestroyFlag(boolean flag) { this.findPasswordDestroyFlag = flag; }

    public void setFindPasswordReturnUrl(String url) { this.findPasswordReturnUrl = url; }

    public void setNewUiFlag(boolean flag) { this.newUiFlag = flag; }
}
