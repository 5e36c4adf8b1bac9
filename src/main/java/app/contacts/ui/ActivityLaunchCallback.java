/*
 * Handles a choice from the group action popup for a FlowerListFragment. Index 0 opens
 * AttentionEditFragment with the fragment's arguments plus two int entries, and every other index
 * reopens the sort popup anchored on the title view.
 */
package app.contacts.ui;

import android.os.Bundle;

import app.activity.FragmentLauncher;
import app.contacts.popup.GroupActionPopup;

public class ActivityLaunchCallback implements GroupActionPopup.GroupActionListener {
    public final FlowerListFragment fragment;

    public ActivityLaunchCallback(FlowerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int actionIndex) {
        if (actionIndex == 0) {
            Bundle args = fragment.getArguments();
            // Falls back to a new Bundle when the fragment has no arguments, so the puts below
            // never act on null.
            if (args == null) {
                args = new Bundle();
            }
            args.putInt("Sort_Key", 9);
            args.putInt("person_key", 8);
            FragmentLauncher.startFragment(fragment.getContext(),
                    AttentionEditFragment.class, args);
        } else {
            FlowerListFragment.showSortPopup(fragment, fragment.titleView);
        }
    }
}
