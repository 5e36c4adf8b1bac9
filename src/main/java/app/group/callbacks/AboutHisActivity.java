/*
 * Shows a user "about" screen from layout_user_about_new and wires three rows (actives, managed
 * groups, joined groups) to one click handler. onCreate must set the content view before bindViews
 * runs, because the lookups read from that layout. Clicks are told apart by comparing the clicked
 * view with the stored row references, and each click is wrapped in instrumentation enter and exit
 * calls.
 */
package app.group.callbacks;

import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.elnoren.core.BaseActivity;

@NBSInstrumented
public class AboutHisActivity extends BaseActivity implements View.OnClickListener {
    public View activesItem;
    public View manageGroupItem;
    public View addedGroupItem;

    private void bindViews() {
        activesItem = findViewById(R.id.rlHisActives);
        manageGroupItem = findViewById(R.id.rlHisManageGroup);
        addedGroupItem = findViewById(R.id.rlHisAddedGroup);

        activesItem.setOnClickListener(this);
        manageGroupItem.setOnClickListener(this);
        addedGroupItem.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler, so each click is reported once
        // whichever branch runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == activesItem) {

        } else if (v == manageGroupItem) {

        } else if (v == addedGroupItem) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_about_new);

        bindViews();
    }
}
