/*
 * Keeps the list of pinned conversations, each a key with a sort value, and persists it as a JSON
 * array in preferences under both a per-account key and a shared key. Loading tries the
 * per-account key first, then the shared key, then an older list of plain ids under TOP_KEY.
 * applyTops loads once, then sets each conversation's top value: -2 when it cannot be pinned, the
 * entry's sort value when pinned, and -1 otherwise. A one-time initial pin of certain conversation
 * types depends on a stored init version compared against MAX_INIT_VERSION.
 */
package app.chat.group;

import android.content.Context;
import android.text.TextUtils;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMClient;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.attachment.media.PreferenceUtils;
import app.datalist.ContextHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import ui.popup.GsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ConversationTopManager extends ContextHolder {

    public static final String TOPS_KEY = "sp_conversation_tops";
    public static final String TOP_KEY = "sp_conversation_top";
    public static final String TOP_INIT_KEY = "sp_conversation_top_init";
    /**
     * Init version written once the initial pin has run; a stored version at or above this value
     * makes initTopTypes return at once.
     */
    public static final int MAX_INIT_VERSION = 3;
    public static ConversationTopManager instance;
    /**
     * Entries are kept in insertion order. Lookups are linear by conversation key, and TopEntry
     * equality depends on the key alone.
     */
    public List<TopEntry> topList = new ArrayList<>();
    /**
     * loadTopsFromStorage sets this only when the account lookup succeeds. Each mutating method
     * reloads first while it is still false.
     */
    public boolean loaded = false;
    /**
     * Static list of conversation types still waiting for their initial pin. A load whose stored
     * version is at least MAX_INIT_VERSION leaves it untouched.
     */
    public static List<Integer> topTypes;

    public ConversationTopManager(Context context) {
        super(context);
        new Thread(new ShowPanelRunnable(this)).start();
    }

    /**
     * 获取ConversationTopManager对象
     */
    public static ConversationTopManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationTopManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取排序值最大值
     */
    private int getMaxTopValue() {
        // Starts from 0, so with no entries, or only non-positive values, the next addTop gets 1.
        int maxValue = 0;
        for (TopEntry te : topList) {
            if (maxValue < te.getSortValue()) {
                maxValue = te.getSortValue();
            }
        }
        return maxValue;
    }

    /**
     * 添加topList
     */
    private void addTopsFromIds(List<String> conversationIds) {
        // Legacy ids become entries with the default sort value 0, and applyTop treats that value
        // as not yet pinned when handling init types.
        if (conversationIds == null || conversationIds.isEmpty()) return;
        for (String cid : conversationIds) {
            if (TextUtils.isEmpty(cid)) continue;
            TopEntry te = new TopEntry();
            te.setConversationKey(cid);
            topList.add(te);
        }
    }

    /**
     * 序列化TopEntry
     */
    private String serializeTops(List<TopEntry> topList) {
        // A null list gives null, and null is what gets stored; an empty list gives "[]".
        if (topList == null) return null;
        // Each entry is written through toJsonObject, so every object carries id and sortValue
        // alongside Gson's own fields.
        JsonArray array = new JsonArray();
        for (TopEntry entry : topList) {
            JsonObject json = entry.toJsonObject();
            array.add(json);
        }
        return array.toString();
    }

    /**
     * 获取置顶排序值
     */
    public int getTopValue(ConversationInfo conversation) {
        TopEntry topEntry = findTopEntry(conversation);
        // -1 means not pinned. It is also returned for types 3 and 26, which findTopEntry never
        // matches.
        return topEntry == null ? -1 : topEntry.getSortValue();
    }

    /**
     * 设置会话的置顶值
     */
    public void applyTop(ConversationInfo conversation) {
        // 隐藏置顶标识
        if (!shouldTop(conversation)) {
            // -2 is distinct from -1 (unpinned) and hides the pin marker entirely.
            conversation.setTop(-2);
        } else {
            int topValue = getTopValue(conversation);
            // 找出需要初始置顶的会话类型
            for (int i = 0; topTypes != null && i < topTypes.size(); i++) {
                int topType = topTypes.get(i);
                if (topType == conversation.getType()) {
                    // Only a missing entry (-1) or a zero sort value triggers the pin; an existing
                    // positive value is kept as it is.
                    if (topValue <= 0) {
                        topValue = addTop(conversation);
                    }
                    // Removing the type from the static list means its initial pin runs once, and
                    // the break right after keeps the index loop from skipping the shifted
                    // element.
                    topTypes.remove(i);

                    try {
                        String username = EMClient.getInstance().getCurrentUser();
                        // Records that the initial pin is done for this user, so the next load
                        // leaves topTypes alone.
                        PreferenceUtils.putInt(context, TOP_INIT_KEY + "_" + username, MAX_INIT_VERSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
            conversation.setTop(topValue);
        }
    }

    /**
     * 判断是否显示置顶标识
     */
    public boolean shouldTop(ConversationInfo conversation) {
        // Example: a conversation whose id is "0" gets the key "0" and is never pinnable. Types
        // 16, 17 and 8 are excluded whatever their key.
        String key = getConversationKey(conversation);
        if (TextUtils.isEmpty(key) || "0".equals(key))
            return false;

        if (conversation.getType() == 16
                || conversation.getType() == 17
                || (conversation.getType() == 8)) {
            return false;
        }
        return true;
    }

    /**
     * 获取置顶值
     */
    public void loadTops() {
        this.loadTopsFromStorage(false);
    }

    /**
     * 查找会话对应的 TopEntry 并从topList中移除
     */
    public void removeTop(ConversationInfo conversation) {
        // Loading first keeps the removal from acting on a list that storage has not filled yet.
        if (!loaded) {
            loadTops();
        }
        // The conversation is marked unpinned even when no entry existed, but a save happens only
        // when an entry was removed.
        conversation.setTop(-1);
        String key = getConversationKey(conversation);
        TopEntry oldEntry = findTopEntry(conversation);
        if (oldEntry != null) {
            this.topList.remove(oldEntry);
            saveTops();
        }
    }

    /**
     * 从存储获取CID（会话ID）列表
     */
    public void loadTopsFromStorage(boolean isSave) {
        String strTops = null;
        String username = null;
        try {
            AccountManager am = AccountManager.getInstance();
            // A failure here, for example no current account, leaves loaded false and username
            // null, and reading falls through to the shared key.
            username = am.getCurrentAccount().getUid();
            strTops = PreferenceUtils.getString(context, TOPS_KEY + "_" + username, "");
            this.loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(strTops)) {
            // 当前用户没有置顶数据时，读取所有用户的置顶
            strTops = PreferenceUtils.getString(context, TOPS_KEY, "");
        }
        if (TextUtils.isEmpty(strTops)) {
            // 仍没有置顶数据时，从旧格式的置顶数据中读取
            String strTopsV3 = PreferenceUtils.getString(context, TOP_KEY, "");
            if (!TextUtils.isEmpty(strTopsV3)) {
                Type type = new PanelIdListToken(this).getType();
                Gson gson = GsonHelper.getGson();
                // Legacy storage is a JSON list of conversation id strings.
                List<String> conversationIds = (List<String>) (!(gson instanceof Gson) ? gson.fromJson(strTopsV3, type) : NBSGsonInstrumentation.fromJson(gson, strTopsV3, type));
                addTopsFromIds(conversationIds);
                // The migrated list is written in the new format only when the caller asks for it;
                // loadTops passes false.
                if (isSave) {
                    saveTops();
                }
            }
        } else {
            // When a stored array exists, it replaces topList; when nothing is stored anywhere,
            // topList keeps its previous content.
            topList = parseTops(strTops);
        }

        // 读取置顶初始化版本
        int topInitVersion = PreferenceUtils.getInt(context, TOP_INIT_KEY + "_" + username, 0);
        if (topInitVersion == 0) {
            topInitVersion = PreferenceUtils.getInt(context, TOP_INIT_KEY, 0);
            if (topInitVersion > 0 && !TextUtils.isEmpty(username)) {
                PreferenceUtils.putInt(context, TOP_INIT_KEY + "_" + username, topInitVersion);
            }
        }

        // Example: a stored version of 0 or 1 queues type 23, version 2 gives an empty queue, and
        // 3 or more leaves topTypes unchanged.
        initTopTypes(topInitVersion);
    }

    /**
     * 获取置顶 TopEntry 对象
     */
    public TopEntry findTopEntry(ConversationInfo conversation) {
        // 类型3和26的会话不可以置顶
        if (conversation.getType() == 3
                || conversation.getType() == 26) {
            return null;
        }
        String key = getConversationKey(conversation);
        for (TopEntry te : topList) {
            if (TextUtils.equals(te.getConversationKey(), key)) {
                return te;
            }
        }
        return null;
    }

    /**
     * 通过ConversationInfo 获取会话ID
     */
    public String getConversationKey(ConversationInfo conversation) {
        // Type 21 keys combine type and id, e.g. "type_21_abc" for id "abc". Other types use the
        // bare id, and an empty id falls back to the type alone, e.g. "type_5".
        int type = conversation.getType();
        if (type == 21) {
            return "type_" + type + "_" + conversation.getId();
        }
        if (!TextUtils.isEmpty(conversation.getId()))
            return conversation.getId();
        return "type_" + type;
    }

    /**
     * 解析置顶
     */
    private List<TopEntry> parseTops(String strTops) {
        if (TextUtils.isEmpty(strTops))
            return null;
        // The stored text must be a JSON array of objects; getAsJsonArray and getAsJsonObject
        // throw otherwise.
        JsonArray array = new JsonParser().parse(strTops).getAsJsonArray();
        List<TopEntry> topEntries = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject json = array.get(i).getAsJsonObject();
            TopEntry entry = TopEntry.fromJsonObject(json);
            // Entries without a key are dropped, so an empty key never reaches topList.
            if (entry != null && !TextUtils.isEmpty(entry.getConversationKey())) {
                topEntries.add(entry);
            }
        }
        return topEntries;
    }

    /**
     * 以json格式保存置顶
     */
    private void saveTops() {
        // Serialized before the load check, so there is a string to store even if loading fails
        // below.
        String topStrings = serializeTops(topList);
        try {
            if (!loaded) {
                loadTops();
                // When the reload succeeds, the reloaded topList is what gets serialized and
                // stored.
                if (loaded) {
                    topStrings = serializeTops(topList);
                }
            }

            if (loaded) {
                String username = null;

                // A failed account lookup is caught and skips only the per-user write; the shared
                // TOPS_KEY below is written in every case.
                AccountManager am = AccountManager.getInstance();
                username = am.getCurrentAccount().getUid();
                PreferenceUtils.putString(context, TOPS_KEY + "_" + username, topStrings);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        PreferenceUtils.putString(context, TOPS_KEY, topStrings);
    }

    /**
     * 初始化置顶
     */
    public void initTops(List<ConversationInfo> conversations) {
        if (conversations == null || conversations.isEmpty())
            return;
        if (!loaded) {
            loadTops();
        }
        List<TopEntry> topEntries = new ArrayList<>();
        int size = conversations.size();
        for (int i = 0; i < conversations.size(); i++) {
            ConversationInfo ci = conversations.get(i);
            String conversationKey = getConversationKey(ci);
            TopEntry te = new TopEntry();
            te.setConversationKey(conversationKey);
            // Sort values fall with position, so the first conversation ranks highest: for three
            // conversations they are 2, 1 and 0.
            te.setSortValue(size - 1 - i);
            topEntries.add(te);
        }
        // The given order replaces all existing entries, including pins of conversations that are
        // not in the list.
        topList = topEntries;
        saveTops();
    }

    /**
     * 初始化类型
     */
    private void initTopTypes(int topInitVersion) {
        // Nothing is pending at or above MAX_INIT_VERSION.
        if (topInitVersion >= MAX_INIT_VERSION) {
            return;
        }
        topTypes = new ArrayList<>();
        // 初始化版本低于2时将类型23置顶
        if (topInitVersion < 2) {
            topTypes.add(23);
        }
    }

    /**
     * 添加置顶
     */
    public int addTop(ConversationInfo conversationInfo) {
        if (!loaded) {
            loadTops();
        }
        String newTopCid = getConversationKey(conversationInfo);
        // An already pinned key returns 1 rather than its real sort value and changes nothing.
        if (hasTop(newTopCid))
            return 1;
        TopEntry te = new TopEntry();
        te.setConversationKey(newTopCid);
        // Example: with sort values 2 and 5 present, the new entry gets 6 and is appended.
        te.setSortValue(getMaxTopValue() + 1);
        topList.add(te);
        conversationInfo.setTop(te.getSortValue());
        saveTops();
        return te.getSortValue();
    }

    /**
     * 判断是否已置顶
     */
    private boolean hasTop(String conversationId) {
        boolean hasTop = false;
        for (TopEntry te : topList) {
            if (TextUtils.equals(conversationId, te.getConversationKey())) {
                hasTop = true;
                break;
            }
        }
        return hasTop;
    }

    /**
     * conversations must not be null. Items go through applyTop in order, so a pending init type
     * is used up by the first matching item.
     */
    public void applyTops(List<ConversationInfo> conversations) {
        if (!loaded) {
            loadTops();
        }
        for (ConversationInfo item : conversations) {
            applyTop(item);
        }
    }

    @NBSInstrumented
    public static class TopEntry {

        public String conversationKey;
        public int sortValue;

        public String getConversationKey() {
            return conversationKey;
        }

        public void setConversationKey(String conversationKey) {
            this.conversationKey = conversationKey;
        }

        public int getSortValue() {
            return sortValue;
        }

        public void setSortValue(int sortValue) {
            this.sortValue = sortValue;
        }

        public JsonObject toJsonObject() {
            Gson gson = GsonHelper.getGson();
            JsonObject json = (JsonObject) gson.toJsonTree(this);
            // Adds "id" and "sortValue" to what Gson produced, so a reader can find the values
            // under either the field names or these names.
            json.addProperty("id", conversationKey);
            json.addProperty("sortValue", sortValue);
            return json;
        }

        public static TopEntry fromJsonObject(JsonObject json) {
            // An entry with an "id" is built by hand, and a missing "sortValue" leaves 0. An
            // object without "id", or whose values fail to convert, falls back to plain Gson
            // mapping.
            JsonElement idElement = json.get("id");
            if (idElement != null) {
                try {
                    TopEntry entry = new TopEntry();
                    entry.setConversationKey(idElement.getAsString());
                    idElement = json.get("sortValue");
                    if (idElement != null) {
                        entry.setSortValue(idElement.getAsInt());
                    }
                    return entry;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Gson gson = GsonHelper.getGson();
            return !(gson instanceof Gson) ? gson.fromJson(json, TopEntry.class) : NBSGsonInstrumentation.fromJson(gson, json, TopEntry.class);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || TopEntry.class != o.getClass()) return false;

            TopEntry topEntry = (TopEntry) o;

            if (conversationKey != null) {
                return conversationKey.equals(topEntry.conversationKey);
            } else return topEntry.conversationKey == null;
        }

        @Override
        public int hashCode() {
            return conversationKey != null ? conversationKey.hashCode() : 0;
        }
    }
}
