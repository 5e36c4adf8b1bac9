/*
 * List item click listener that opens the URL of the teaching class at the clicked position, using
 * the fragment's own method.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.TeachClass;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeachClassItemClickListener implements AdapterView.OnItemClickListener {

    private final TeachClassListFragment host;

    public TeachClassItemClickListener(TeachClassListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The list adapter must hold TeachClass objects; any other item type makes this cast throw
        // a ClassCastException.
        TeachClass teachClass = (TeachClass) parent.getItemAtPosition(position);
        TeachClassListFragment.openClassUrl(host, teachClass);
        NBSActionInstrumentation.onItemClickExit();
    }
}
