// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMCursorResult (SDK not served by any registry).
package com.hyphenate.chat;

/** One page of a paged server result and the cursor for the next page. */
public class EMCursorResult<T> {

    private T data;
    private String cursor;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
