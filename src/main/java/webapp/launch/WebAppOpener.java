/*
 * Builds the address of a seat reservation's detail page and starts the web viewer activity on it.
 */
package webapp.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import seat.api.SeatUrls;
import seat.data.ReserveActionCallback;

/**
 * Opens a seat reservation, by id and state, as a page of the seat service in the web viewer.
 */
public class WebAppOpener implements ReserveActionCallback {

    @Override
    public void onReserveAction(Context context, String id, String state) {
        // The query values are encoded, so id "12" and state "1" give BASE_URL followed by
        // "reserve/detail?id=12&state=1".
        String url = Uri.parse(SeatUrls.BASE_URL + "reserve/detail").buildUpon()
                .appendQueryParameter("id", id)
                .appendQueryParameter("state", state)
                .build().toString();
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("webViewerParams", (Parcelable) params);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that isn't an Activity, such as a service or the
            // application, needs a new task; otherwise Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
