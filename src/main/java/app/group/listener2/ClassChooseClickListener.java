/*
 * Click handler for a row in the ClassSearchFragment adapter. It returns the row's class item to
 * the calling activity as the "selectClass" extra and then closes the search screen.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.bean.BaseTopChooseClassItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassChooseClickListener implements View.OnClickListener {
    public final ClassSearchFragment.ClassSearchAdapter owner;
    public final BaseTopChooseClassItem item;

    public ClassChooseClickListener(ClassSearchFragment.ClassSearchAdapter owner, BaseTopChooseClassItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The item goes into the result Intent, so BaseTopChooseClassItem must be a type that
        // putExtra accepts.
        Intent data = new Intent();
        data.putExtra("selectClass", item);
        // setResult runs before finish so that the RESULT_OK code and the data are delivered when
        // the activity closes.
        owner.fragment.getActivity().setResult(Activity.RESULT_OK, data);
        owner.fragment.getActivity().finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
