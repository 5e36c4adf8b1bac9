/*
 * Contract for a page that lists users' flowers: it exposes its flower list, the adapter that
 * shows that list, and its context. The static helpers forward to these, so callers can reach them
 * through the interface.
 */
package app.group.listener2;

import android.content.Context;
import android.widget.BaseAdapter;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

/**
 * A page that shows users' flowers; each loaded page is added to its list (FlowerListCallback).
 */
public interface FlowerListFragment {

    List<UserFlower> getFlowerList();

    BaseAdapter getFlowerAdapter();

    Context getContext();

    static List<UserFlower> getFlowerList(FlowerListFragment owner) {
        return owner.getFlowerList();
    }

    static BaseAdapter getAdapter(FlowerListFragment owner) {
        return owner.getFlowerAdapter();
    }

    static Context getContext(FlowerListFragment owner) {
        return owner.getContext();
    }
}
