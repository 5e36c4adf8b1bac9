/*
 * Passes a row checkbox's state change to the listener held by the owning ClearCacheAdapter,
 * together with the row's item and the new checked state. Nothing happens while that adapter has
 * no listener set.
 */
package app.clearcache.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.main.Model.ClearCacheItem;

public class CacheItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ClearCacheItem item;
    public final ClearCacheAdapter owner;

    public CacheItemCheckListener(ClearCacheAdapter owner, ClearCacheItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ClearCacheAdapter.listenerOf(owner) != null) {
            ClearCacheAdapter.listenerOf(owner).onItemChecked(item, isChecked);
        }
    }
}
