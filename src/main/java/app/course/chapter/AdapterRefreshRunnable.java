package app.course.chapter;

public class AdapterRefreshRunnable implements Runnable {
    public final SelectImageClickListener owner;
    
    public AdapterRefreshRunnable(SelectImageClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Refreshes the list once image selection changes.
        owner.holder.adapter.notifyDataSetChanged();
    }
}
