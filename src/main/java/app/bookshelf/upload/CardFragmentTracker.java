/*
 * Keeps one shared, process-wide set of fragments that callers add to and remove from, with
 * equality decided by the HashSet. refreshFragments walks the set and drops every entry that is
 * null, not added, detached or not a CardContentFragment. With postType 1 it also flags each
 * surviving card page for a pending refresh, while clearFragments only prunes.
 */
package app.bookshelf.upload;

import android.support.v4.app.Fragment;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CardFragmentTracker {
    /**
     * Eagerly created, so getInstance never returns null unless a caller reassigns this public
     * field.
     */
    public static CardFragmentTracker instance = new CardFragmentTracker();

    public Set<Fragment> fragments = new HashSet<>();

    public static CardFragmentTracker getInstance() {
        return instance;
    }

    public void removeFragment(Fragment fragment) {
        fragments.remove(fragment);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void clearFragments() {
        // Any value other than 1 only prunes; 0 is passed so no survivor is flagged.
        refreshFragments(0);
    }

    /**
     * 移除已失效的 Fragment；postType 为 1 时通知卡片页刷新
     */
    public void refreshFragments(int postType) {
        // Removal goes through the iterator, because removing from the set directly inside this
        // loop would throw ConcurrentModificationException.
        for (Iterator<Fragment> iterator = fragments.iterator(); iterator.hasNext(); ) {
            Fragment fragment = iterator.next();
            if (fragment == null || !fragment.isAdded() || fragment.isDetached() || !CardContentFragment.class.isInstance(fragment)) {
                iterator.remove();
                continue;
            }
            CardContentFragment contentFragment = (CardContentFragment) fragment;
            if (postType == 1){
                // The same postType value is forwarded, so the flag is set with 1.
                contentFragment.setPendingRefresh(true,postType);
            }
        }
    }
}
