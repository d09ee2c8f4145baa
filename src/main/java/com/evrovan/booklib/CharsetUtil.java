package com.evrovan.booklib;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Guesses a text file's charset from its start: a byte order mark, else UTF-8 when the bytes are
 * valid UTF-8, else GBK.
 */
public class CharsetUtil {

    private static final int SAMPLE_SIZE = 8192;

    public static String getFileCharset(String path) {
        byte[] head = new byte[SAMPLE_SIZE];
        int len;
        try (InputStream in = new FileInputStream(path)) {
            len = Math.max(in.read(head), 0);
        } catch (IOException e) {
            return "GBK";
        }
        if (len >= 2 && ((head[0] == (byte) 0xFF && head[1] == (byte) 0xFE)
                || (head[0] == (byte) 0xFE && head[1] == (byte) 0xFF))) {
            return "UTF-16";
        }
        // Not at the end of input, so a character cut off at the end of the sample is no error.
        boolean utf8 = !StandardCharsets.UTF_8.newDecoder()
                .decode(ByteBuffer.wrap(head, 0, len), CharBuffer.allocate(len), false)
                .isError();
        return utf8 ? "UTF-8" : "GBK";
    }
}
