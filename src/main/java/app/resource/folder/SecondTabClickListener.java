package app.resource.folder;

import android.view.View;

/**
 * Click listener that selects the second tab.
 */
public class SecondTabClickListener implements View.OnClickListener {
    public final MyAndFriendsAdapter tabs;
    public final MyAndFriendsAdapter.TabHolder holder;

    /**
     * Selects the second tab.
     *
     * @param tabs the reference to the tab list
     * @param holder the reference to the corresponding tab view holder
     */
    public SecondTabClickListener(MyAndFriendsAdapter tabs, MyAndFriendsAdapter.TabHolder holder) {
        this.tabs = tabs;
        this.holder = holder;
    }

    /**
     * Same as the first tab but uses index 1; the listener is notified first, then the content
     * view is shown and the placeholder hidden.
     */
    @Override
    public void onClick(View view) {
        if (MyAndFriendsAdapter.getTabListener(tabs) != null) {
            MyAndFriendsAdapter.getTabListener(tabs).onLoadResult(1);
        }
        MyAndFriendsAdapter.selectTab(tabs, holder, 1);
        holder.contentView.setVisibility(View.VISIBLE);
        holder.placeholderView.setVisibility(View.GONE);
    }
}
