package app.group.listener2;

public class EmptyStateRunnable implements Runnable {
    public final ClassListFilterTask owner;

    public EmptyStateRunnable(final ClassListFilterTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        // Shows the empty message only when the filtered results list has no items, then always
        // hides the progress view and refreshes the adapter.
        if (ClassSearchFragment.getResults(this.owner.owner).isEmpty()) {
            ClassSearchFragment.getEmptyMessageView(this.owner.owner).setVisibility(0);
        } else {
            ClassSearchFragment.getEmptyMessageView(this.owner.owner).setVisibility(8);
        }
        ClassSearchFragment.getProgressView(this.owner.owner).setVisibility(8);
        ClassSearchFragment.getAdapter(this.owner.owner).notifyDataSetChanged();
    }
}
