/*
 * Builds a user's topic page. The user is read from the arguments; without arguments an empty
 * bundle is used, so userInfo is null. The two entry views get their click listeners, and the
 * user's topic list is placed in its container. The static accessors give those listeners the
 * context and the user.
 */
package app.group.listener2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;
import com.elnoren.study.account.model.Account;

/**
 * A user's topic page (the "userInfo" argument): entries for the replies to me and the search of
 * the user's topics above the user's topic list.
 */
public class GroupHostFragment extends Fragment {

    public Account userInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_host, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        userInfo = args.getParcelable("userInfo");
        view.findViewById(R.id.tvReplyMe).setOnClickListener(new ContainerClickListener(this));
        view.findViewById(R.id.tvSearchTopic).setOnClickListener(new TopicSearchClickListener(this));
        // The list fragment is added only on first creation. After a restore the fragment manager
        // brings the child back, and replacing it again would build a fresh list.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.flMyTopics, MyTopicListFragment.newInstance(userInfo)).commit();
        }
        return view;
    }

    public static Context getHostContext(GroupHostFragment fragment) {
        return fragment.getActivity();
    }

    public static Account getUserInfo(GroupHostFragment fragment) {
        return fragment.userInfo;
    }
}
