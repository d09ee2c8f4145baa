/*
 * Keeps one novel rule set in memory, loaded from LocalStorage at construction and replaced by a
 * conditional HTTP fetch, and looks rules up in it by URL regex or by site. updateRulesFromRemote
 * sends the previous ETag and Last-Modified, passes the body through AESUtils.decrypt, writes the
 * new validators into the JSON, saves it and only then swaps mReadRules. Every query method
 * accepts a null rule set, returning null or an empty list.
 */
package com.evrovan.translator.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evrovan.translator.utils.AESUtils;
import com.evrovan.translator.utils.HttpUtils;
import com.evrovan.translator.utils.IOUtils;
import com.evrovan.translator.utils.ListUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 小说规则管理
 *
 */
class RuleManager {

    private final String mVersion;//当前版本
    private final String mAppId;
    private final LocalStorage mLocalStorage;
    /**
     * Null until a stored or fetched rule set parses; every query checks for null before reading
     * its lists.
     */
    private NovelRulesInfo mReadRules;
    /**
     * The request URL is this base plus "_" + version + "_" + appId; for version "3" and appId "a"
     * it ends in "rule_3_a".
     */
    private static final String URL_RULES = "http://config.k.provider.example/dl.m.provider.example/rule";

    /**
     * 小说规则管理构造器
     *
     * @param version    当前版本
     * @param appId      应用标识，拼接在规则地址后
     */
    RuleManager(LocalStorage localStorage, String version, String appId) {
        mVersion = version;
        mAppId = appId;
        mLocalStorage = localStorage;
        try {
            // Any exception while loading or parsing is printed and swallowed, so construction
            // always succeeds and mReadRules stays null until a remote update succeeds.
            mReadRules = NovelRulesInfo.fromJson(new JSONObject(mLocalStorage.loadRules()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器拉小说规则
     */
    void updateRulesFromRemote() {
        HttpURLConnection conn = null;
        try {
            Map<String, String> headers = new HashMap<>();
            // Validators are sent only when a rule set already exists, so the first fetch is
            // unconditional.
            if (mReadRules != null) {
                headers.put("If-None-Match", mReadRules.mETag);
                headers.put("If-Modified-Since", mReadRules.mLastModified);
            }
            String remoteUrl = URL_RULES + "_" + mVersion + "_" + mAppId;
            conn = HttpUtils.getDefaultConnection(remoteUrl, headers);
            conn.connect();
            String encoding = HttpUtils.guessEncodingFromHeader(conn, HttpUtils.CHARSET_UTF8);
            // The body is read as text in the charset named by Content-Type, or UTF-8 when none is
            // named, and decrypted before any JSON parsing.
            String result = AESUtils.decrypt(IOUtils.inputStream2String(conn.getInputStream(), encoding), "AES_KEY_16_BYTES");
            // An empty result leaves both the saved copy and the in-memory rules unchanged.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            String ETag = conn.getHeaderField("ETag");
            String lastModified = conn.getHeaderField("Last-Modified");
            JSONObject jo = new JSONObject(result);
            // The response validators are written into the JSON before fromJson and saveRules, so
            // both the saved text and the new rule set are built from JSON that carries them.
            NovelRulesInfo.putHttpCacheParam(jo, ETag, lastModified);
            NovelRulesInfo ri = NovelRulesInfo.fromJson(jo);
            // Saving comes before the swap, so if saving throws, the old in-memory rules stay in
            // use.
            mLocalStorage.saveRules(ri.toJson().toString());
            mReadRules = ri;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the first text rule, in list order, whose pattern matches the URL, so list order
     * decides priority; null when there are no rules or no match.
     */
    @Nullable
    NovelTextRule queryTextRule(String url) {
        if (mReadRules != null && ListUtils.isNotEmpty(mReadRules.mTextRuleList)) {
            for (NovelTextRule textRule : mReadRules.mTextRuleList) {
                if (isUrlMatch(url, textRule.urlPattern)) {
                    return textRule;
                }
            }
        }
        return null;
    }

    /**
     * Same first-match-in-list-order lookup as queryTextRule, over the chapter rules.
     */
    @Nullable
    NovelChapterRule queryChapterRule(String url) {
        if (mReadRules != null && ListUtils.isNotEmpty(mReadRules.mChapterRuleList)) {
            for (NovelChapterRule chapter : mReadRules.mChapterRuleList) {
                if (isUrlMatch(url, chapter.urlPattern)) {
                    return chapter;
                }
            }
        }
        return null;
    }

    /**
     * Collects every chapter rule whose site equals the given rule's site, leaving out rules equal
     * to it; equals is called on each stored rule's site, so those sites must be non-null.
     */
    List<NovelChapterRule> querySameSiteChapterRuleBeside(NovelChapterRule beside) {
        List<NovelChapterRule> result = new LinkedList<>();
        if (mReadRules != null && ListUtils.isNotEmpty(mReadRules.mChapterRuleList)) {
            for (NovelChapterRule chapter : mReadRules.mChapterRuleList) {
                if (chapter.site.equals(beside.site) && !chapter.equals(beside)) {
                    result.add(chapter);
                }
            }
        }
        return result;
    }

    /**
     * Text-rule counterpart of querySameSiteChapterRuleBeside, with the same exclusion and the
     * same non-null site requirement.
     */
    List<NovelTextRule> querySameSiteTextRuleBeside(NovelTextRule beside) {
        List<NovelTextRule> result = new LinkedList<>();
        if (mReadRules != null && ListUtils.isNotEmpty(mReadRules.mTextRuleList)) {
            for (NovelTextRule textRule : mReadRules.mTextRuleList) {
                if (textRule.site.equals(beside.site) && !textRule.equals(beside)) {
                    result.add(textRule);
                }
            }
        }
        return result;
    }

    private boolean isUrlMatch(String url, String urlPattern) {
        try {
            if (!TextUtils.isEmpty(urlPattern)) {
                Pattern pattern = Pattern.compile(urlPattern);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
