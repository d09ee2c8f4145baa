/*
 * Loads a chapter's text when it has none, choosing the source by the book's loc value, and
 * reports whether the chapter ends up with non-empty content.
 */
package com.evrovan.booklib.book.chapter;

import android.text.TextUtils;

import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.parser.txt.TxtParser;
import com.evrovan.commonlib.kits.Empty;

public class ChapterParser {

    private ChapterParser() {
    }

    public static boolean parseChapter(Chapter c) {
        if (c != null) {
            // Chapters that already hold text, and payment chapters, need no loading and count as
            // success.
            if (TextUtils.isEmpty(c.getContent()) && !c.isPaymentChapter()) {
                try {
                    String contnetType = c.getBook().getLoc();
                    String parseResult = null;
                    // Loc "4" reads a per-chapter file located by book id and chapter md5. Loc
                    // "100" reads the chapter's content range from the book's local file using the
                    // book charset. Any other loc value, a null chapter or a thrown exception
                    // returns false.
                    if("4".equals(contnetType) || "100".equals(contnetType)){
                        if("4".equals(contnetType)){
                            String contentFileFullName = PathUtil.getChapterContentPath(c.getBook().getBookId(), c.getChapterInfo().md5);
                            parseResult = TxtParser.parseContent(contentFileFullName);

                        }else{
                            String contentFileFullName = c.getBook().getLocalBookPath();
                            parseResult = TxtParser.parseContent(contentFileFullName, c.getChapterInfo().contentRange,c.getBook().getCharset());
                        }
                        // The result is stored even when empty, so a later call sees empty content
                        // and tries to load again.
                        c.setContent(parseResult);
                        return !Empty.check(parseResult);
                    }else if("99".equals(contnetType)){
                    }else if("98".equals(contnetType)){
                    }
                } catch (Exception e) {
                    return false;
                }
            } else {
                return true;
            }
        }
        return false;
    }

}
