/*
 * Holds one laid-out line of page text: its kind (title, paragraph start or normal words), its
 * text and character positions, and the metrics used to draw it. Most fields are package-private
 * and are set from inside the package or through the few setters.
 */
package com.evrovan.booklib.book.page.model;

public class Line {
    //标题
    public static final int LINE_TITLE = 0;
    //段落开头行
    public static final int LINE_PARAGRAPH_BEGIN = 1;
    //正文普通文字
    public static final int LINE_NORMAL_WORDS = 2;

    /**
     * The constructor stores the given text here.
     */
    public String content;
    //start position of content
    public int startPos;
    //end position of content
    public int endPos;
    int lineHeight;
    float lineWidth;
    /**
     * The constructor does not set this field, yet BookLabelManager reads it to build label text
     * and page ranges.
     */
    public String sentence;
    int type;
    /**
     * Starts equal to startPos; BookLabelManager uses it as a bookmark's content offset.
     */
    int lineStartOffset;
    String imagePath;
    int lineLength;
    int lineSpace;
    int verticalOffset; //内部行之间垂直偏移量

    public Line(int type, String sentence, int startPosition, int endPosition, int lineHeight, float lineWidth) {
        this.type = type;
        this.content = sentence;
        this.startPos = startPosition;
        this.lineStartOffset = startPosition;
        this.endPos = endPosition;
        this.lineHeight = lineHeight;
        this.lineWidth = lineWidth;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getLineStartOffset() {
        return lineStartOffset;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }
}
