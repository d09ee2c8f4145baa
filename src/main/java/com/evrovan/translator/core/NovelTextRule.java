/*
 * Holds one site's rules for pulling a novel's text out of a page, and converts them to and from a
 * JSON object using the seven fixed keys below. fromJson reads every key with optString, which
 * yields an empty string for a missing key rather than null, so every field of a parsed rule is
 * non-null. toJson writes the same keys back, so a rule survives a round trip. equals and hashCode
 * cover all seven strings, so rules can be compared or used as hash keys.
 */
package com.evrovan.translator.core;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

class NovelTextRule {
    /**
     * These keys are shared by fromJson and toJson; renaming one stops JSON written earlier from
     * being read back into the same field.
     */
    private static final String SITE = "site";
    private static final String PATTERN = "pattern";
    private static final String TITLE = "title";
    private static final String CHAPTER_PREV = "prev_chapter";
    private static final String CHAPTER_NEXT = "next_chapter";
    private static final String CHAPTER_LIST = "directory";
    private static final String CONTENT = "content";

    public final String site;
    public final String urlPattern;
    public final String titleRule;
    public final String chapterListRule;
    public final String prevChapterRule;
    public final String nextChapterRule;
    public final String contentRule;

    /**
     * The parameter order (prev, next, list) differs from the field order, so callers must pass
     * the chapter-list rule sixth.
     */
    private NovelTextRule(String site, String urlPattern, String titleRule
                         , String prevChapterRule, String nextChapterRule
                         , String chapterListRule, String contentRule) {
        this.site = site;
        this.urlPattern = urlPattern;
        this.titleRule = titleRule;
        this.chapterListRule = chapterListRule;
        this.prevChapterRule = prevChapterRule;
        this.nextChapterRule = nextChapterRule;
        this.contentRule = contentRule;
    }

    /**
     * Never returns null; a key that is absent from the object becomes an empty string instead of
     * failing.
     */
    @NonNull
    public static NovelTextRule fromJson(JSONObject jo) {
        String site = jo.optString(SITE);
        String urlPattern = jo.optString(PATTERN);
        String titleRule = jo.optString(TITLE);
        String prevChapterRule = jo.optString(CHAPTER_PREV);
        String nextChapterRule = jo.optString(CHAPTER_NEXT);
        String chapterListRule = jo.optString(CHAPTER_LIST);
        String contentRule = jo.optString(CONTENT);

        return new NovelTextRule(site, urlPattern, titleRule,
                prevChapterRule, nextChapterRule, chapterListRule, contentRule);
    }

    /**
     * Any JSONException is only logged, and the object filled so far is still returned.
     */
    @NonNull
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(SITE, site);
            jo.put(PATTERN, urlPattern);
            jo.put(TITLE, titleRule);
            jo.put(CHAPTER_PREV, prevChapterRule);
            jo.put(CHAPTER_NEXT, nextChapterRule);
            jo.put(CHAPTER_LIST, chapterListRule);
            jo.put(CONTENT, contentRule);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NovelTextRule)) return false;

        NovelTextRule that = (NovelTextRule) o;

        // Calls equals on each field directly, so both rules must have non-null fields, which
        // fromJson's optString guarantees.
        if (!site.equals(that.site)) return false;
        if (!urlPattern.equals(that.urlPattern)) return false;
        if (!titleRule.equals(that.titleRule)) return false;
        if (!chapterListRule.equals(that.chapterListRule)) return false;
        if (!prevChapterRule.equals(that.prevChapterRule)) return false;
        if (!nextChapterRule.equals(that.nextChapterRule)) return false;
        return contentRule.equals(that.contentRule);

    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares with the usual multiplier 31, so
        // rules that are equal always hash alike.
        int result = site.hashCode();
        result = 31 * result + urlPattern.hashCode();
        result = 31 * result + titleRule.hashCode();
        result = 31 * result + chapterListRule.hashCode();
        result = 31 * result + prevChapterRule.hashCode();
        result = 31 * result + nextChapterRule.hashCode();
        result = 31 * result + contentRule.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NovelTextRule{" +
                "site='" + site + '\'' +
                ", urlPattern='" + urlPattern + '\'' +
                ", titleRule='" + titleRule + '\'' +
                ", chapterListRule='" + chapterListRule + '\'' +
                ", prevChapterRule='" + prevChapterRule + '\'' +
                ", nextChapterRule='" + nextChapterRule + '\'' +
                ", contentRule='" + contentRule + '\'' +
                '}';
    }
}
