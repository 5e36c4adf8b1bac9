/*
 * Dialog button handler bound to one share person. Any button that reaches it removes that person
 * through the activity, without checking which button was pressed and without dismissing the
 * dialog itself.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.bean.SharePerson;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

public class SharePersonRemoveListener implements DialogInterface.OnClickListener {

    public final CloudSharePersonListActivity activity;
    public final SharePerson person;

    public SharePersonRemoveListener(CloudSharePersonListActivity activity, SharePerson person) {
        this.activity = activity;
        this.person = person;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudSharePersonListActivity.removePerson(activity, person);
    }
}
