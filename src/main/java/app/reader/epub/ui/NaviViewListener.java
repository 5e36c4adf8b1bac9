/*
 * Gives the navigation view access to the activity's state: the reading session and the reader
 * core come from the view model, and the drawer layout comes from the activity. Each call looks
 * them up again instead of caching them.
 */
package app.reader.epub.ui;

import android.support.v4.widget.DrawerLayout;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.NaviView;

public class NaviViewListener implements NaviView.NavigationCallback {
    public final EpubActivity activity;

    public NaviViewListener(EpubActivity activity) {
        this.activity = activity;
    }


    @Override
    public ReaderSession getSession() {
        return EpubActivity.getViewModel(activity).getSession();
    }

    @Override
    public ReaderCore getReader() {
        return EpubActivity.getViewModel(activity).getReader();
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return EpubActivity.getDrawerLayout(activity);
    }
}
