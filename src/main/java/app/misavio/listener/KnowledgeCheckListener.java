/*
 * Forwards a checkbox change on a knowledge row to the listener of KnowledgeAdapter, passing the
 * new checked state and the row's Knowledge item.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final KnowledgeAdapter host;
    private final Knowledge knowledge;

    KnowledgeCheckListener(KnowledgeAdapter host, Knowledge knowledge) {
        this.host = host;
        this.knowledge = knowledge;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is read from the adapter at each change, so it always reaches the current
        // one.
        KnowledgeAdapter.getListener(host).onCheckedChanged(isChecked, knowledge);
    }
}
