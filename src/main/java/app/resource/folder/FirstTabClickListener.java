/*
 * Handles taps on a tab row. It reports index 0 to the adapter's tab listener if one is set, then
 * selects tab 0 and shows the holder's content view in place of its placeholder.
 */
package app.resource.folder;

import android.view.View;

/**
 * Click listener that selects the first tab.
 */
public class FirstTabClickListener implements View.OnClickListener {
    public final MyAndFriendsAdapter tabs;
    public final MyAndFriendsAdapter.TabHolder holder;

    public FirstTabClickListener(MyAndFriendsAdapter tabs, MyAndFriendsAdapter.TabHolder holder) {
        this.tabs = tabs;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        if (MyAndFriendsAdapter.getTabListener(tabs) != null) {
            MyAndFriendsAdapter.getTabListener(tabs).onLoadResult(0);
        }
        MyAndFriendsAdapter.selectTab(tabs, holder, 0);
        holder.contentView.setVisibility(View.VISIBLE);
        holder.placeholderView.setVisibility(View.GONE);
    }
}
