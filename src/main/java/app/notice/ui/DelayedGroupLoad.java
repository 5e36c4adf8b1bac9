/*
 * Posted by GroupLoadListener 500 ms after a non-empty group list arrives; it sets
 * SelGroupsFragment's list view load-more state to true with no message.
 */
package app.notice.ui;

public class DelayedGroupLoad implements Runnable {
   public final GroupLoadListener owner;

   public DelayedGroupLoad(GroupLoadListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      SelGroupsFragment.getListView(this.owner.owner).setLoadMoreState(true, null);
   }
}
