/*
 * Background thread that asks the server for the total video count by adding getcount=1 to the
 * search URL, stores the count on the activity and reports it through the handler. A count of -1
 * ends quietly, 0 posts message 4, and any other value updates the page count and posts message 5
 * with the count.
 */
package app.scholarship.async;

import app.cover.net.client.HttpFetcher;
import app.cover.net.response.FetchResult;

import com.fanzhou.scholarship.ui.SearchVideoActivity;

public class VideoCountThread extends Thread {

    public final SearchVideoActivity activity;
    public final String baseUrl;

    public VideoCountThread(SearchVideoActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public void run() {
        // The empty catch swallows every failure, so a failed request sends no message.
        try {
            HttpFetcher httpClient = new HttpFetcher();
            String countUrl = baseUrl + "&getcount=1";
            FetchResult httpResponse = httpClient.get(countUrl);
            System.out.println(countUrl);
            activity.totalCount = httpResponse.getCount();
            if (activity.totalCount == -1) {
                return;
            }
            if (activity.totalCount == 0) {
                SearchVideoActivity.getHandler(activity).obtainMessage(4).sendToTarget();
            } else {
                SearchVideoActivity.updatePageCount(activity, activity.totalCount);
                SearchVideoActivity.getHandler(activity).obtainMessage(5, activity.totalCount).sendToTarget();
            }
        } catch (Exception e) {
        }

    }
}
