/*
 * Bridges the topic-list footer's load-more request to the mention screen, so reaching the footer
 * asks the activity for its next page.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.AtMeActivity;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class AtMeFooterListener implements ViewTopicListFooter.OnLoadListener {

    public final AtMeActivity activity;

    public AtMeFooterListener(AtMeActivity atMeActivity) {
        this.activity = atMeActivity;
    }

    public void onLoadMore() {
        AtMeActivity.loadNextPage(this.activity);
    }
}
