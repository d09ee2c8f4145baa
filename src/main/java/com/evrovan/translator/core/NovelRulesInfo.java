/*
 * Holds a complete rule set: the ETag and Last-Modified values plus the lists of chapter rules and
 * text rules, converted to and from one JSON object. fromJson tolerates missing parts. Absent
 * header values become "", absent arrays give empty lists, and array entries that are not objects
 * are skipped. toJson writes the same keys, so its output can be read back by fromJson.
 * putHttpCacheParam is public and static, so callers can also stamp these two values into other
 * JSON objects.
 */
package com.evrovan.translator.core;

import android.support.annotation.NonNull;

import com.evrovan.translator.utils.ListUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小说爬取的规则
 */

class NovelRulesInfo {
    /**
     * Text rules are stored under "detail_rules" and chapter rules under "directory_rules".
     */
    private static final String TEXT_RULES = "detail_rules";
    private static final String CHAPTER_RULES = "directory_rules";
    /**
     * These are the HTTP cache header values for the rule data; they are "" when the JSON lacks
     * them.
     */
    public final String mETag;
    public final String mLastModified;
    /**
     * The constructor stores the lists it is given as they are. fromJson passes LinkedLists in the
     * same order as the JSON arrays.
     */
    public final List<NovelChapterRule> mChapterRuleList;
    public final List<NovelTextRule> mTextRuleList;

    public NovelRulesInfo(String eTag, String lastModified, List<NovelChapterRule> chapterRuleList, List<NovelTextRule> textRuleList) {
        mETag = eTag;
        mLastModified = lastModified;
        mChapterRuleList = chapterRuleList;
        mTextRuleList = textRuleList;
    }

    public static NovelRulesInfo fromJson(JSONObject jo) {
        // The keys are spelled like the HTTP header names.
        String eTag = jo.optString("ETag");
        String lastModified = jo.optString("Last-Modified");
        List<NovelChapterRule> chapterRuleList = parseChapterRuleList(jo);
        List<NovelTextRule> textRuleList = parseTextRuleList(jo);

        return new NovelRulesInfo(eTag, lastModified, chapterRuleList, textRuleList);
    }

    @NonNull
    private static List<NovelChapterRule> parseChapterRuleList(JSONObject jo) {
        List<NovelChapterRule> novelChapterRuleList = new LinkedList<>();
        JSONArray chapterJsonArray = jo.optJSONArray(CHAPTER_RULES);
        // A missing or empty array gives an empty list, never null.
        if (chapterJsonArray != null && chapterJsonArray.length() > 0) {
            for (int i = 0; i < chapterJsonArray.length(); i++) {
                JSONObject textJo = chapterJsonArray.optJSONObject(i);
                // optJSONObject returns null for entries that are not objects, and those entries
                // are skipped. For example, [{...}, "x", {...}] yields two rules.
                if (textJo != null) {
                    novelChapterRuleList.add(NovelChapterRule.fromJson(textJo));
                }
            }
        }
        return novelChapterRuleList;
    }

    @NonNull
    private static List<NovelTextRule> parseTextRuleList(JSONObject jo) {
        List<NovelTextRule> novelTextRuleList = new LinkedList<>();
        JSONArray textJsonArray = jo.optJSONArray(TEXT_RULES);
        if (textJsonArray != null && textJsonArray.length() > 0) {
            for (int i = 0; i < textJsonArray.length(); i++) {
                JSONObject textJo = textJsonArray.optJSONObject(i);
                if (textJo != null) {
                    novelTextRuleList.add(NovelTextRule.fromJson(textJo));
                }
            }
        }
        return novelTextRuleList;
    }

    /**
     * Putting a null value removes the key, so a null ETag or Last-Modified is left out and reads
     * back as "".
     */
    public static void putHttpCacheParam(JSONObject jo, String eTag, String lastModified) {
        try {
            jo.put("ETag", eTag);
            jo.put("Last-Modified", lastModified);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {

        JSONObject jo = new JSONObject();

        putHttpCacheParam(jo, mETag, mLastModified);

        // Each rule is converted with its own toJson, so the nested key names stay those of
        // NovelTextRule and NovelChapterRule.
        JSONArray JsonArray_text = ListUtils.toJsonArray(mTextRuleList, new ListUtils.JSONConverter<NovelTextRule>() {
            @Override
            public JSONObject convert(NovelTextRule in) {
                return in.toJson();
            }
        });
        JSONArray JsonArray_chapter = ListUtils.toJsonArray(mChapterRuleList, new ListUtils.JSONConverter<NovelChapterRule>() {
            @Override
            public JSONObject convert(NovelChapterRule in) {
                return in.toJson();
            }
        });
        try {
            jo.put(TEXT_RULES, JsonArray_text);
            jo.put(CHAPTER_RULES, JsonArray_chapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public String toString() {
        // The lists print through each rule's toString, which for chapter rules shows only four
        // fields.
        return "NovelRulesInfo{" +
                "mETag='" + mETag + '\'' +
                ", mLastModified='" + mLastModified + '\'' +
                ", mChapterRuleList=" + mChapterRuleList +
                ", mTextRuleList=" + mTextRuleList +
                '}';
    }
}
