/*
 * Activity that hosts an ArticleViewerFragment in its container, built from parcelable viewer
 * parameters or from plain url and title extras, and lets the fragment take back presses while it
 * can go back.
 */
package app.webapp.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.cover.base.BaseActivity2;
import app.cover.base.ResourceUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

// A typed activity to show web content
public class WebViewerActivity extends BaseActivity2 {

    public WebViewerParams params;
    public ArticleViewerFragment fragment;

    @Override
    public void finish() {
        super.finish();
        // The exit animations are looked up by resource name on each finish.
        overridePendingTransition(ResourceUtil.getResId(this, "anim", "scale_in_left"),
                ResourceUtil.getResId(this,"anim","slide_out_right"));
    }

    public ArticleViewerFragment createFragment() {
        return ArticleViewerFragment.newInstance(params);
    }

    @Override
    public void onBackPressed() {
        // Backnavigation is controlled here
        WebAppViewerFragment current = fragment;
        // Back goes to the fragment only while it reports it can go back; otherwise the activity's
        // default back handling runs.
        if (current != null && current.canGoBack()) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_app_viewwe);
        Intent intent = getIntent();
        params = intent.getParcelableExtra("webViewerParams");
        // Without parcelable parameters, a non-empty url extra is enough to build them; the title
        // may be null.
        if(params == null) {
            String url = intent.getStringExtra("url");
            if(!TextUtils.isEmpty(url)) {
                String title = getIntent().getStringExtra("title");
                params = new WebViewerParams();
                params.setUrl(url);
                params.setTitle(title);
            }
        }
        // With neither parameters nor a url, no fragment is added and fragment stays null, which
        // the back handling checks for.
        if(params!=null) {
            fragment = createFragment();
            getSupportFragmentManager().beginTransaction().replace(com.fanzhou.R.id.flContainer, fragment).commit();
        }
    }
}
