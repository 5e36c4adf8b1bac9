/*
 * Each tap hands over the tapped topic, url or mention as a string.
 */
package app.common.util.text;

/**
 * Marked parts of a shown text that were tapped: a topic, a link or a mention.
 */
public interface MessageCallbackInterface {
    void onTopic(String topic);

    void onLink(String url);

    void onMention(String mention);
}
