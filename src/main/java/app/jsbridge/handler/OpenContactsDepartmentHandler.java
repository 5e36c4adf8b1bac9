/*
 * Opens a department contact-selection screen from a page request. The JSON parameter is decoded
 * into ContactsDepartmentInfo and passed as the "dept" parcelable, together with fixed extras, to
 * ContactSelectFragment2 through startActivity2. An empty parameter, or one that decodes to null,
 * opens nothing, and nothing is sent back to the page.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.ui.SystemContactsActivity;
import com.fanzhou.ui.WebClient;

import app.contacts.ui.ContactSelectFragment2;
import app.datalist.IntentExtras;
import app.readsubject.TargetNames;
import ui.popup.GsonHelper;

@TargetNames(name = "CLIENT_OPEN_CONTACTSDEPARTMENT")
public class OpenContactsDepartmentHandler extends BaseHandler {

    private final int contactsRequestCode;

    public OpenContactsDepartmentHandler(Activity activity, WebClient cb) {
        super(activity, cb);
        // The request code comes from addUniqueKey, keyed by the class name of
        // SystemContactsActivity.
        contactsRequestCode = addUniqueKey(SystemContactsActivity.class.getName());
    }

    @Override
    public void execute(String param) {
        openDepartment(param);
    }

    private void openDepartment(String param) {
        if (!TextUtils.isEmpty(param)) {
            // The null check covers input that Gson decodes to null, such as the literal "null".
            ContactsDepartmentInfo info = GsonHelper.getGson().fromJson(param, ContactsDepartmentInfo.class);
            if (info != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("dept", info);
                bundle.putInt("newTeamDept", 2);
                // These values are passed through unchanged; the receiving screen interprets
                // newTeamDept 2 and the extraFrom3 code.
                bundle.putInt(IntentExtras.extraFrom3, IntentExtras.code20);
                Intent intent = new Intent(activity, ContactSelectFragment2.class);
                intent.putExtras(bundle);
                startActivity2(intent);

            }
        }
    }
}
