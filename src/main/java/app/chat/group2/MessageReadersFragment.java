/*
 * Hosts GroupMsgReadersFragment inside its own layout and adds a remind link whose visibility
 * depends on the stored notice send permission. The child fragment and the page opened by
 * openSettingsPage both get this fragment's arguments unchanged.
 */
package app.chat.group2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.group.NoticeSendAuthManager;
import app.search.BaseFragment;
import app.search.FragmentLauncher;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;

public class MessageReadersFragment extends BaseFragment {

    public TextView remindView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the remind view is kept as a field; the child fragment goes into the fra_main
        // container of this layout.
        View view  = inflater.inflate(R.layout.fragment_group_msg_unreaders,null);
        remindView = (TextView) view.findViewById(R.id.tv_remind);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment fragment = new GroupMsgReadersFragment();
        fragment.setArguments(getArguments());
        // The child is added only on first creation; after recreation the child fragment manager
        // restores the earlier child, and adding again would stack a second one.
        if (savedInstanceState == null) {
            this.getChildFragmentManager().beginTransaction().add(R.id.fra_main,fragment).commitAllowingStateLoss();
        }

        remindView.setOnClickListener(new ForwardClickListener(this));
    }

    public void openSettingsPage() {
        Intent intent = new Intent(getContext(), GroupUnreadReadersFragment.class);
        intent.putExtras(getArguments());
        FragmentLauncher.startFragment(getContext(), intent);
    }

    public void setRemindVisibility(int visible) {
        NoticeSendAuthInfo authInfo = NoticeSendAuthManager.getInstance(getContext()).getAuthInfo();
        if (authInfo != null && authInfo.isShowRemindSet()) {
            // The requested visibility is used only when auth info exists and allows the remind
            // setting; otherwise the view is GONE. For example, VISIBLE with no auth info still
            // gives GONE.
            remindView.setVisibility(visible);
        } else {
            remindView.setVisibility(View.GONE);
        }
    }
}
