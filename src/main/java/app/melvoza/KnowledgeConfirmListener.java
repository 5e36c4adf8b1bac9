/*
 * Dialog button listener that closes the dialog and then asks the fragment to load the detail of
 * the knowledge item it was built with, for any button pressed.
 */
package app.melvoza;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Knowledge;

/**
 * Listener that confirms loading knowledge detail.
 */
public class KnowledgeConfirmListener implements DialogInterface.OnClickListener {
    public final KnowledgePagerFragment owner;
    public final Knowledge knowledge;

    public KnowledgeConfirmListener(KnowledgePagerFragment owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        KnowledgePagerFragment.loadChapterDetailOf(owner, knowledge);
    }
}
