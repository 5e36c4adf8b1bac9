/*
 * Declares the three link events, each carrying the link's url or tag, that a marked text reports.
 */
package app.common.util.link;

/**
 * Callback of the links that LinkSpanUtils marks in a text.
 */
public interface MessageCallbackInterface {

    /**
     * A link was clicked (the click that may follow a long press of the text).
     */
    void onLongClickText(String url);

    void onTextTap(String url);

    void onTextRelease(String tag);
}
