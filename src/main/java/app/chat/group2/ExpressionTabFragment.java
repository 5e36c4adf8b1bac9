/*
 * Hosts a two-tab expression panel in which two tab views swap the child fragment that fills the
 * container: one tab shows ExpressionFragment and the other ExpressionPageFragment. onCreateView
 * finds the tabs and makes this fragment their click handler. onActivityCreated then builds both
 * child fragments, hands them the panel callback and shows the first one. The callback must
 * therefore be set before onActivityCreated runs; a later setExpressionListener call does not
 * reach the child fragments.
 */
package app.chat.group2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExpressionTabFragment extends BaseFragment implements View.OnClickListener {
    public ExpressionFragment chatTab;
    public ExpressionPageFragment smileTab;

    public ExpressionPanelCallback listener;
    public View rlSmile;
    public View rlBigSmile;

    public void setExpressionListener(ExpressionPanelCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both tabs are created once and reused, so every switch passes the same instances to
        // replace.
        chatTab = new ExpressionFragment();
        smileTab = new ExpressionPageFragment();
        chatTab.setExpressionListener(listener);
        smileTab.setListener(listener);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, chatTab).commitAllowingStateLoss();
        // The active tab is marked with the chat_expression colour and the other is reset to
        // white; onClick keeps the same pairing.
        rlSmile.setBackgroundColor(getResources().getColor(R.color.chat_expression));
        rlBigSmile.setBackgroundColor(Color.WHITE);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_expression, null);
        rlBigSmile = view.findViewById(R.id.rlBigSmile);
        rlSmile = view.findViewById(R.id.rlSmile);
        rlSmile.setOnClickListener(this);
        rlBigSmile.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views are compared by identity against the two stored tabs, so a click from any other
        // view changes nothing.
        if (v == rlSmile) {
            rlSmile.setBackgroundColor(getResources().getColor(R.color.chat_expression));
            rlBigSmile.setBackgroundColor(Color.WHITE);
            getChildFragmentManager().beginTransaction().replace(R.id.fl_container, chatTab).commitAllowingStateLoss();


        } else if (v == rlBigSmile) {

            rlBigSmile.setBackgroundColor(getResources().getColor(R.color.chat_expression));
            rlSmile.setBackgroundColor(Color.WHITE);
            getChildFragmentManager().beginTransaction().replace(R.id.fl_container, smileTab).commitAllowingStateLoss();


        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
