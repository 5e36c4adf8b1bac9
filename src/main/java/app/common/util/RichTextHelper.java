/*
 * Declares the callbacks that a message's rich text uses to report a tapped link, a tapped chapter
 * mark or copied text.
 */
package app.common.util;

/**
 * Rich text of a message: its links, chapter marks and copied text.
 */
public class RichTextHelper {

    /** A link or a chapter mark in the text was tapped, or text was copied. */
    public interface MessageCallbackInterface {
        void onLinkClick(String url);

        void onChapterClick(String chapterId);

        void onTextCopy(String text);
    }
}
