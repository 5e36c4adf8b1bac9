/*
 * Handles a tap on a row of the inbox menu popup on the home screen. The row is identified by the
 * text of its folder_name label, compared with localized string resources. Each entry either shows
 * a mailbox, starts batch editing, opens the folder or settings screen, or marks everything read.
 * The popup is dismissed after every tap, whether or not any label matched.
 */
package app.email.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.activity.CreateFolderActivity;
import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.activity.SettingActivity;
import com.elnoren.email.fragment.EmailPullFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.elnoren.email.utils.ResourceUtils;
import app.email.popup.InboxMenuPopup;

@NBSInstrumented
public class FolderItemClickListener implements AdapterView.OnItemClickListener {

    public final EmailPullHomeActivity activity;

    public final InboxMenuPopup dialog;

    public FolderItemClickListener(EmailPullHomeActivity activity, InboxMenuPopup popup) {
        this.activity = activity;
        this.dialog = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Because matching uses the displayed text, labels must equal the string resources
        // exactly. A label that matches none of them only closes the popup.
        String folderName = ((TextView) view.findViewById(R.id.folder_name)).getText().toString();
        // The star, unread, trash, draft, sent and junk boxes each show their mailbox and then
        // call onFolderSelected. The inbox branch does not call onFolderSelected.
        if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.starbox))) {
            EmailPullHomeActivity.showStarBox(activity);
            EmailPullHomeActivity.onFolderSelected(activity);
        } else if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.no_read_box))) {
            EmailPullHomeActivity.showUnreadBox(activity);
            EmailPullHomeActivity.onFolderSelected(activity);
        } else if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.inbox))) {
            EmailPullHomeActivity.showInbox(activity);
        } else if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.deletebox))) {
            EmailPullHomeActivity.showDeleteBox(activity);
            EmailPullHomeActivity.onFolderSelected(activity);
        } else if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.draftbox))) {
            EmailPullHomeActivity.showDraftBox(activity);
            EmailPullHomeActivity.onFolderSelected(activity);
        } else if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.sendbox))) {
            EmailPullHomeActivity.showSendBox(activity);
            EmailPullHomeActivity.onFolderSelected(activity);
        } else if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.batch_editing))) {
            // Batch edit, folder management and settings skip onFolderSelected. Folder management
            // and settings start a new activity from the home screen's context.
            EmailPullHomeActivity.startBatchEdit(activity);
        } else if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.email_folder))) {
            Intent intent = new Intent(EmailPullHomeActivity.getContext(activity), CreateFolderActivity.class);
            EmailPullHomeActivity.getContext(activity).startActivity(intent);
        } else if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.setting))) {
            Intent intent = new Intent(EmailPullHomeActivity.getContext(activity), SettingActivity.class);
            EmailPullHomeActivity.getContext(activity).startActivity(intent);
        } else if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.junkbox))) {
            EmailPullHomeActivity.showJunkBox(activity);
            EmailPullHomeActivity.onFolderSelected(activity);
        } else if (folderName.equals(ResourceUtils.getString(EmailPullHomeActivity.getContext(activity), R.string.all_set_read_box))) {
            // The current fragment is reloaded only when it exists and its mail list is not empty.
            // onFolderSelected and setAllRead(activity, true) then run in every case.
            if (EmailPullHomeActivity.getCurrentFragment(activity) != null && !((EmailPullFragment) EmailPullHomeActivity.getCurrentFragment(activity))
                    .isMailListEmpty()) {
                ((EmailPullFragment) EmailPullHomeActivity.getCurrentFragment(activity)).reloadInBackground();
            }
            EmailPullHomeActivity.onFolderSelected(activity);
            EmailPullHomeActivity.setAllRead(activity, true);
        }
        // Dismissed last, after the chosen action has started.
        dialog.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
