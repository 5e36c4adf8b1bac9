/*
 * Opens the office web page in WebAppViewerActivity. It builds WebViewerParams from ApiUrls.oaUrl
 * and the group_office string, sets the client-tool flag to 1 and passes the params as the
 * webViewerParams extra. The fragment must be attached, because both the title string and the
 * launching activity come from it.
 */
package app.group.listener;

import android.content.Intent;

import app.account.Operation;
import app.api.urls.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

public class OpenOfficeOperation implements Operation {

public final GroupListFragment fragment;

public OpenOfficeOperation(GroupListFragment fragment) {
this.fragment = fragment;
}

@Override
public void operate() {
String url = ApiUrls.oaUrl();
WebViewerParams params = new WebViewerParams();
params.setUrl(url);
params.setTitle(fragment.getString(R.string.group_office));
params.setUseClientTool(1);
Intent intent = new Intent(GroupListFragment.accessActivity(fragment), WebAppViewerActivity.class);
intent.putExtra("webViewerParams", params);
GroupListFragment.accessActivity(fragment).startActivity(intent);
}

}
