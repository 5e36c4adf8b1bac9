/*
 * From the group menu, opens PersonGroupFragment through FragmentLauncher with a "title" argument
 * read from string resources, then closes the menu. The group menu's context supplies both the
 * title string and the launch.
 */
package app.note.listener;

import android.os.Bundle;
import android.view.View;

import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.activity.FragmentLauncher;
import app.contacts.ui.PersonGroupFragment;

@NBSInstrumented
public class PersonGroupClickListener implements View.OnClickListener {
    public final GroupMenu.GroupMenuPopup adapter;

    public PersonGroupClickListener(GroupMenu.GroupMenuPopup adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 我的好友分组
        Bundle bundle = new Bundle();
        bundle.putString("title", GroupMenu.getContext(adapter.groupMenu).getString(R.string.pcenter_message_my_Persongroup));
        FragmentLauncher.startFragment(GroupMenu.getContext(adapter.groupMenu), PersonGroupFragment.class, bundle);
        // The menu is dismissed only after the launch call returns.
        adapter.groupMenu.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
