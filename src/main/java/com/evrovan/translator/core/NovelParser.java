/*
 * Turns fetched HTML into novel data. cleanHtml cleans raw HTML with HtmlCleaner and
 * createDocument turns the result into a W3C DOM. The parse methods then evaluate a rule's XPath
 * expressions against that DOM to fill a NovelChapterInfo or NovelTextInfo. When the given rule
 * yields nothing and the matching try-every-site flag is set, the parser asks RuleManager for the
 * other rules of the same site and keeps the first one that yields a result. Each parse method
 * returns the rule that was finally used, so callers can learn which rule matched. cleanHtml and
 * createDocument both set the charset on the one shared CleanerProperties before use.
 */
package com.evrovan.translator.core;

import android.text.TextUtils;
import android.util.Log;

import com.evrovan.translator.utils.HttpUtils;
import com.evrovan.translator.utils.ListUtils;
import com.evrovan.translator.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Novel Translator 的文本解析工具
 */
class NovelParser {
    private XPath mXPath;
    private HtmlCleaner mHtmlCleaner;
    private RuleManager mRuleManager;

    /**
     * When set, an empty result from the given rule makes the parser retry with every other rule
     * of the same site; the first flag covers chapter text, the second covers tables of contents.
     */
    private boolean mTranslateTextTryEverySite;
    private boolean mTranslateChapterTryEverySite;

    NovelParser(RuleManager ruleManager, boolean translateTextTryEverySite, boolean translateChapterTryEverySite) {
        mXPath =  XPathFactory.newInstance().newXPath();
        mHtmlCleaner = new HtmlCleaner();
        CleanerProperties properties = mHtmlCleaner.getProperties();
        properties.setAllowHtmlInsideAttributes(true);
        properties.setAllowMultiWordAttributes(true);
        properties.setRecognizeUnicodeChars(true);
        properties.setOmitComments(true);
        properties.setKeepWhitespaceAndCommentsInHead(false);
        mRuleManager = ruleManager;

        mTranslateTextTryEverySite = translateTextTryEverySite;
        mTranslateChapterTryEverySite = translateChapterTryEverySite;
    }

    /**
     * url is the page address, used to resolve the relative chapter links. The fallback runs when
     * the primary rule produces a null or empty chapter list.
     */
    NovelChapterRule parseChapterList(String url, NovelChapterInfo chapterInfo, NovelChapterRule chapterRule, Document document) {
        //解析小说章节信息列表
        List<String> chapterUrlTempList = combineUrls(url,
                findAllMatchToList(document, chapterRule.chapterUrl));
        List<String> chapterNameList = findAllMatchToList(document, chapterRule.chapterName);
        chapterInfo.setChapterList(createChapterList(chapterUrlTempList, chapterNameList));

        if(mTranslateChapterTryEverySite && ListUtils.isEmpty(chapterInfo.getChapterList())) {
            // 获取到的章节信息为空，且开启了 mTranslateChapterTryEverySite，
            // 需要将其他规则也匹配一下
            List<NovelChapterRule> rules = mRuleManager.querySameSiteChapterRuleBeside(chapterRule);
            if(ListUtils.isNotEmpty(rules)) {
                for(NovelChapterRule rule : rules) {
                    //解析小说章节信息列表
                    chapterUrlTempList = combineUrls(url,
                            findAllMatchToList(document, rule.chapterUrl));
                    chapterNameList = findAllMatchToList(document, rule.chapterName);
                    // Keeps the first rule whose url list and name list are both non-empty and
                    // stops the loop; createChapterList still returns null for that rule when the
                    // two counts differ.
                    if (ListUtils.isNotEmpty(chapterUrlTempList) && ListUtils.isNotEmpty(chapterNameList)) {
                        chapterInfo.setChapterList(createChapterList(chapterUrlTempList, chapterNameList));
                        chapterRule = rule;
                        break;
                    }
                }
            }
        }
        return chapterRule;
    }


