/*
 * Posted by GroupLoadListener 500 ms after an empty group list arrives; it hides the footer of
 * SelGroupsFragment's list view.
 */
package app.notice.ui;

public class DelayedListRefresh implements Runnable {
   public final GroupLoadListener owner;

   public DelayedListRefresh(GroupLoadListener listener) {
      this.owner = listener;
   }

   @Override
   public void run() {
      SelGroupsFragment.getListView(this.owner.owner).showFooter(false);
   }
}
