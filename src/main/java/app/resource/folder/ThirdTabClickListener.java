/*
 * Reports index 2 to the adapter's tab listener when one is set, then selects tab 2. Unlike the
 * first-tab listener, it hides both the holder's content view and its placeholder.
 */
package app.resource.folder;

import android.view.View;

/**
 * Click listener that selects the third tab and hides both tab views.
 */
public class ThirdTabClickListener implements View.OnClickListener {
    public final MyAndFriendsAdapter tabs;
    public final MyAndFriendsAdapter.TabHolder holder;

    public ThirdTabClickListener(MyAndFriendsAdapter tabs, MyAndFriendsAdapter.TabHolder holder) {
        this.tabs = tabs;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (MyAndFriendsAdapter.getTabListener(tabs) != null) {
            MyAndFriendsAdapter.getTabListener(tabs).onLoadResult(2);
        }
        MyAndFriendsAdapter.selectTab(tabs, holder, 2);
        holder.contentView.setVisibility(View.GONE);
        holder.placeholderView.setVisibility(View.GONE);
    }
}
