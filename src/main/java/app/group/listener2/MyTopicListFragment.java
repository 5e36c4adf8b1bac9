/*
 * newInstance puts the user's ids and name together with the "topic" tag into the arguments that
 * DynamicFragment reads. onCreateView lets the base class build the list, then adds a footer and
 * an observer on the base adapter. A footer tap goes through TopicFooterListener to
 * onFooterClicked, which asks the base loader for more, and the observer updates the footer
 * whenever rows change.
 */
package app.group.listener2;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.note.detail.DynamicFragment;

import com.elnoren.mobile.group.ui.ViewMyTopicListFooter;
import com.elnoren.study.account.model.Account;

/**
 * A user's topics (the dynamics list with tag "topic"), the next page asked for by the "load more"
 * footer.
 */
public class MyTopicListFragment extends DynamicFragment {

    public ViewMyTopicListFooter footer;

    public static MyTopicListFragment newInstance(Account user) {
        Bundle args = new Bundle();
        // With a null user only the tag is set.
        if (user != null) {
            args.putString("fuid", user.getUid());
            args.putString("puid", user.getPuid());
            args.putString("aboutUserName", user.getName());
        }
        args.putString("tag", "topic");
        MyTopicListFragment fragment = new MyTopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Built after super.onCreateView, because listView, adapter and dynamicList come from the
        // base class there.
        footer = new ViewMyTopicListFooter(getActivity());
        footer.setOnFooterClickListener(new TopicFooterListener(this));
        listView.addFooterView(footer);
        // A page that came in ends the footer's loading; it offers more while rows are listed.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                footer.setLoadState(!dynamicList.isEmpty());
            }
        });
        return view;
    }

    /**
     * Reached by TopicFooterListener when the footer is tapped; it only starts the base loader.
     */
    public static void onFooterClicked(MyTopicListFragment owner) {
        owner.loader.load();
    }
}
