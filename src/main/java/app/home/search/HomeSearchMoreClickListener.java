/*
 * Opens a full search screen for one section of the home search results when that section's "more"
 * entry is tapped. The current keyword is carried over, and the tool bar and search view are
 * switched on. The section is picked by comparing the separator's index with SeparatorId ordinals.
 * Reordering that enum would change which screen each separator opens. An index that matches no
 * ordinal does nothing.
 */
package app.home.search;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.branch.GroupSearchActivity;
import com.elnoren.mobile.main.ui.MySubDataSearchActivity;
import com.elnoren.mobile.note.ui.NoteSearchActivity;
import com.elnoren.mobile.resource.MyCourseSearchActivity;
import com.elnoren.mobile.resource.home.GroupOnLineSearchActivity;
import com.elnoren.mobile.resource.home.HomeSearchAdapter;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.study.contacts.ui.ContactPersonSearchActivity;

import app.datalist.IntentExtras;
import app.datalist.Option;

public class HomeSearchMoreClickListener implements HomeSearchAdapter.OnMoreClickListener {
    public final NewHomeSearchFragment fragment;

    public HomeSearchMoreClickListener(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreClick(Option separator) {
        // The resource search gets the keyword under "key" inside a nested "args" bundle, not as
        // top-level extras.
        if (separator.getIndex() == NewHomeSearchFragment.SeparatorId.MORE_RESOURCE.ordinal()) {
            Intent intent = new Intent(fragment.getActivity(), MySubDataSearchActivity.class);
            Bundle args = new Bundle();
            args.putString("key", NewHomeSearchFragment.getKeyword(fragment));
            args.putInt("showToolBar", 1);
            args.putInt("showSearchView", 1);
            intent.putExtra("args", args);
            fragment.getActivity().startActivity(intent);
        } else if (separator.getIndex() == NewHomeSearchFragment.SeparatorId.MORE_COURSE.ordinal()) {
            // The course search uses the same nested "args" layout and "key" name as the resource
            // search.
            Intent intent = new Intent(fragment.getActivity(), MyCourseSearchActivity.class);
            Bundle args = new Bundle();
            args.putString("key", NewHomeSearchFragment.getKeyword(fragment));
            args.putInt("showToolBar", 1);
            args.putInt("showSearchView", 1);
            intent.putExtra("args", args);
            fragment.getActivity().startActivity(intent);
        } else if (separator.getIndex() == NewHomeSearchFragment.SeparatorId.MORE_GROUP.ordinal()) {
            // The group search reads a flat "keyword" extra instead of "key", and also gets
            // showFooterTrigger set to 1.
            Intent intent = new Intent(fragment.getActivity(), GroupSearchActivity.class);
            Bundle args = new Bundle();
            args.putString("keyword", NewHomeSearchFragment.getKeyword(fragment));
            args.putInt("showToolBar", 1);
            args.putInt("showSearchView", 1);
            args.putInt("showFooterTrigger", 1);
            intent.putExtras(args);
            fragment.getActivity().startActivity(intent);
        } else if (separator.getIndex() == NewHomeSearchFragment.SeparatorId.MORE_NOTE.ordinal()) {
            // The note search is also told it was opened from home search. Its bundle is added
            // both nested under "args" and as top-level extras, so either way of reading works.
            Intent intent = new Intent(fragment.getActivity(), NoteSearchActivity.class);
            Bundle args = new Bundle();
            args.putString("key", NewHomeSearchFragment.getKeyword(fragment));
            args.putInt(IntentExtras.extraFrom, IntentExtras.fromHomeSearch);
            args.putInt("showToolBar", 1);
            args.putInt("showSearchView", 1);
            intent.putExtra("args", args);
            intent.putExtras(args);
            fragment.getActivity().startActivity(intent);
        } else if (separator.getIndex() == NewHomeSearchFragment.SeparatorId.MORE_CONTACT.ordinal()) {
            // The contact search also gets the bundle both nested and as top-level extras.
            Intent intent = new Intent(fragment.getActivity(), ContactPersonSearchActivity.class);
            Bundle args = new Bundle();
            args.putString("key", NewHomeSearchFragment.getKeyword(fragment));
            args.putInt("showToolBar", 1);
            args.putInt("showSearchView", 1);
            intent.putExtra("args", args);
            intent.putExtras(args);
            fragment.getActivity().startActivity(intent);
        } else if (separator.getIndex() == NewHomeSearchFragment.SeparatorId.MORE_GROUP_MARKET.ordinal()) {
            // The online group search, like the group search, reads a flat "keyword" extra.
            Intent intent = new Intent(fragment.getActivity(), GroupOnLineSearchActivity.class);
            Bundle args = new Bundle();
            args.putString("keyword", NewHomeSearchFragment.getKeyword(fragment));
            args.putInt("showToolBar", 1);
            args.putInt("showSearchView", 1);
            intent.putExtras(args);
            fragment.getActivity().startActivity(intent);
        }
    }
}
