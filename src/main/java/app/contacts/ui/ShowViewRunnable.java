/*
 * Makes the right button visible on the ContactSelectFragment2 reached through the department-load
 * holder.
 */
package app.contacts.ui;

import android.view.View;

public  class  ShowViewRunnable  implements Runnable {
   public final DepartmentLoadRunnable holder;

    public ShowViewRunnable(DepartmentLoadRunnable holder) {
        this.holder = holder;
    }

     @Override
     public void run() {
        holder.owner.fragment.rightButton.setVisibility(View.VISIBLE);
    }
}
