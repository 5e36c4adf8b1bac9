/*
 * Dismisses the ChatRoomFragment's progress dialog when run.
 */
package app.chat.group2;

public class DismissDialogRunnable2 implements Runnable {

    public final ChatRoomFragment fragment;

    public DismissDialogRunnable2(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any exception is printed rather than thrown, for example a NullPointerException when
        // progressDialog is null, so the running thread carries on.
        try {
            this.fragment.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
