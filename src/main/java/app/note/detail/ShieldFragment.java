/*
 * Screen with two radio tabs that switches between a BlockedContactFragment and a
 * ShieldedGroupFragment, held as child fragments in the rl_fragment container. Each child is added
 * on its first selection under the tag "person" or "group", and after that it is only shown or
 * hidden, so a hidden tab is not destroyed. onActivityCreated looks the children up by tag, then
 * checks the first tab, which runs onCheckedChanged through the listener set in initView. The back
 * button finishes the host activity.
 */
package app.note.detail;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShieldFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public Button backButton;
    public RadioGroup tabGroup;
    public RadioButton personTab;
    public RadioButton groupTab;

    /**
     * Null until its tab is first selected, unless onActivityCreated finds it by tag.
     */
    public BlockedContactFragment personFragment;
    public ShieldedGroupFragment groupFragment;

    private void initView(View rootView) {
        backButton = (Button) rootView.findViewById(R.id.btnBack);
        tabGroup = (RadioGroup) rootView.findViewById(com.fanzhou.R.id.rgTabs);
        tabGroup.setVisibility(View.VISIBLE);
        personTab = (RadioButton) rootView.findViewById(com.fanzhou.R.id.rb_tab01);
        // The shared tab layout's two buttons get this screen's labels.
        personTab.setText("人员");
        groupTab = (RadioButton) rootView.findViewById(com.fanzhou.R.id.rb_tab02);
        groupTab.setText("小组");

        backButton.setOnClickListener(this);
        // This listener must be set before onActivityCreated calls check; otherwise the first
        // tab's fragment would never be added.
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.fanzhou.R.layout.dynamic_shield_fragment, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the child fragment manager brings earlier children back, so looking
        // them up by tag avoids adding a second copy.
        personFragment = (BlockedContactFragment) getChildFragmentManager().findFragmentByTag("person");
        groupFragment = (ShieldedGroupFragment) getChildFragmentManager().findFragmentByTag("group");
        // RadioGroup.check notifies the listener only when the checked id changes, so this adds or
        // shows the person fragment only if rb_tab01 was not already checked.
        tabGroup.check(com.fanzhou.R.id.rb_tab01);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The selected tab gets the blue_0099ff background with white text and the other tab gets
        // the reverse. The two branches mirror each other with the fragments swapped.
        if (checkedId == com.fanzhou.R.id.rb_tab01) {
            personTab.setBackgroundColor(getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            personTab.setTextColor(getResources().getColor(R.color.white));
            groupTab.setBackgroundColor(getResources().getColor(R.color.white));
            groupTab.setTextColor(getResources().getColor(com.fanzhou.R.color.blue_0099ff));

            if (personFragment == null) {
                personFragment = new BlockedContactFragment();
                // commitAllowingStateLoss commits even after state has been saved, at the risk
                // that the change is lost on restore. Show and hide are committed as separate
                // transactions.
                getChildFragmentManager().beginTransaction().add(com.fanzhou.R.id.rl_fragment, personFragment, "person").commitAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction().show(personFragment).commitAllowingStateLoss();
            }
            if (groupFragment != null) {
                getChildFragmentManager().beginTransaction().hide(groupFragment).commitAllowingStateLoss();
            }

        } else if (checkedId == com.fanzhou.R.id.rb_tab02) {
            groupTab.setBackgroundColor(getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            groupTab.setTextColor(getResources().getColor(R.color.white));
            personTab.setBackgroundColor(getResources().getColor(R.color.white));
            personTab.setTextColor(getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            if (groupFragment == null) {
                groupFragment = new ShieldedGroupFragment();
                getChildFragmentManager().beginTransaction().add(com.fanzhou.R.id.rl_fragment, groupFragment, "group").commitAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction().show(groupFragment).commitAllowingStateLoss();
            }
            if (personFragment != null) {
                getChildFragmentManager().beginTransaction().hide(personFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back button is handled. Other views just pass through to the exit hook.
        if (v.getId() == R.id.btnBack) getActivity().finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
