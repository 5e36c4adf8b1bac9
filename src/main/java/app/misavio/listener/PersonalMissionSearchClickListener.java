/*
 * Click handler that starts a search in the personal mission search activity captured at
 * construction, through its static startSearch helper. The clicked view is not consulted, and
 * instrumentation enter and exit hooks wrap the call.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.PersonalMissionSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonalMissionSearchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PersonalMissionSearchActivity.startSearch(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final PersonalMissionSearchActivity activity;

    public PersonalMissionSearchClickListener(PersonalMissionSearchActivity activity) {
        this.activity = activity;
    }
}
