/*
 * The reply box as the upload steps read it: the typed text and the mentioned names.
 */
package app.notice.ui;

/**
 * 回复输入框：回复正文和被 @ 的人（JSON）。
 */
public interface ReplyInputEditor {

    String getReplyContent();

    /**
     * The names mentioned with "@", as a JSON array; an empty string when nobody is mentioned.
     */
    String getAtToNameJsonString();
}
