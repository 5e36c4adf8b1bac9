/*
 * Turns a tap on a list row into a detail screen launch. It fills the shared EmailArguments
 * instance with the tapped mail, its folder, its index and every listed mail's UID, then starts
 * the activity.
 */
package app.email.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.fragment.EmailPullFragment;
import com.elnoren.email.utils.EmailArguments;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a mail of the list opens it in the detail screen, with the ids of the list's mails for
 * paging to the next and previous one; a mail of the drafts folder opens as a draft.
 */
@NBSInstrumented
public class EmailItemClickListener implements AdapterView.OnItemClickListener {
    public final EmailPullFragment fragment;

    public EmailItemClickListener(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit calls bracket the whole handler, including taps that are ignored.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        List<Email> emails = EmailPullFragment.getEmails(fragment);
        // Header rows count in the position: with one header, position 3 is mail index 2, and a
        // tap on the header gives -1 and does nothing.
        int index = position - fragment.listView.getHeaderViewsCount();
        if (index >= 0 && index < emails.size()) {
            Email email = emails.get(index);
            String folderName = EmailPullFragment.getFolderName(fragment);
            ArrayList<String> ids = new ArrayList<>();
            // The UIDs keep list order, so the index set below points at the tapped mail inside
            // this list.
            for (Email mail : emails) {
                ids.add(mail.getMsgUID());
            }
            // The arguments travel in a shared instance, not in intent extras, so all of them must
            // be set before the activity starts.
            EmailArguments arguments = EmailArguments.getInstance();
            // 0 when the list shows the folder stored under sp_draft_folder_name, otherwise 1.
            arguments.setSourceType(folderName.equals(fragment.spConfig.getString("sp_draft_folder_name")) ? 0 : 1);
            arguments.setMessageUid(email.getMsgUID());
            arguments.setFolderName(folderName);
            arguments.setPosition(index);
            arguments.setEmailIds(ids);
            arguments.setEmail(email);
            // Cleared so a keyword left by an earlier search doesn't go with this launch.
            arguments.setSearchKeyword(null);
            fragment.selectedPosition = index;
            fragment.startActivity(new Intent(fragment.getHostActivity(), EmailDetailActivity.class));
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
