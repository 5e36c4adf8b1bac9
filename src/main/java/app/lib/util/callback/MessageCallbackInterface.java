/*
 * Callback for links in displayed text, one method per link kind.
 */
package app.lib.util.callback;

/**
 * Links tapped in a shown text: a web address, a chapter or a topic.
 */
public interface MessageCallbackInterface {
    void onOpenUrl(String url);

    void onOpenChapter(String id);

    void onOpenTopic(String topicId);
}
