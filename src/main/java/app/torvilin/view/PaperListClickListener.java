/*
 * Click handler that asks TorviLinListActivity to load papers with false, the opposite flag to
 * FooterLoadListener's load-more path.
 */
package app.torvilin.view;

import android.view.View;

import com.elnoren.mobile.torvilin.TorviLinListActivity;

public class PaperListClickListener implements View.OnClickListener {

    public final TorviLinListActivity activity;

    public PaperListClickListener(TorviLinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TorviLinListActivity.loadPapers(activity, false);
    }
}
