/*
 * Runnable that, when run, tells the owning CommentValidateFragment's adapter its data changed so
 * the list redraws.
 */
package app.group.listener2;

public class AdapterRefreshTask implements Runnable {

    public final CommentValidateFragment owner;

    public AdapterRefreshTask(CommentValidateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CommentValidateFragment.getAdapter(this.owner).notifyDataSetChanged();
    }
}
