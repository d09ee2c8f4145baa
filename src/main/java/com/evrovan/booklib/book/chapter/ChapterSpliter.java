/*
 * Lays out a chapter's text as pages. The content is cut into paragraphs at runs of newlines, and
 * each paragraph is cut into lines whose widths are measured with the configured paints. Lines are
 * then stacked onto pages until the configured page height would be exceeded. splite runs these
 * steps in order and ends with findStartPageNumber, which maps the user's saved character offset
 * to a page index. Each step reads the shared static page config.
 */
package com.evrovan.booklib.book.chapter;

import android.text.TextUtils;

import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageConfig;
import com.evrovan.booklib.book.page.model.Line;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.commonlib.kits.Empty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChapterSpliter {

    /**
     * Read once when the class loads; every layout uses this object's paints, sizes, spacing and
     * page bounds.
     */
    private static PageConfig sConfig = BookConfig.getPageConfig();

    /**
     * Parallel arrays: paragraphIndexArray[i] is where paragraph i starts and
     * paragraphIndexArray[index] is the end of the last one. paragraphIndexEndBreakingArray[i] is
     * the length of the newline run closing paragraph i, and index is the paragraph count.
     */
    public static class ChapterParagrapData {
        int[] paragraphIndexEndBreakingArray;
        int[] paragraphIndexArray;
        int index;
    }

    private static void createCopyRightPage(Chapter c) {
        // Built only for books whose loc is "4" or "0" and marked as page type 1. Loc "4" also
        // gets ISBN, publish date, press and publish type.
        if (c.getBook() != null
                && ("4".equals(c.getBook().getLoc())
                || "0".equals(c.getBook().getLoc()))) {
            Page page = new Page(c);
            page.setPageType(1);
            page.setBookName(c.getBook().getName());
            page.setAuthorName(c.getBook().getAuthor());
            // A chapter flag picks one of two fixed description texts.
            page.setCopyrightDes(c.isYueWenCopyRight() ? "本书由阅文集团授权泡泡读书进行电子制作和发行" : "本书由泡泡读书进行电子制作和发行");
            page.setCopyrightNotice("版权所有•违者必究");
            if("4".equals(c.getBook().getLoc())){
                page.setISBN(c.getBook().getISBN());
                page.setPublishDate(c.getBook().getPubtime());
                page.setPublishingHouse(c.getBook().getPress());
                page.setPublishBook(c.getBook().getPublishBookType() == 1);
            }
            c.getPages().add(page);
            // Page numbers are 1-based positions, taken right after the page is added.
            page.setPageNum(c.getPages().size());
        }
    }

    /**
     * 计算用户已阅pagenum
     */
    public static void findStartPageNumber(Chapter c) {
        // With no pages, the user's read page is left unchanged, as it also is when no page's
        // range holds the position.
        if (!Empty.check(c.getPages())) {
            for (int i = 0; i < c.getPages().size(); i++) {
                Page page = c.getPages().get(i);
                //用户阅读位置为第一页
                if (c.getUserReadedPosition() == 0) {
                    c.setUserReadedPageNum(0);
                    break;
                }
                //跳过版权页page
                if (page.getPageType() == 1 || page.getPageType() == 0) {
                    continue;
                }
                //每一页的lines位置截取,endpos = linestartoffset + (endpos - startpos)
                int startPostion = page.getLines().get(0).getLineStartOffset();
                int endPostion = page.getLines().get(page.getLines().size() - 1).getLineStartOffset()
                        + page.getLines().get(page.getLines().size() - 1).endPos
                        - page.getLines().get(page.getLines().size() - 1).startPos;
                //根据用户的阅读位置,校准当前页面
                if (c.getUserReadedPosition() >= startPostion && c.getUserReadedPosition() < endPostion) {
                    c.setUserReadedPageNum(i);
                    break;
                }
            }
        }
    }

    /**
     * 将正文段落拆分为行
     *
     * @param content           章节内容
     * @param paragraphStartPos 段落开始位置
     * @param eopCount          段落末尾换行符的长度
     * @param paragraphEndPos   段落结束位置
     * @return 分好行的段落
     */
    private static List<Line> spliteContentParagraph(final String content,
                                                     final int paragraphStartPos,
                                                     final int eopCount,
                                                     final int paragraphEndPos) {
        int pos = 0;
        float[] lineWidth = new float[1];
        List<Line> lines = new ArrayList<>();
        int breakingWhere = 0;//断行位置;
        while (paragraphStartPos + pos + eopCount < paragraphEndPos) {
            // breakingWhere is still 0 only on the first pass. The first line is measured two text
            // sizes narrower to leave room for its indent.
            if (breakingWhere == 0) {
                //首行缩进两个字宽
                breakingWhere = sConfig.getContentPaint()
                        .breakText(content, paragraphStartPos + pos, paragraphEndPos, true,
                                sConfig.getPageWidth() - 2 * sConfig.getContentTextSize(), lineWidth);
            } else {
                breakingWhere = sConfig.getContentPaint()
                        .breakText(content, paragraphStartPos + pos, paragraphEndPos, true,
                                sConfig.getPageWidth(), lineWidth);
            }
            if (paragraphStartPos + pos + breakingWhere <= paragraphEndPos) {
                // The break is shifted by the leading punctuation run of the rest of the
                // paragraph.
                breakingWhere = breakingWhere + reviseBreakingPoint(content, paragraphStartPos + pos + breakingWhere, paragraphEndPos);
            }
            Line line = new Line(Line.LINE_NORMAL_WORDS,
                    content,
                    paragraphStartPos + pos,
                    paragraphStartPos + pos + breakingWhere,
                    sConfig.getContentTextSize(),
                    lineWidth[0]);
            line.sentence = content.substring(paragraphStartPos + pos, paragraphStartPos + pos + breakingWhere);
            // pos is relative to paragraphStartPos, so each new line starts where the previous one
            // ended.
            pos += breakingWhere;
            lines.add(line);
        }
        if (!Empty.check(lines)) {
            // Marking the first line lets breakPages give it paragraph spacing.
            lines.get(0).setType(Line.LINE_PARAGRAPH_BEGIN);//改为缩进
        }
        return lines;
    }

    /**
     * 断行调整
     */
    private static int reviseBreakingPoint(String content, int breakingPos, int endPos) {
        // One punctuation mark after the break is pulled onto this line (+1). Two or more push the
        // line's last character down (-1) so the marks do not open the next line alone. A break at
        // the paragraph end gives an empty string and 0.
        int breakingCharCount = getBreakingCharacterCount(content.substring(breakingPos, endPos));
        return breakingCharCount == 1 ? 1 : (breakingCharCount > 1 ? -1 : 0);
    }

    private static List<Line> spliteTitleParagraph(final String content,
                                                   final int paragraphStartPos,
                                                   final int eopCount,
                                                   final int paragraphEndPos) {
        int pos = 0;
        float[] lineWidth = new float[1];
        List<Line> lines = new ArrayList<>();
        int breakingPos = 0;
        while (paragraphStartPos + pos + eopCount < paragraphEndPos) {
            // Titles use the title paint and the full page width, with no indent.
            breakingPos = sConfig.getTitlePaint()
                    .breakText(content, paragraphStartPos + pos, paragraphEndPos, true,
                            sConfig.getPageWidth(), lineWidth);
            if (paragraphStartPos + pos + breakingPos <= paragraphEndPos) {
                breakingPos = breakingPos + reviseBreakingPoint(content, paragraphStartPos + pos + breakingPos, paragraphEndPos);
            }
            Line line = new Line(Line.LINE_TITLE,
                    content,
                    paragraphStartPos + pos,
                    paragraphStartPos + pos + breakingPos,
                    sConfig.getTitleTextSize(),
                    lineWidth[0]);
            line.sentence = content.substring(paragraphStartPos + pos, paragraphStartPos + pos + breakingPos);//记录行内容
            pos += breakingPos;
            lines.add(line);
        }
        return lines;
    }

    private static void breakPages(Chapter c,
                                   int[] paragraphStartPos,
                                   int[] eopCount,
                                   int paragraphCount) {
        // Layout starts from scratch on every call.
        c.getPages().clear();
        if (c.getIndex() == 1) {
            //第一章前加入版权页
            createCopyRightPage(c);
        }
        Page page = new Page(c);
        page.setPageType(2);
        c.getPages().add(page);
        page.setPageNum(c.getPages().size());
        int pagePositionY = 0;
        int lineHeight = 0;
        boolean isTitleLastLine = false;
        for (int i = 0; i < paragraphCount; i++) {
            // A paragraph made only of its newline run, such as leading newlines in the content,
            // produces no lines.
            if (paragraphStartPos[i + 1] - paragraphStartPos[i] != eopCount[i]) { // 当前段落不为空
                List<Line> linesInPara;
                // The first paragraph counts as a title only if it ends with exactly two newlines
                // and another paragraph follows.
                if (i == 0 && eopCount[i] == 2 && i + 1 < paragraphCount) { // 第一段是标题
                    linesInPara = spliteTitleParagraph(c.getContent(),
                            paragraphStartPos[i], eopCount[i], paragraphStartPos[i + 1]);
                } else {
                    linesInPara = spliteContentParagraph(c.getContent(),
                            paragraphStartPos[i], eopCount[i], paragraphStartPos[i + 1]);
                }
                for (Line line : linesInPara) {
                    switch (line.getType()) {
                        case Line.LINE_TITLE:
                            // isTitleLastLine is never reset, so only the first title line of the
                            // chapter gets the title top space. Later title lines use normal line
                            // spacing.
                            if (!isTitleLastLine) {
                                lineHeight = sConfig.getTitleTopSpace() + line.getLineHeight();
                                line.setLineSpace(sConfig.getTitleTopSpace());
                                isTitleLastLine = true;
                            } else {
                                lineHeight = line.getLineHeight() + sConfig.getLineSpace();
                                line.setLineSpace(sConfig.getLineSpace());
                            }
                            break;
                        case Line.LINE_PARAGRAPH_BEGIN:
                            lineHeight = sConfig.getParagraphSpace() + line.getLineHeight();
                            line.setLineSpace(sConfig.getParagraphSpace());
                            break;
                        case Line.LINE_NORMAL_WORDS:
                            lineHeight = line.getLineHeight() + sConfig.getLineSpace();
                            line.setLineSpace(sConfig.getLineSpace());
                            break;
                        default:
                            break;
                    }
                    // Example: page height 1000, y at 960, a line of 30 plus spacing 10 reaches
                    // exactly 1000 and fits. The next line starts a new page with y = 40.
                    if (pagePositionY + lineHeight > sConfig.getPageHeight()) {
                        //如果段落开头空行想要放在另外一页时,lineheight的值需要改变
                        if (line.getType() == Line.LINE_PARAGRAPH_BEGIN) {
                            // A paragraph's first line that moves to a new page uses normal line
                            // spacing instead of paragraph spacing at the page top.
                            lineHeight = line.getLineHeight() + sConfig.getLineSpace();
                            line.setLineSpace(sConfig.getLineSpace());
                        }
                        pagePositionY = lineHeight;
                        page = new Page(c);
                        page.setPageType(2);
                        c.getPages().add(page);
                        page.setPageNum(c.getPages().size());
                    } else {
                        pagePositionY += lineHeight;
                    }
                    page.getLines().add(line);
                }
            }
        }

    }

    public static void splite(Chapter c) {
        // 判断当前章节是否是收费章节
        if (c.isPaymentChapter()) {
            Page page = new Page(c);
            page.setPageType(3);
            c.getPages().clear();
            c.getPages().add(page);
            page.setPageNum(c.getPages().size());
        } else {
            // Content must be non-null here, because breakParagraphs calls contains and a matcher
            // on it.
            ChapterParagrapData chapterParagrapData = breakParagraphs(c.getContent());
            breakPages(c, chapterParagrapData.paragraphIndexArray, chapterParagrapData.paragraphIndexEndBreakingArray, chapterParagrapData.index);
            findStartPageNumber(c);
        }
    }

    /**
     * 标点符号规则匹配
     */
    private static final Pattern PUNCTUATION_REGEX =
            Pattern.compile("^[，。？！”'：>》、]+");
    /**
     * Only '\n' is matched, so in "\r\n\r\n" each '\r' splits the run and stays in the paragraph
     * text.
     */
    private static final Pattern LINE_BREAK_REGEX =
            Pattern.compile("([\n]+)");

    private static ChapterParagrapData breakParagraphs(String content) {
        int paragraphCount = 512;
        // 段落首字符索引，段落尾巴的换行符的长度,END OF PARAGRAPH
        int[] paragraphIndexEndBreakingArray = new int[paragraphCount];
        int[] paragraphIndexArray = new int[paragraphCount];
        int index = 0; // 段落数
        paragraphIndexArray[index] = 0;
        Matcher m = LINE_BREAK_REGEX.matcher(content);
        if(content.contains("\n")){
            while (m.find()) {
                // Capacity doubles before slot index + 1 would fall outside the arrays, so that
                // slot is always writable.
                if (index + 1 == paragraphCount) {
                    int[] newparagraphIndexEndBreakingArray = new int[paragraphCount * 2];
                    int[] newparagraphIndexArray = new int[paragraphCount * 2];
                    System.arraycopy(paragraphIndexEndBreakingArray, 0,
                            newparagraphIndexEndBreakingArray, 0, paragraphCount);
                    System.arraycopy(paragraphIndexArray, 0,
                            newparagraphIndexArray, 0, paragraphCount);
                    paragraphIndexEndBreakingArray = newparagraphIndexEndBreakingArray;
                    paragraphIndexArray = newparagraphIndexArray;
                    paragraphCount = paragraphCount * 2;
                }

                paragraphIndexEndBreakingArray[index] = m.group().length();
                // For "ab\n\ncd\n" the starts are {0, 4, 7} and the run lengths are {2, 1, 0},
                // with index 2. Text after the final newline run forms one more paragraph closed
                // by zero newlines.
                paragraphIndexArray[index + 1] = m.start() + m.group().length();
                index++;
            }
            // Text after the last newline run becomes one more paragraph. Content ending in
            // newlines adds nothing.
            if (paragraphIndexArray[index] < content.length()) {
                if (index + 1 == paragraphCount) {
                    paragraphCount = paragraphCount * 2;
                    paragraphIndexEndBreakingArray = Arrays.copyOf(paragraphIndexEndBreakingArray, paragraphCount);
                    paragraphIndexArray = Arrays.copyOf(paragraphIndexArray, paragraphCount);
                }
                paragraphIndexEndBreakingArray[index] = 0;
                paragraphIndexArray[index + 1] = content.length();
                index++;
            }
        }else{
            // Content without any newline, including an empty string, is one paragraph closed by
            // zero newlines.
            paragraphIndexEndBreakingArray[index] = 0;
            paragraphIndexArray[index + 1] = content.length();
            index++;
        }

        // Clears the run length at index so the slot after the last paragraph always reads 0.
        paragraphIndexEndBreakingArray[index] = 0;

        ChapterParagrapData chapterParagrapData = new ChapterParagrapData();
        chapterParagrapData.index = index;
        chapterParagrapData.paragraphIndexEndBreakingArray = paragraphIndexEndBreakingArray;
        chapterParagrapData.paragraphIndexArray = paragraphIndexArray;
        return chapterParagrapData;
    }

    /**
     * Returns the length of the leading punctuation run, or 0 for a null or empty string or when
     * there is no match.
     */
    private static int getBreakingCharacterCount(String content) {
        int count = 0;
        if (!TextUtils.isEmpty(content)) {
            Matcher m = PUNCTUATION_REGEX.matcher(content);
            if (m.find()) {
                count = m.group().length();
            }
        }
        return count;
    }
}