    /**
     * Pairs names and urls by index. It returns null, not an empty list, when there are no urls or
     * the counts differ. For example, 3 urls and 3 names give 3 chapters, while 3 urls and 2 names
     * give null.
     */
    private List<NovelChapterInfo.Chapter> createChapterList(List<String> chapterUrl, List<String> chapterName) {
        List<NovelChapterInfo.Chapter> list = null;
        if (ListUtils.isNotEmpty(chapterUrl) && chapterName.size() == chapterUrl.size()) {
            list = new ArrayList<>();
            for (int i = 0; i < chapterName.size(); ++i) {
                NovelChapterInfo.Chapter chpt = new NovelChapterInfo.Chapter(chapterName.get(i), chapterUrl.get(i));
                list.add(chpt);
            }
        }
        return list;
    }

    /**
     * Both values come from findFirstMatch, which yields "" when nothing matches. A fallback rule
     * is adopted only if it finds both name and author; otherwise the partial results and the
     * original rule stay.
     */
    NovelChapterRule parseChapterNameAndAuthor(NovelChapterInfo chapterInfo, NovelChapterRule chapterRule, Document document) {
        // 解析小说标题
        chapterInfo.setName(findFirstMatch(document, chapterRule.novelNameRule));

        // 解析小说作者名
        chapterInfo.setAuthor(findFirstMatch(document, chapterRule.authorRule));

        if (mTranslateChapterTryEverySite &&
                (TextUtils.isEmpty(chapterInfo.getName()) || TextUtils.isEmpty(chapterInfo.getAuthor()))) {
            // 获取到的标题或作者有为空，且开启了 mTranslateChapterTryEverySite，
            // 需要将其他规则也匹配一下
            List<NovelChapterRule> rules = mRuleManager.querySameSiteChapterRuleBeside(chapterRule);
            if(ListUtils.isNotEmpty(rules)) {
                for(NovelChapterRule rule : rules) {
                    String name = findFirstMatch(document, rule.novelNameRule);
                    String author = findFirstMatch(document, rule.authorRule);
                    if(!(TextUtils.isEmpty(name) || TextUtils.isEmpty(author))) {
                        chapterInfo.setName(name);
                        chapterInfo.setAuthor(author);
                        chapterRule = rule;
                        break;
                    }
                }
            }
        }
        return chapterRule;
    }

    /**
     * 解析小说文本内容
     */
    void parseTextInfo(String url, NovelTextInfo result, NovelTextRule rule, Document document) {
        // Content is resolved first because it may switch to another rule, and every later field
        // must be read with that same rule.
        rule = translateContentByEveryMatchSite(result, document, rule);
        //小说内容空就不继续后面的解析了
        if(!TextUtils.isEmpty(result.getNovelContent())) {
            //记录站点信息
            result.setSite(rule.site);

            //获取小说标题
            result.setTitle(findFirstMatch(document, rule.titleRule));

            //获取上一章
            result.setPrevChapter(combineUrl(url, findFirstMatch(document, rule.prevChapterRule)));

            //获取下一章
            result.setNextChapter(combineUrl(url, findFirstMatch(document, rule.nextChapterRule)));

            //获取章节目录
            result.setChapterListUrl(combineUrl(url, findFirstMatch(document, rule.chapterListRule)));
            Log.d("NovelParser", "get novel text info: " + result.getChapterListUrl());

            //获取当前章节url
            result.setCurrChapter(url);
        }
    }

    /**
     * 解析小说文本内容
     */
    private NovelTextRule translateContentByEveryMatchSite(NovelTextInfo result, Document doc, NovelTextRule rule) {
        String content = findAllMatch(doc, rule.contentRule);
        // With the flag set and nothing matched, content is written only when a fallback rule
        // succeeds; if none does, the result's old content is left in place.
        if(mTranslateTextTryEverySite && TextUtils.isEmpty(content)) {
            // 获取到的内容为空，且开启了 mTranslateTextTryEverySite，
            // 需要将其他规则也匹配一下
            List<NovelTextRule> rules = mRuleManager.querySameSiteTextRuleBeside(rule);
            if(ListUtils.isNotEmpty(rules)) {
                for(NovelTextRule r : rules) {
                    content = findAllMatch(doc, r.contentRule);
                    if(!TextUtils.isEmpty(content)) {
                        result.setNovelContent(content);
                        rule = r;
                        break;
                    }
                }
            }

        } else {
            //获取小说内容
            result.setNovelContent(content);
        }
        return rule;
    }

