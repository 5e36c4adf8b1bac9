/*
 * Hosts a web page in a titled layout. A back press ends the hosting activity with RESULT_OK and
 * an empty Intent, whatever page the web view is on.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.webapp.listeners.HomeTabWebFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;

public class TitledWebViewFragment extends HomeTabWebFragment {
    public static TitledWebViewFragment newInstance(WebViewerParams params) {
        TitledWebViewFragment fragment = new TitledWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        getActivity().setResult(Activity.RESULT_OK, new Intent());
        getActivity().finish();
        // Returning true reports the back press as handled.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.titled_webview_misavio;
    }

}
