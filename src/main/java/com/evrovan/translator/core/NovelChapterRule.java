/*
 * An immutable rule for a novel's table-of-contents page on one site, read from and written to
 * JSON under fixed keys. fromJson reads every string with optString, so a missing key becomes "".
 * The nested ChapterUrlRule is optional and is left null when it is absent, empty or malformed.
 * toJson writes the same keys back, so a rule survives a round trip. equals and hashCode use only
 * the site, URL pattern, title rule and author rule. NovelParser evaluates chapterUrl,
 * chapterName, novelNameRule and authorRule as XPath expressions.
 */
package com.evrovan.translator.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小说目录规则
 */

class NovelChapterRule {
    private static final String SITE = "site";
    private static final String PATTERN = "pattern";
    private static final String TITLE = "title";
    private static final String AUTHOR = "author";
    private static final String CH_URL_RULE = "ch_url_rule";
    private static final String CHAPTER_NAME = "chapter_name";
    private static final String CHAPTER_URL = "chapter_url";
    /**
     * Unlike the snake_case keys above, this key is camelCase; fromJson and toJson both depend on
     * it.
     */
    private static final String PIC = "picRule";

    /**
     * 章节目录url生成规则
     *
     * @see ChapterUrlRule#fromJson(JSONObject)
     */
    static class ChapterUrlRule {
        /**
         * All three keys are required: fromJson reads them with getString, which throws
         * JSONException when one is missing.
         */
        private static final String URL_TYPE = "url_type";
        private static final String REGEX = "regex";
        private static final String FETCH_URL = "fetch_url";

        public final String urlType;
        public final String regex;
        public final String fetchUrl;

        private ChapterUrlRule(String urlType, String regex, String fetchUrl) {
            this.urlType = urlType;
            this.regex = regex;
            this.fetchUrl = fetchUrl;
        }

        @NonNull
        public static ChapterUrlRule fromJson(JSONObject jsonObject) throws JSONException {
            String urlType = jsonObject.getString(URL_TYPE);
            String regex = jsonObject.getString(REGEX);
            String fetchUrl = jsonObject.getString(FETCH_URL);

            return new ChapterUrlRule(urlType, regex, fetchUrl);
        }

        @NonNull
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(URL_TYPE, urlType);
                jsonObject.put(REGEX, regex);
                jsonObject.put(FETCH_URL, fetchUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }


    public final String site;
    public final String urlPattern;
    public final String novelNameRule;
    public final String authorRule;
    /**
     * Null when the JSON has no usable ch_url_rule entry. Every other field is at least "" when
     * built by fromJson.
     */
    public final ChapterUrlRule churlRule;
    public final String chapterName;
    public final String chapterUrl;
    public final String picRule;

    private NovelChapterRule(String site, String urlPattern, String novelNameRule, String authorRule, String picRule, ChapterUrlRule churlRule,
                             String chapterName, String chapterUrl) {
        this.site = site;
        this.urlPattern = urlPattern;
        this.novelNameRule = novelNameRule;
        this.authorRule = authorRule;
        this.churlRule = churlRule;
        this.chapterName = chapterName;
        this.chapterUrl = chapterUrl;
        this.picRule = picRule;
    }

    @NonNull
    public static NovelChapterRule fromJson(JSONObject jo) {
        // optString returns "" for an absent key, so these fields are never null. That is what
        // lets equals and hashCode call methods on them directly.
        String site = jo.optString(SITE);
        String pattern = jo.optString(PATTERN);
        String titleMatch = jo.optString(TITLE);
        String authorMatch = jo.optString(AUTHOR);
        String picRule = jo.optString(PIC);
        ChapterUrlRule chapterUrlRule = null;
        try {
            // An absent key, or one holding an empty string, skips the nested rule. A nested
            // object that lacks any of its three keys throws here, and the catch keeps the rest of
            // the rule.
            if (jo.has(CH_URL_RULE) && !TextUtils.isEmpty(jo.optString(CH_URL_RULE))) {
                chapterUrlRule = ChapterUrlRule.fromJson(jo.optJSONObject(CH_URL_RULE));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String chapterNme = jo.optString(CHAPTER_NAME);
        String chapterUrl = jo.optString(CHAPTER_URL);

        return new NovelChapterRule(site, pattern, titleMatch, authorMatch, picRule, chapterUrlRule, chapterNme, chapterUrl);
    }

    @NonNull
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(SITE, site);
            jo.put(PATTERN, urlPattern);
            jo.put(TITLE, novelNameRule);
            jo.put(AUTHOR, authorRule);
            jo.put(PIC, picRule);
            // Writes ch_url_rule only when it exists, so a rule without it reads back with
            // churlRule still null.
            if (churlRule != null) {
                jo.put(CH_URL_RULE, churlRule.toJson());
            }
            jo.put(CHAPTER_NAME, chapterName);
            jo.put(CHAPTER_URL, chapterUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    @Override
    public String toString() {
        // Shows only the four fields that equals compares.
        return "NovelChapterRule{" +
                "site='" + site + '\'' +
                ", urlPattern='" + urlPattern + '\'' +
                ", novelNameRule='" + novelNameRule + '\'' +
                ", authorRule='" + authorRule + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof NovelChapterRule) {
            NovelChapterRule rule = (NovelChapterRule) obj;
            // Two rules that differ only in their chapter XPaths, picture rule or URL rule count
            // as equal.
            return site.equals(rule.site) && urlPattern.equals(rule.urlPattern)
                    && novelNameRule.equals(rule.novelNameRule) && authorRule.equals(rule.authorRule);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual multiplier of 31, so equal rules
        // hash equally in sets and maps.
        int result = site.hashCode();
        result = 31 * result + urlPattern.hashCode();
        result = 31 * result + novelNameRule.hashCode();
        result = 31 * result + authorRule.hashCode();

        return result;
    }
}
