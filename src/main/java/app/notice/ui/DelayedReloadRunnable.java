/*
 * When run, shows the footer, with a null second argument, on the list view of the
 * UnreadReadersFragment that the given ReadersLoaderCallback belongs to.
 */
package app.notice.ui;

public class DelayedReloadRunnable implements Runnable {
   public final UnreadReadersFragment.ReadersLoaderCallback owner;

   public DelayedReloadRunnable(UnreadReadersFragment.ReadersLoaderCallback owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      UnreadReadersFragment.getListView(this.owner.fragment).showFooter(true, null);
   }
}
