/*
 * Operation that opens a URL in WebAppViewerActivity. It fills WebViewerParams with the stored
 * title and URL plus toolbar type 2, and sends them as the "webViewerParams" extra from the
 * fragment's host activity.
 */
package action;

import android.content.Intent;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import app.account.Operation;
import app.common.util.StringUtils3;

public class OpenWebAppAction implements Operation {

    public final PersonCenterFragment fragment;
    public final String title;
    public final String url;

    public OpenWebAppAction(PersonCenterFragment fragment, String title, String url) {
        this.fragment = fragment;
        this.title = title;
        this.url = url;
    }

    @Override
    public void operate() {
        WebViewerParams params = new WebViewerParams();
        // A null or empty title leaves the params' title unset; the URL is set as given, whatever
        // its value.
        if (!StringUtils3.isEmpty(title)) params.setTitle(title);
        params.setToolbarType(2);
        params.setUrl(url);
        Intent intent = new Intent(PersonCenterFragment.getHostActivity(fragment), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        PersonCenterFragment.getHostActivity(fragment).startActivity(intent);
    }
}
