/*
 * Keeps one static registry of login and share platform objects keyed by PlatformType, built once
 * when the class loads. QQ and QZONE get separate QQ instances, and WEIXIN and WEIXIN_CIRCLE get
 * separate Weixin instances. setVisitor and setCommonParam write only to the QQ, WEIXIN and SOGOU
 * entries, so the other entries keep null fields. The remaining setters fill global static
 * credentials. Callers fetch a platform with getPlatformConfig and read the fields set so far.
 */
package com.evrovan.novel.loginsdk;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
	/**
	 * The map is public and mutable. Putting a different class under QQ, WEIXIN or SOGOU makes the
	 * casts in the setters throw ClassCastException.
	 */
	public static Map<PlatformType, Platform> configs;

	static {
		configs = new HashMap<PlatformType, Platform>();
		// Each object is built with the same type it is stored under, so getName on an entry
		// returns its own key.
		configs.put(PlatformType.SOGOU, new Sogou(PlatformType.SOGOU));
		configs.put(PlatformType.QQ, new QQ(PlatformType.QQ));
		configs.put(PlatformType.QZONE, new QQ(PlatformType.QZONE));
		configs.put(PlatformType.SINA, new SinaWB(PlatformType.SINA));
		configs.put(PlatformType.WEIXIN, new Weixin(PlatformType.WEIXIN));
		configs.put(PlatformType.WEIXIN_CIRCLE, new Weixin(
				PlatformType.WEIXIN_CIRCLE));
	}

	/**
	 * Global values that stay null until their setter runs.
	 */
	public static String weixinAppId;
	public static String APP_ID_FOR_QQ;
	public static String CONSUMER_KEY;
	public static String CONSUMER_SECRET;
	public static String PassPortClientid;
	public static String PassPortClientSecret;
	public static String REDIRECT_URL;

	/**
	 * Returns null for any type that was not put in the static block.
	 */
	public static Platform getPlatformConfig(PlatformType platformType) {
		return configs.get(platformType);
	}
	
	/**
	 * Copies the same six values onto three separate objects, so a later change to one object does
	 * not reach the others.
	 */
	public static void setVisitor(String visitor,String  eid,String orieid,String  versioncode,String  cli,String  sdkandroid){
		QQ qq=(QQ) configs.get(PlatformType.QQ);
		qq.visitor=visitor;
		qq.eid=eid;
		qq.orieid=orieid;
		qq.versioncode=versioncode;
		qq.cli=cli;
		qq.sdkandroid=sdkandroid;
		
		Weixin weixin=(Weixin) configs.get(PlatformType.WEIXIN);
		weixin.visitor=visitor;
		weixin.eid=eid;
		weixin.orieid=orieid;
		weixin.versioncode=versioncode;
		weixin.cli=cli;
		weixin.sdkandroid=sdkandroid;
		
		
		Sogou sogou=(Sogou) configs.get(PlatformType.SOGOU);
		sogou.visitor=visitor;
		sogou.eid=eid;
		sogou.orieid=orieid;
		sogou.versioncode=versioncode;
		sogou.cli=cli;
		sogou.sdkandroid=sdkandroid;
	}
	
	/**
	 * Shares eid and versioncode with setVisitor, so whichever of the two runs last decides those
	 * values.
	 */
	public static void setCommonParam(String eid,String cuuid,String  version){
		QQ qq=(QQ) configs.get(PlatformType.QQ);
		qq.eid=eid;
		qq.cuuid=cuuid;
		qq.versioncode=version;
		
		Weixin weixin=(Weixin) configs.get(PlatformType.WEIXIN);
		weixin.eid=eid;
		weixin.cuuid=cuuid;
		weixin.versioncode=version;
		
		Sogou sogou=(Sogou) configs.get(PlatformType.SOGOU);
		sogou.eid=eid;
		sogou.cuuid=cuuid;
		sogou.versioncode=version;
	}
	/**
	 * Only the Sogou entry carries the mobile number, password and login info.
	 */
	public static void setMobile(String mobile, String pwd) {
		Sogou sogou = (Sogou) configs.get(PlatformType.SOGOU);
		sogou.mobile = mobile;
		sogou.password = pwd;
	}

	public static void setLoginInfo(String info) {
		Sogou sogou = (Sogou) configs.get(PlatformType.SOGOU);
		sogou.loginInfo = info;
	}

	public static void setPassPortClientid(String id) {
		PassPortClientid = id;
	}

	public static void setPassPortClientSecret(String s) {
		PassPortClientSecret = s;
	}

	public static void setWeixinAppId(String id) {
		weixinAppId = id;
	}

	public static void setAppIdForQq(String id) {
		APP_ID_FOR_QQ = id;
	}

	public static void setConsumerKey(String key) {
		CONSUMER_KEY = key;
	}

	public static void setConsumerSecret(String secret) {
		CONSUMER_SECRET = secret;
	}

	public static void setRedirectUrl(String url) {
		REDIRECT_URL = url;
	}

	/**
	 * Common type of the map values. getName reports the PlatformType given at construction.
	 */
	public interface Platform {
		PlatformType getName();
	}

	/**
	 * Fields start null and are filled in place by the PlatformConfig setters.
	 */
	public static class Weixin implements Platform {
		private final PlatformType media;
		public String visitor=null;
		public String eid=null;
		public String orieid=null;
		public String versioncode=null;
		public String cli=null;
		public String sdkandroid=null;
		public String cuuid=null;

		public Weixin(PlatformType media) {
			this.media = media;
		}

		@Override
		public PlatformType getName() {
			return media;
		}
	}

	public static class SinaWB implements Platform {
		private final PlatformType media;
		public String appKey=null;	

		public SinaWB(PlatformType media) {
			this.media = media;
		}

		@Override
		public PlatformType getName() {
			return media;
		}
	}

	/**
	 * Holds the same request parameters as QQ and Weixin, plus the credentials set by setMobile
	 * and setLoginInfo.
	 */
	public static class Sogou implements Platform {
		public String mobile = null;
		public String password = null;
		public String loginInfo = null;
		public String visitor=null;
		public String eid=null;
		public String orieid=null;
		public String versioncode=null;
		public String cli=null;
		public String sdkandroid=null;
		public String cuuid=null;
		private final PlatformType media;

		public Sogou(PlatformType media) {
			this.media = media;
		}

		@Override
		public PlatformType getName() {
			return media;
		}
	}

	public static class QQ implements Platform {
		private final PlatformType media;
		public String visitor=null;
		public String eid=null;
		public String orieid=null;
		public String versioncode=null;
		public String cli=null;
		public String sdkandroid=null;
		public String cuuid=null;

		public QQ(PlatformType media) {
			this.media = media;
		}

		@Override
		public PlatformType getName() {
			return media;
		}
	}
}
