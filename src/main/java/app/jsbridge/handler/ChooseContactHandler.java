/*
 * Connects a web page's contact-picking request to native picker screens and returns the picks to
 * the page as JSON. execute parses the request and, based on the choosePerson flag, starts either
 * the department picker or the person picker that openContactPicker sets up; each picker has its
 * own request code. onActivityResult matches that code, serializes the returned persons and
 * departments with Gson, and fires CLIENT_CHOOSE_CONTACT_RESULT in the page. Preselected persons
 * are passed through AttentionCache, not the intent, so the cache is reset before each
 * person-picker launch.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.contacts.cache.AttentionCache;
import app.datalist.IntentExtras;
import app.readsubject.TargetNames;

import com.elnoren.mobile.group.ui.AddGroupNewMember2Activity;
import com.elnoren.mobile.group.ui.AddLeaveGroupMemberActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_CHOOSE_NEWCONTACT")
@NBSInstrumented
public class ChooseContactHandler
        extends BaseHandler {
    /**
     * Request code for the person picker; onActivityResult uses it to tell person results apart
     * from department results.
     */
    public static final int REQUEST_CHOOSE_PERSON = 65330;
    /**
     * Request code for the department-only picker, which execute starts when choosePerson reads as
     * false.
     */
    public static final int REQUEST_CHOOSE_DEPT = 65331;

    public ChooseContactHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * Builds the picker intent from the page's options and starts it for REQUEST_CHOOSE_PERSON.
     * When a key is absent, multiple defaults to true, chooseDept to false and deptType to 0.
     */
    private void openContactPicker(JSONObject params) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this.activity, AddGroupNewMember2Activity.class);
        // Clears any selection left from an earlier pick before preselected persons may be written
        // below.
        AttentionCache.saveSelectedItems(new ArrayList<ContactPersonInfo>());
        bundle.putParcelableArrayList("selectedDeptItems", new ArrayList());
        bundle.putInt("", 1);
        boolean multiple = params.optBoolean("multiple", true);
        boolean chooseDept = params.optBoolean("chooseDept", false);
        int deptType = params.optInt("deptType");
        JSONArray userIds = params.optJSONArray("userIds");
        ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<ContactPersonInfo>();
        // Each user id becomes a person record with only its puid set. For example, userIds [12,
        // 34] gives two records with puids "12" and "34", and an entry optInt cannot read becomes
        // "0".
        if (userIds != null) {
            for (int index = 0; index < userIds.length(); ++index) {
                int userId = userIds.optInt(index);
                ContactPersonInfo contactPersonInfo = new ContactPersonInfo();
                contactPersonInfo.setPuid(userId + "");
                selectedPersons.add(contactPersonInfo);
            }
        }
        // The cache is overwritten only when at least one id arrived; otherwise it stays empty
        // from the reset above.
        if (selectedPersons.size() > 0) {
            AttentionCache.saveSelectedItems(selectedPersons);
        }
        // A deptType of 1 or 2 limits the picker to persons and marks the source as only-person.
        // Any other value, including the default 0, also allows departments.
        if (deptType != 2 && deptType != 1) {
            bundle.putBoolean("onlyChoicePerson", false);
        } else {
            bundle.putBoolean("onlyChoicePerson", true);
            bundle.putInt(IntentExtras.extraFromPerson, IntentExtras.fromOnlyPerson);
        }
        // Single choice takes priority over chooseDept, so multiple=false with chooseDept=true
        // still gives single-choice mode. Multi-choice is used only when neither applies.
        int from = IntentExtras.fromMultiChoice;
        if (!multiple) {
            from = IntentExtras.fromSingleChoice;
        } else if (chooseDept) {
            from = IntentExtras.fromChooseDept;
        }
        bundle.putInt(IntentExtras.extraFrom, from);
        intent.putExtras(bundle);
        this.getActivity().startActivityForResult(intent, REQUEST_CHOOSE_PERSON);
    }

    @Override
    public void execute(String json) {
        // Empty or null input is ignored, and no page event fires.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject params = null;
        try {
            params = NBSJSONObjectInstrumentation.init(json);
            this.hideKeyboard();
            // A request without the choosePerson key goes straight to the person picker. Only a
            // value that optBoolean reads as false opens the department picker.
            if (json.contains("choosePerson")) {
                if (!params.optBoolean("choosePerson", false)) {
                    Intent intent = new Intent(this.activity, AddLeaveGroupMemberActivity.class);
                    intent.putParcelableArrayListExtra("DeptItemsData", new ArrayList<>());
                    this.getActivity().startActivityForResult(intent, REQUEST_CHOOSE_DEPT);
                } else {
                    this.openContactPicker(params);
                }
            } else {
                this.openContactPicker(params);
            }
        }
        catch (JSONException e) {
            // Malformed JSON is only logged: nothing is launched and the page gets no reply.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ArrayList selectedItems;
        // Only a successful result that carries data is handled; cancelled results are dropped
        // without notice.
        if (requestCode == REQUEST_CHOOSE_PERSON && resultCode == Activity.RESULT_OK && intent != null) {
            selectedItems = intent.getParcelableArrayListExtra("selectedItems");
            // When the intent carries no selection list, the picker's choices are read back from
            // AttentionCache instead.
            if (selectedItems == null) {
                selectedItems = AttentionCache.loadSelectedItems(true);
            }
            ArrayList deptList = intent.getParcelableArrayListExtra("selectedDeptItems");
            try {
                JSONArray list;
                int size;
                ContactsDepartmentInfo contactsDepartmentInfo;
                ContactPersonInfo contactPersonInfo;
                JSONObject result = new JSONObject();
                Gson gson = ui.popup.GsonHelper.getGson();
                // Persons and departments are serialized separately, and each key is added only
                // when its list is non-empty.
                if (selectedItems != null && !selectedItems.isEmpty()) {
                    list = new JSONArray();
                    size = selectedItems.size();
                    for (int index = 0; index < size; ++index) {
                        contactPersonInfo = (ContactPersonInfo) selectedItems.get(index);
                        boolean isGson = gson instanceof Gson;
                        list.put(NBSJSONObjectInstrumentation.init(!isGson ? gson.toJson(contactPersonInfo) : NBSGsonInstrumentation.toJson(gson, contactPersonInfo)));
                    }
                    result.put("selectedItems", list);
                }
                if (deptList != null && !deptList.isEmpty()) {
                    list = new JSONArray();
                    size = deptList.size();
                    for (int index = 0; index < size; ++index) {
                        contactsDepartmentInfo = (ContactsDepartmentInfo) deptList.get(index);
                        boolean isGson = gson instanceof Gson;
                        list.put(NBSJSONObjectInstrumentation.init(!isGson ? gson.toJson(contactsDepartmentInfo) : NBSGsonInstrumentation.toJson(gson, contactsDepartmentInfo)));
                    }
                    result.put("deptList", list);
                }
                // The page is notified only if at least one list was added, so an empty pick sends
                // nothing.
                if (result.length() > 0) {
                    this.triggerJs("CLIENT_CHOOSE_CONTACT_RESULT", NBSJSONObjectInstrumentation.toString(result));
                }
            }
            catch (Exception e) {
                // Any failure, including a cast error on an unexpected list item, is logged and
                // the page gets no result.
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CHOOSE_DEPT && resultCode == Activity.RESULT_OK && intent != null) {
            selectedItems = intent.getParcelableArrayListExtra("selectedDeptItems");
            try {
                JSONObject result = new JSONObject();
                Gson gson = ui.popup.GsonHelper.getGson();
                if (selectedItems != null && !selectedItems.isEmpty()) {
                    JSONArray deptArray = new JSONArray();
                    int size = selectedItems.size();
                    int index = 0;
                    while (index < size) {
                        ContactsDepartmentInfo contactsDepartmentInfo = (ContactsDepartmentInfo) selectedItems.get(index);
                        boolean isGson = gson instanceof Gson;
                        deptArray.put(NBSJSONObjectInstrumentation.init(isGson ? NBSGsonInstrumentation.toJson(gson, contactsDepartmentInfo) : gson.toJson(contactsDepartmentInfo)));
                        ++index;
                    }
                    result.put("deptList", deptArray);
                }
                if (result.length() > 0) {
                    this.triggerJs("CLIENT_CHOOSE_CONTACT_RESULT", NBSJSONObjectInstrumentation.toString(result));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
