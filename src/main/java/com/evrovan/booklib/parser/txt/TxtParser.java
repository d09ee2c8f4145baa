/*
 * Splits a local text book into chapter chunks by character offset and reads a chunk back.
 * splitBook detects the file charset, stores it on the Book, and records for each chunk a {start,
 * length} pair counted in decoded characters. parseContent(fileName, range, charset) takes such a
 * pair, skips start characters and reads up to length characters, using GBK when no charset is
 * given.
 */
package com.evrovan.booklib.parser.txt;

import com.evrovan.booklib.CharsetUtil;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.commonlib.logger.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TxtParser {


    /**
     * Decodes the whole file as GBK, whatever its actual encoding.
     */
    public static String parseContent(String fileName) throws Exception {
        return FileUtil.readString(fileName, "GBK");
    }

    /**
     * range[0] is the number of characters to skip and range[1] the most characters to read, as
     * stored in contentRange by splitBook. The offsets are decoded characters, so the charset must
     * match the one used when splitting.
     */
    public static String parseContent(String fileName, long[] range, String charsetName) throws Exception {

        long skipChars = range[0];
        long maxChars = range[1];
        String charset = "GBK";
        if (!Empty.check(charsetName)) {
            charset = charsetName;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), charset));
            bufferedReader.skip(skipChars);

            // The buffer holds LOCAL_BOOK_CHAPTER_SIZE characters, so maxChars must not exceed it,
            // and a single read may return fewer characters than requested.
            char[] buf = new char[BookConfig.LOCAL_BOOK_CHAPTER_SIZE];
            int len = bufferedReader.read(buf, 0, (int) maxChars);
            return new String(buf, 0, len);
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }



    public static List<ChapterListDataResult.ChapterInfo> splitBook(Book book) throws IOException {

        List<ChapterListDataResult.ChapterInfo> chapters = new ArrayList<>();

        if (book == null) {
            return chapters;
        }

        String localBookPath = book.getLocalBookPath();

        if (!FileUtil.isFileExist(localBookPath)) {
            return chapters;
        }

        long start = 0;

        String charset = CharsetUtil.getFileCharset(localBookPath);
        book.setCharset(charset);
        int len;
        char[] buf = new char[BookConfig.LOCAL_BOOK_CHAPTER_SIZE];
        int i = 1;

        // The file is reopened on every pass and skipped forward to start, because offsets are
        // counted in decoded characters from the beginning of the file.
        do {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream
                    (book.getLocalBookPath()), charset));
            try {
                bufferedReader.skip(start);
                len = bufferedReader.read(buf);
            } finally {
                bufferedReader.close();
            }

            if (len != -1) {
                String content = new String(buf, 0, len);
                int last = content.lastIndexOf("\n"); // 找到最后一个\n的位置
                if (last != -1) {
                    // 包含\n时，截取到最后一个\n为止
                    content = content.substring(0, last + 1);
                }

                ChapterListDataResult.ChapterInfo chapter;
                chapter = new ChapterListDataResult.ChapterInfo();
                chapter.name = book.getName() + "_" + i;
                // Example: if the buffer held 3000 chars and the last newline were at index 2899,
                // content is cut to 2900 chars, the range is {start, 2900}, and the next pass
                // begins at start + 2900. A chunk with no newline keeps its full read length.
                chapter.contentRange = new long[]{start, content.length()};

                // The hash is taken over the chunk name, not its text.
                chapter.md5 = MD5Util.MD5(chapter.name);

                start += content.length();

                i++;
                chapters.add(chapter);
                Logger.d(Arrays.toString(chapter.contentRange));
            }
        } while (len != -1);

        return chapters;
    }
}
