/*
 * Empties the EditDialog's content field when the clear button is clicked.
 */
package app.contacts.popup;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Listener for the search dialog's clear button.
 */
@NBSInstrumented
public class SearchClearClickListener implements View.OnClickListener {
    
    public final EditDialog box;
    
    public SearchClearClickListener(EditDialog box) {
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Setting empty text fires the field's TextWatchers. If SearchTextWatcher is one of them,
        // it then hides the delete icon.
        EditDialog.getContentEdit(box).setText("");
        NBSActionInstrumentation.onClickEventExit();
    }
}
