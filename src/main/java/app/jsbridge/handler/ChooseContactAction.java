/*
 * Bridges the CLIENT_CHOOSE_CONTACT JavaScript command to native pickers and reports the picks
 * back to the page. execute parses the JSON argument and either opens the person picker through
 * startChooseContact or opens the department picker with an empty preselection; both start from
 * the viewer fragment with their own request code. onActivityResult matches that code, turns the
 * returned person and department lists into JSON with the shared Gson and fires
 * CLIENT_CHOOSE_CONTACT_RESULT. The selection cache is cleared before the person picker opens and
 * read back as a fallback, so these two methods share it.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import ui.popup.GsonHelper;
import app.contacts.cache.AttentionCache;
import app.datalist.IntentExtras;
import app.readsubject.TargetNames;

import com.elnoren.mobile.group.ui.AddLeaveGroupMemberActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.ui.AddGroupMemberActivity;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_CHOOSE_CONTACT")
@NBSInstrumented
public class ChooseContactAction extends BaseHandler {

    /**
     * Request codes for the two pickers; they must differ so onActivityResult can route each
     * result to the right branch.
     */
    public static final int REQUEST_CHOOSE_CONTACT = 0xff32;
    public static final int REQUEST_CHOOSE_DEPT = 0xff33;

    public ChooseContactAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * Builds the extras for the person picker from the page's options and launches it for
     * REQUEST_CHOOSE_CONTACT. multiple defaults to true and chooseDept to false, so an empty
     * object gets multi-select of people only.
     */
    private void startChooseContact(JSONObject jsonObject) {

        Bundle bd = new Bundle();
        Intent intent = new Intent(activity, AddGroupMemberActivity.class);
        ArrayList<ContactPersonInfo> selectedItems = new ArrayList<>();
        // Stores an empty selection in the cache before launch so nothing from an earlier pick
        // carries over; onActivityResult falls back to this cache.
        AttentionCache.saveSelectedItems(selectedItems);
        ArrayList<ContactsDepartmentInfo> selectedDeptItems = new ArrayList<>();
        bd.putParcelableArrayList("selectedDeptItems", selectedDeptItems);
        bd.putInt("NEWJSP", 1);

        boolean multiple = jsonObject.optBoolean("multiple", true);
        boolean chooseDept = jsonObject.optBoolean("chooseDept", false);
        int deptType = jsonObject.optInt("deptType");
        String fid = jsonObject.optString("fid", "");
        String topTitle = jsonObject.optString("unitName", "");
        bd.putString("fid_mu", fid);
        bd.putString("topTitle", topTitle);
        // deptType 1 or 2 restricts the picker to people and adds the extra source code; any other
        // value, including the 0 that optInt returns for a missing key, allows departments.
        if (deptType == 2 || deptType == 1) {
            bd.putBoolean("onlyChoicePerson", true);
            bd.putInt(IntentExtras.extraFrom3, IntentExtras.code20);
        } else {
            bd.putBoolean("onlyChoicePerson", false);
        }

        // Choice mode: multiple with chooseDept gives code9, multiple without it code10, and
        // single selection gives code11 whatever chooseDept says.
        int choiceMode;
        if (multiple) {
            if (chooseDept) {
                choiceMode = IntentExtras.code9;
            } else {
                choiceMode = IntentExtras.code10;
            }
        } else {
            choiceMode = IntentExtras.code11;
        }

        bd.putInt(IntentExtras.extraFrom, choiceMode);
        intent.putExtras(bd);

        // Started from the viewer fragment rather than the activity, so the result is delivered to
        // that fragment.
        getViewerFragment().startActivityForResult(intent, REQUEST_CHOOSE_CONTACT);
    }

    @Override
    public void execute(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(param);
            hideKeyboard();
            // This tests the raw text, not the key, so any occurrence of choosePerson in the
            // string, even inside a value, leads here; inside, only a true choosePerson opens the
            // person picker.
            if (param.contains("choosePerson")) {
                boolean choosePerson = jsonObject.optBoolean("choosePerson", false);
                if (choosePerson) {
                    startChooseContact(jsonObject);
                } else {
                    Activity activity = this.activity;
                    // The department picker starts with an empty DeptItemsData list and reports
                    // back under REQUEST_CHOOSE_DEPT.
                    Intent intent = new Intent(activity, AddLeaveGroupMemberActivity.class);
                    ArrayList<ContactsDepartmentInfo> data = new ArrayList<>();
                    intent.putParcelableArrayListExtra("DeptItemsData", data);
                    getViewerFragment().startActivityForResult(intent, REQUEST_CHOOSE_DEPT);
                }
            } else {
                //没有choosePerson参数，当作选人处理
                startChooseContact(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_CONTACT
                && resultCode == Activity.RESULT_OK
                && data != null) {


            ArrayList<ContactPersonInfo> personInfos =
                    data.getParcelableArrayListExtra("selectedItems");
            // If the picker did not put selectedItems in the intent, the list comes from the
            // shared cache that startChooseContact reset before launch.
            if (personInfos == null) {
                personInfos = AttentionCache.loadSelectedItems(true);
            }
            ArrayList<ContactsDepartmentInfo> deptInfos =
                    data.getParcelableArrayListExtra("selectedDeptItems");

            try {
                JSONObject result = new JSONObject();
                Gson gson = GsonHelper.getGson();

                // Each list is added only when non-empty, so the payload looks like
                // {"personList":[...],"deptList":[...]} with either key absent.
                if (personInfos != null && !personInfos.isEmpty()) {
                    JSONArray personArray = new JSONArray();
                    for (ContactPersonInfo person : personInfos) {
                        JSONObject personObj = NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(person)
                                : NBSGsonInstrumentation.toJson(gson, person));
                        personArray.put(personObj);
                    }
                    result.put("personList", personArray);
                }

                if (deptInfos != null && !deptInfos.isEmpty()) {
                    JSONArray deptArray = new JSONArray();
                    for (ContactsDepartmentInfo dept : deptInfos) {
                        JSONObject deptObj = NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(dept)
                                : NBSGsonInstrumentation.toJson(gson, dept));
                        deptArray.put(deptObj);
                    }
                    result.put("deptList", deptArray);
                }

                // Nothing is sent when both lists are empty; any serialization error is printed
                // and the page gets no reply.
                if (result.length() > 0) {
                    triggerJs("CLIENT_CHOOSE_CONTACT_RESULT", NBSJSONObjectInstrumentation.toString(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CHOOSE_DEPT
                && resultCode == Activity.RESULT_OK
                && data != null) {
            // Department results carry only deptList; the person cache fallback is not consulted
            // in this branch.
            ArrayList<ContactsDepartmentInfo> deptInfos =
                    data.getParcelableArrayListExtra("selectedDeptItems");

            try {
                JSONObject result = new JSONObject();
                Gson gson = GsonHelper.getGson();
                if (deptInfos != null && !deptInfos.isEmpty()) {
                    JSONArray deptArray = new JSONArray();
                    for (ContactsDepartmentInfo dept : deptInfos) {
                        JSONObject deptObj = NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(dept)
                                : NBSGsonInstrumentation.toJson(gson, dept));
                        deptArray.put(deptObj);
                    }
                    result.put("deptList", deptArray);
                }
                if (result.length() > 0) {
                    triggerJs("CLIENT_CHOOSE_CONTACT_RESULT", NBSJSONObjectInstrumentation.toString(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
