/*
 * Keeps an ordered list of member names for each group id and persists the whole set as one JSON
 * string in preferences under KEY_AT_ME_GROUPS. The list is static, and it is read from
 * preferences only the first time any instance is built. After that, every add or remove edits the
 * list in place and then rewrites the full JSON through saveGroups. Lookups scan the list
 * linearly, skip null slots and match the first group whose id equals the argument.
 */
package app.chat.group;

import android.content.Context;
import android.text.TextUtils;

import app.attachment.media.PreferenceUtils;
import app.datalist.ContextHolder;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AtMeGroupManager extends ContextHolder {

    /**
     * Set lazily by getInstance, which passes the application context, so the stored context is
     * never the caller's own context.
     */
    public static AtMeGroupManager instance;
    /**
     * Shared by all instances. It is null until the first loadGroups and is never reset here, so
     * later constructions reuse it without rereading preferences.
     */
    public static List<AtMeGroup> atMeGroups;
    public static final String KEY_AT_ME_GROUPS = "AtMeChatGroups";

    public AtMeGroupManager(Context context) {
        super(context);
        loadGroups();
    }

    public static AtMeGroupManager getInstance(Context context) {
        if (instance == null) {
            instance = new AtMeGroupManager(context.getApplicationContext());
        }
        return instance;
    }

    private void loadGroups() {
        if (atMeGroups == null) {
            atMeGroups = new ArrayList<>();
            // A missing or empty preference leaves the list empty, and a null parse result is
            // ignored below.
            String jsonStr = PreferenceUtils.getString(context, KEY_AT_ME_GROUPS, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                Type type = new AtMeGroupTypeToken(this).getType();
                Gson gson = GsonHelper.getGson();
                List<AtMeGroup> groups = (List<AtMeGroup>) (!(gson instanceof Gson) ? gson.fromJson(jsonStr, type) : NBSGsonInstrumentation.fromJson(gson,jsonStr,type));
                if (groups != null)
                    atMeGroups.addAll(groups);
            }
        }
    }

    /**
     * Returns null both for an unknown group and for a group with no members.
     */
    public String getFirstMember(String groupId) {
        List<String> members = getMembers(groupId);
        if (members != null && !members.isEmpty()) {
            return members.get(0);
        } else {
            return null;
        }
    }

    /**
     * Gson serializes this class as groupId, members and legacyMember. legacyMember is a single
     * name from stored data that getMembers folds into the list.
     */
    class AtMeGroup {
        public String groupId;
        public List<String> members;
        public String legacyMember;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void addMember(String member) {
            if (members == null) {
                members = new ArrayList<>();
            }
            members.add(member);
        }

        /**
         * Never returns null. If the list is empty and legacyMember is set, that name becomes the
         * only member and legacyMember is cleared. The change reaches preferences only at the next
         * saveGroups.
         */
        public List<String> getMembers() {
            if (members == null) {
                members = new ArrayList<>();
            }
            if (members.isEmpty() && !TextUtils.isEmpty(legacyMember)) {
                members.add(legacyMember);
                legacyMember = null;
            }
            return members;
        }

        public void setMembers(List<String> members) {
            this.members = members;
        }
    }

    /**
     * Removing inside the for-each works only because the loop breaks right after it; another
     * iteration after the removal would throw ConcurrentModificationException.
     */
    public synchronized void removeGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        for (AtMeGroup group : atMeGroups) {
            if (group == null) continue;
            if (groupId.equals(group.getGroupId())) {
                atMeGroups.remove(group);
                saveGroups();
                break;
            }
        }
    }

    /**
     * Returns the group's live list, so a caller that changes it must call saveGroups to persist
     * the change. Returns null for an empty id or when no group matches.
     */
    public List<String> getMembers(String groupId) {
        if (TextUtils.isEmpty(groupId)) return null;
        for (AtMeGroup group : atMeGroups) {
            if (group == null) continue;
            if (groupId.equals(group.getGroupId())) {
                return group.getMembers();
            }
        }
        return null;
    }

    /**
     * Removes only the first equal entry, so if a name was added twice, one copy remains. Saves
     * only when something was removed.
     */
    public boolean removeMember(String groupId, String member) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(member)) return false;
        List<String> members = getMembers(groupId);
        if (members == null || members.isEmpty()) return false;
        for (int i = 0; i < members.size(); i++) {
            if (member.equals(members.get(i))) {
                members.remove(i);
                saveGroups();
                return true;
            }
        }
        return false;
    }

    /**
     * 存入groupId对应的用户名
     *
     * @param groupId 以groupId来区分联系人
     */
    public synchronized void addMember(String groupId, String member) {
        // Member names are not checked for duplicates or emptiness: adding "a" twice stores
        // ["a","a"]. An unknown id creates a new group at the end of the list.
        if (TextUtils.isEmpty(groupId)) return;
        boolean containsGroup = false;
        for (AtMeGroup group : atMeGroups) {
            if (group == null) continue;
            if (groupId.equals(group.getGroupId())) {
                containsGroup = true;
                group.addMember(member);
                saveGroups();
                break;
            }
        }
        // containsGroup separates the two cases, so a new group is created only when no existing
        // id matched.
        if (!containsGroup) {
            AtMeGroup newGroup = new AtMeGroup();
            newGroup.setGroupId(groupId);
            newGroup.addMember(member);
            atMeGroups.add(newGroup);
            saveGroups();
        }
    }

    /**
     * Writes the whole static list on every call, so each single edit costs one full
     * serialization.
     */
    public void saveGroups() {
        Gson gson = GsonHelper.getGson();
        String jsonStr = !(gson instanceof Gson) ? gson.toJson(atMeGroups) : NBSGsonInstrumentation.toJson(gson,atMeGroups);
        PreferenceUtils.putString(context, KEY_AT_ME_GROUPS, jsonStr);
    }

}
