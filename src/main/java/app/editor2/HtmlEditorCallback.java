package app.editor2;

/**
 * What the HTML editor page reports to the fragment that holds it: title and body changes, the
 * editor's status, page load progress and the url it shows.
 */
public interface HtmlEditorCallback {
    void onTitleChanged(String text, String objectId);

    void onContentChanged(String text, String objectId);

    void onStatusChanged(int status);

    void onPageChanged(int progress);

    void onLoadingChanged(boolean isLoading);

    void onUrlChanged(String url);

    int getEditorMode();
}
