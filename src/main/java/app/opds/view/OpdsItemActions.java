/*
 * Carries out the action the entry adapter chooses for a tapped OPDS entry: open the link in
 * another app, open a category, navigate within the site after checking for a login, delete the
 * stored login, or navigate directly. Every action reaches the OpdsSiteActivity through the click
 * listener that created this object. The login check and the deletion both key the activity's
 * cache by the Base64 encoding of the site's initial path.
 */
package app.opds.view;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fanzhou.R;
import com.fanzhou.bookstore.ui.OpdsSiteActivity;

import app.core.opds.cache.OpdsCache;
import app.core.opds.model.OpdsEntry;
import app.common.util.Base64Codec;

public class OpdsItemActions implements OpdsEntryAdapter.JsCallback {
    public final OpdsItemClickListener listener;

    public OpdsItemActions(OpdsItemClickListener opdsItemClickListener) {
        this.listener = opdsItemClickListener;
    }

    @Override
    public void openExternal(OpdsEntry entry) {
        // Any failure, such as a missing link or no app to handle the view intent, is only
        // printed.
        try {
            Uri uri = Uri.parse(entry.getLink().linkhref);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.listener.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openSite(OpdsEntry entry) {
        OpdsSiteActivity.openCategory(listener.activity, entry);
    }

    @Override
    public void openOrLogin(OpdsEntry entry) {
        OpdsSiteActivity opdsSiteActivity;
        OpdsCache cache = listener.activity.cache;
        // With no cache at all, the login check is skipped and navigation goes ahead.
        if (cache != null) {
            // no cached credentials for this site yet: ask for a login first
            if (cache.get(Base64Codec.encode(listener.activity.opds.getInitPath())) == null) {
                opdsSiteActivity = listener.activity;
                String string = listener.activity.getString(R.string.opds_login_title);
                opdsSiteActivity.showLogin(string, entry, null);
                return;
            }
        }
        opdsSiteActivity = listener.activity;
        // Navigation runs from the current path to the entry's href, and then the title bar shows
        // the entry's title.
        opdsSiteActivity.navigate(OpdsSiteActivity.getCurrentPath(listener.activity), entry.getLink().getLinkhref(), true, null);
        OpdsSiteActivity.getBinding(listener.activity).titleView.setText(entry.getTitle());
    }

    @Override
    public void deleteEntry(OpdsEntry entry) {
        if (listener.activity.cache.delete(Base64Codec.encode(listener.activity.opds.getInitPath()))) {
            Log.e(OpdsSiteActivity.logTag(listener.activity), "delete success");
        } else {
            Log.e(OpdsSiteActivity.logTag(listener.activity), "delete failed");
        }
        // The page is left with a back press whether or not the deletion succeeded.
        listener.activity.onBackPressed();
    }

    @Override
    public void navigateTo(OpdsEntry entry) {
        OpdsSiteActivity opdsSiteActivity = listener.activity;
        opdsSiteActivity.navigate(OpdsSiteActivity.getCurrentPath(listener.activity), entry.getLink().getLinkhref(), true, null);
        OpdsSiteActivity.getBinding(listener.activity).titleView.setText(entry.getTitle());
    }

    @Override
    public void onCancel() {
    }
}
