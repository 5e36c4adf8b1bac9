/*
 * Simulates a tap on the first row of the account list, passing that row's child view and item id.
 * The list's item-click listener then selects the first account as if the user had tapped it.
 */
package app.email.listener;

import com.elnoren.email.activity.DeleteAccountActivity;

public class AutoSelectFirstAccountTask implements Runnable {

    public final DeleteAccountActivity activity;

    public AutoSelectFirstAccountTask(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 选中第一条
        DeleteAccountActivity.getAccountListView(activity).performItemClick(DeleteAccountActivity.getAccountListView(activity).getChildAt(0), 0,
                DeleteAccountActivity.getAccountListView(activity).getItemIdAtPosition(0));
    }
}
