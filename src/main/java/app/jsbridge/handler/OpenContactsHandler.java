/*
 * Lets a page open a contacts screen and, in one mode, get the picked contacts back. openContacts
 * reads showType from the JSON parameter: 1 or 2 open ContactsListActivity, 3 opens
 * PersonGroupFragment with a department list and search header, and anything else launches
 * SystemContactsActivity for a result. onActivityResult matches that request code, reads
 * "selectedItems" and calls sendContacts. sendContacts replies to the page with each contact's
 * name, phone, email and photo. Only the system-contacts path ever sends anything back.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.SystemContactsActivity;
import com.fanzhou.ui.WebClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.contacts.ui.ContactsListActivity;
import app.contacts.ui.PersonGroupFragment;
import app.datalist.IntentExtras;
import app.readsubject.TargetNames;

@TargetNames(name = "CLIENT_OPEN_CONTACTS")
public class OpenContactsHandler extends BaseHandler {

    /**
     * Request code from addUniqueKey; onActivityResult uses it to recognize the system contacts
     * result.
     */
    private final int contactsRequestCode;

    public OpenContactsHandler(Activity activity, WebClient cb) {
        super(activity, cb);
        contactsRequestCode = addUniqueKey(SystemContactsActivity.class.getName());
    }

    @Override
    public void execute(String param) {
        openContacts(param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result that carries an intent is forwarded; a cancel or a missing
        // intent leaves the page without any reply.
        if (requestCode == contactsRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<ContactPersonInfo> contacts = data.getParcelableArrayListExtra("selectedItems");
                    sendContacts(contacts);
                }
            }
        }
    }

    private void sendContacts(ArrayList<ContactPersonInfo> contacts) {
        // An empty selection sends no reply at all rather than an empty array.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            // Each contact becomes one object, with "photo" filled from getPic. Two picked
            // contacts give {"contacts":[{...},{...}]}.
            for (ContactPersonInfo info : contacts) {
                JSONObject objectInfo = new JSONObject();
                objectInfo.put("name", info.getName());
                objectInfo.put("phone", info.getPhone());
                objectInfo.put("email", info.getEmail());
                objectInfo.put("photo", info.getPic());
                array.put(objectInfo);
            }
            object.put("contacts", array);
            replyToPage(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openContacts(String param) {

        // These defaults survive a parse failure, so malformed JSON opens the system contacts
        // picker with refresh false.
        int showType = 0;
        boolean refresh = false;
        try {
            JSONObject object = new JSONObject(param);
            showType = object.optInt("showType", 0);
            refresh = object.optBoolean("refresh");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // showType 1 and 2 take the same path; refresh is forwarded only here.
        if (showType == 1 || showType == 2) {
            Intent intent = new Intent(activity, ContactsListActivity.class);
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code17);
            intent.putExtra("refresh", refresh);
            startActivity2(intent);
        } else if (showType == 3) {
            Bundle args = new Bundle();
            args.putBoolean("showDeptList", true);
            args.putBoolean("showSearchHeader", true);
            Intent intent = new Intent(activity, PersonGroupFragment.class);
            intent.putExtras(args);
            startActivity2(intent);
        } else {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, SystemContactsActivity.class);
            // Started from the viewer fragment with contactsRequestCode, the value
            // onActivityResult compares against.
            getViewerFragment().startActivityForResult(intent, contactsRequestCode);
        }
    }
}