    TagNode cleanHtml(HttpUtils.HtmlResult htmlResult) {
        CleanerProperties properties = mHtmlCleaner.getProperties();
        // The charset is set on the shared properties before cleaning, so each page is cleaned
        // with its own encoding.
        properties.setCharset(htmlResult.encoding);
        return mHtmlCleaner.clean(htmlResult.html);
    }

    /**
     * Returns null if the DOM builder cannot be configured; the parse methods would then evaluate
     * their XPaths against that null document.
     */
    Document createDocument(TagNode node, String charset) {
        CleanerProperties properties = mHtmlCleaner.getProperties();
        properties.setCharset(charset);
        Document doc = null;
        try {
            doc = new DomSerializer(properties, true).createDOM(node);
        } catch (ParserConfigurationException e) {
            //ignored
        }
        return doc;
    }

    /**
     * XPath.evaluate returns the string value of the expression, which for a node set is the text
     * of its first node in document order. An invalid expression gives "".
     */
    private String findFirstMatch(Document document, String xpathExpression) {
        String result;

        try {
            result = mXPath.evaluate(xpathExpression, document);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    /**
     * Joins every matched node's value, with all whitespace removed, using "\n" after each one.
     * For example, the text nodes "a b" and "c" give "ab\nc\n". The expression must select text or
     * attribute nodes: getNodeValue is null for element nodes, and replaceAll would then throw.
     */
    private String findAllMatch(Document document, String xpathExpression) {
        String result;

        try {
            NodeList nodeList = (NodeList) mXPath.evaluate(xpathExpression, document, XPathConstants.NODESET);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < nodeList.getLength(); ++i) {
                Node node = nodeList.item(i);
                sb.append(node.getNodeValue().replaceAll("\\s*", "")).append("\n");
            }
            result = sb.toString();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }


    /**
     * Same matching and whitespace removal as findAllMatch, but each value becomes a separate list
     * entry that keeps a trailing "\n". An invalid expression gives an empty list, never null.
     */
    private List<String> findAllMatchToList(Document document, String xpathExpression) {
        List<String> nodeLists;
        try {
            NodeList nodeList = (NodeList) mXPath.evaluate(xpathExpression, document, XPathConstants.NODESET);
            nodeLists = new ArrayList<>();
            for (int i = 0, length = nodeList.getLength(); i < length; ++i) {
                Node node = nodeList.item(i);
                nodeLists.add(node.getNodeValue().replaceAll("\\s*", "") + "\n");
            }
        } catch (XPathExpressionException e) {
            e.printStackTrace();
            nodeLists = new ArrayList<>(0);
        }
        return nodeLists;
    }


    /**
     * An empty relative link maps to "" instead of to the base url.
     */
    private String combineUrl(String orgiUrl, String relativeUrl) {
        return TextUtils.isEmpty(relativeUrl) ? "" : UrlUtils.combineUrl(orgiUrl, relativeUrl);
    }


    /**
     * Entries whose combined url is empty are dropped, so the result can be shorter than the input
     * list.
     */
    private ArrayList<String> combineUrls(String originUrl, List<String> relativeUrls) {
        ArrayList<String> urlList = new ArrayList<>();
        for (String relativeUrl : relativeUrls) {
            String newUrl = combineUrl(originUrl, relativeUrl);
            if (!TextUtils.isEmpty(newUrl)) {
                urlList.add(newUrl);
            }
        }
        return urlList;
    }
}
