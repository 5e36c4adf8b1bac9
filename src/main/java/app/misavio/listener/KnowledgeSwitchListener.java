/*
 * Forwards a switch change on a knowledge row to the listener of KnowledgeAdapter, passing the new
 * checked state and the row's Knowledge item.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final KnowledgeAdapter host;
    private final Knowledge knowledge;

    KnowledgeSwitchListener(KnowledgeAdapter host, Knowledge knowledge) {
        this.host = host;
        this.knowledge = knowledge;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any button that changes state reports the same way, without checking which button it
        // was.
        KnowledgeAdapter.getListener(host).onCheckedChanged(isChecked, knowledge);
    }
}
