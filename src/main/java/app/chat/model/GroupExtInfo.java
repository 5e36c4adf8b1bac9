package app.chat.model;

import android.text.TextUtils;

import com.hyphenate.chat.EMGroup;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a chat group's id and the JSON object parsed from the group's description, and answers
 * type and flag questions from that JSON. Call loadFromGroup or setExt first; while ext is null,
 * every query returns its default: null, false, or the current time for getActiveTime.
 */
@NBSInstrumented
public class GroupExtInfo {
    public JSONObject ext;
    public String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public JSONObject getExt() {
        return ext;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupType() {
        if(ext == null) return null;
        // A missing key yields null rather than an empty string, matching the null-ext result.
        return ext.optString("groupType", null);
    }
    public long getActiveTime() {
        // Without ext the current time is returned, so the group looks just active; with ext but
        // no atime key, optLong gives 0.
        if(ext == null) return System.currentTimeMillis();
        return ext.optLong("atime");
    }

    public boolean isClassGroup() {
        if(ext == null) return false;
        // The empty fallback makes a missing key compare unequal without a null check; a numeric
        // groupType is compared by its string form.
        String groupType = ext.optString("groupType", "");
        if("103".equals(groupType)) {
            return true;
        }
        return false;
    }
    public boolean isTeamGroup() {
        if(ext == null) return false;
        String groupType = ext.optString("groupType", "");
        if("101".equals(groupType)) {
            return true;
        }
        return false;
    }
    public String getAid() {
        if(ext == null) return null;
        // Unlike getGroupType, a missing aid gives an empty string here, while a null ext gives
        // null.
        return ext.optString("aid");
    }
    public boolean isNeedVerify() {
        if(ext == null) return false;
        // optInt gives 0 for a missing or non-numeric value, so only an explicit 1 turns the flag
        // on; the other flag getters follow the same rule.
        return ext.optInt("needVerify") == 1;
    }
    public boolean isShowQRCode() {
        if(ext == null) return false;
        return ext.optInt("showQRCode") == 1;
    }
    /**
     * Gives the same answer as isClassGroup.
     */
    public boolean isClassGroupLoaded() {
        if(ext == null) return false;
        if(isClassGroup()) {
            return true;
        }
        return false;
    }
    public boolean isSilent() {
        if(ext == null) return false;
        return ext.optInt("silent") == 1;
    }
    public boolean isStudentFeedback() {
        if(ext == null) return false;
        return ext.optInt("stuFeedback") == 1;
    }

    public boolean isReadReceiptEnabled() {
        if(ext == null) return false;
        return ext.optInt("readReceipt") == 1;
    }
    public void setExt(JSONObject ext) {
        this.ext = ext;
    }



    /**
     * The group id is set on every call; ext is replaced only when the description is non-empty
     * and parses as a JSON object, otherwise the earlier ext is kept and the parse error is only
     * printed.
     */
    public void loadFromGroup(EMGroup group) {
        String description = group.getDescription();
        setGroupId(group.getGroupId());
        if (!TextUtils.isEmpty(description)) {
            try {
                JSONObject obj = NBSJSONObjectInstrumentation.init(description);
                setExt(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
