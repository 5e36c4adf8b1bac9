package app.melvoza;

import android.app.AlertDialog;

import app.cover.dialog.DialogManager;

import com.elnoren.mobile.R;

/**
 * Runnable dispatched on UI thread after chapter load check completes.
 */
public class ChapterSwitchRunnable implements Runnable {
    public final ChapterLoadThread owner;
    public final boolean skipCheck;

    public ChapterSwitchRunnable(ChapterLoadThread owner, boolean skipCheck) {
        this.owner = owner;
        this.skipCheck = skipCheck;
    }

    @Override
    public void run() {
        // Only nested knowledge (layer above 1) that failed the check gets the hint; others open
        // the chapter at the index.
        if (owner.knowledge.layer > 1 && !skipCheck) {
            // Nested knowledge that failed the check: show the hint and switch to the second pager
            String msg = KnowledgePagerFragment.getHostContext(owner.owner).getString(R.string.knowledge_is_task);
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.getActivity());
            builder.setTitle("提示");
            builder.setMessage(msg);
            builder.setPositiveButton(owner.owner.getString(com.fanzhou.R.string.comment_ok), null);
            AlertDialog dialog = builder.show();
            DialogManager.getInstance().addDialog(dialog);
            // Switches to the second pager after the hint instead of opening the chapter.
            KnowledgePagerFragment.getPagerHost(owner.owner).setCurrentPager(1);
        } else {
            owner.owner.showChapterAt(owner.index);
        }
    }
}
