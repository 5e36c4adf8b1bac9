/*
 * Wraps the WebClient's history for the back button. A null WebClient is treated as an empty
 * history.
 */
package app.readsubject;

import com.fanzhou.ui.WebClient;

/**
 * Back navigation of a web page screen over its WebClient: whether it shows the first page of its
 * history, and going one page back.
 */
public class NavigationHelper {

    public final WebClient webClient;

    public NavigationHelper(WebClient webClient) {
        this.webClient = webClient;
    }

    /**
     * True when the page shown is the first one of the history (or there is no page).
     */
    public boolean isHomePage() {
        // With a null client this returns true while canGoBack returns false, so the two always
        // give opposite answers.
        return webClient == null || !webClient.canGoBack();
    }

    public boolean canGoBack() {
        return webClient != null && webClient.canGoBack();
    }

    /**
     * Goes one page back; false when there was no page to go back to.
     */
    public boolean goBack() {
        if (!canGoBack()) {
            return false;
        }
        // Only reached after canGoBack returned true, so webClient is not null here.
        webClient.goBack();
        return true;
    }
}
