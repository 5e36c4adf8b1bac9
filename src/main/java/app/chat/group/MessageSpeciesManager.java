package app.chat.group;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.attachment.media.PreferenceUtils;
import app.common.task.ApiLoaderTask;
import app.common.task.LoadTask;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.config.ApiUrls;
import ui.popup.GsonHelper;

import com.elnoren.mobile.chat.MessageSpecies;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataList;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the message species shown in the conversation list and their unread counts: counts per
 * type live in memory and in the account's preferences; the species list and the notice count
 * are loaded from the server.
 */
public class MessageSpeciesManager {
    /** The notice species, kept apart from the species list. */
    public static final int TYPE_NOTICE = 3;

    public static MessageSpeciesManager instance;
    public static List<MessageSpecies> speciesList;
    public static MessageSpecies noticeSpeciesCache;
    public static String cacheKey;

    public final Context context;
    public final Map<Integer, Integer> counts = new HashMap<>();

    public MessageSpeciesManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MessageSpeciesManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageSpeciesManager(context);
        }
        return instance;
    }

    public static Context getContext(MessageSpeciesManager manager) {
        return manager.context;
    }

    public static List<MessageSpecies> getSpeciesList() {
        return speciesList;
    }

    public static void setSpeciesList(List<MessageSpecies> list) {
        speciesList = list;
    }

    public static void setCacheKey(String sign) {
        cacheKey = sign;
    }

    public static MessageSpecies getNoticeSpeciesCache() {
        return noticeSpeciesCache;
    }

    /** Saves the species list answer and its sign for the current account. */
    public static void saveSign(MessageSpeciesManager manager, String jsonData) {
        PreferenceUtils.putString(manager.context, "message_species_list_" + puid(), jsonData);
        if (!TextUtils.isEmpty(cacheKey)) {
            PreferenceUtils.putString(manager.context, "message_species_sign_" + puid(), cacheKey);
        }
    }

    /** After the species list, loads the notice count. */
    public static void triggerFetch(MessageSpeciesManager manager) {
        String url = ApiUrls.MOBILE_LEARN_URL + "notice/unreadCount?puid=" + puid();
        new ApiLoaderTask<String>(manager.context, url, String.class,
                new NoticeLoadCallback(manager)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static String puid() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /** The notice species, read from the account's cache the first time. */
    public MessageSpecies getNoticeSpecies() {
        if (noticeSpeciesCache == null) {
            String json = PreferenceUtils.getString(context, "message_notice_item_cache_" + puid(), null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    noticeSpeciesCache = GsonHelper.getGson().fromJson(json, MessageSpecies.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (noticeSpeciesCache == null) {
                noticeSpeciesCache = new MessageSpecies();
                noticeSpeciesCache.setType(TYPE_NOTICE);
            }
        }
        return noticeSpeciesCache;
    }

    /** Loads the species list from the server; a failed request gives result 0 to the callback. */
    public void fetchInBackground() {
        final String url = ApiUrls.MOBILE_LEARN_URL + "message/species?puid=" + puid()
                + (TextUtils.isEmpty(cacheKey) ? "" : "&sign=" + cacheKey);
        final TaskCallback callback = new SpeciesListCallback(this);
        new AsyncTask<Void, Object, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                String json = NetworkUtils2.get(url);
                TDataList<MessageSpecies> data = null;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        data = GsonHelper.getGson().fromJson(json,
                                TypeToken.getParameterized(TDataList.class, MessageSpecies.class).getType());
                        if (data != null) {
                            data.setJsonData(json);
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                if (data == null) {
                    data = new TDataList<MessageSpecies>();
                    data.setResult(0);
                    data.setErrorMsg("offline");
                }
                return data;
            }

            @Override
            protected void onPostExecute(Object result) {
                callback.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Reloads the species list and, after it, the notice count. */
    public void refreshSpecies() {
        fetchInBackground();
    }

    /** The species whose unique id (its type) is given, or null. */
    public MessageSpecies findByUniqueId(String id) {
        if (id == null) {
            return null;
        }
        if (id.equals(String.valueOf(TYPE_NOTICE))) {
            return getNoticeSpecies();
        }
        if (speciesList != null) {
            for (MessageSpecies species : speciesList) {
                if (id.equals(String.valueOf(species.getType()))) {
                    return species;
                }
            }
        }
        return null;
    }

    /**
     * Takes the folder's conversation ids as the display order of the species: listed ones come
     * first in that order, the others keep theirs after them.
     */
    public void loadConversationIds(final List<String> ids) {
        if (speciesList == null || ids == null) {
            return;
        }
        List<MessageSpecies> ordered = new ArrayList<>(speciesList);
        Collections.sort(ordered, new Comparator<MessageSpecies>() {
            @Override
            public int compare(MessageSpecies a, MessageSpecies b) {
                return rank(a) - rank(b);
            }

            private int rank(MessageSpecies species) {
                int index = ids.indexOf(String.valueOf(species.getType()));
                return index < 0 ? ids.size() : index;
            }
        });
        speciesList = ordered;
    }

    public void clearNoRead(String id) {
        MessageSpecies species = findByUniqueId(id);
        if (species != null) {
            clearNoReadByType(species.getType());
        }
    }

    public void clearNoReadByType(int type) {
        setCount(type, 0);
    }

    public void decrementNoRead(int type) {
        setCount(type, Math.max(0, getCount(type) - 1));
    }

    /** One unread message of the species (its unique id) was read. */
    public void updateReadStatus(String id) {
        MessageSpecies species = findByUniqueId(id);
        if (species != null) {
            decrementNoRead(species.getType());
        }
    }

    /** A message of the species was deleted; an unread one leaves the unread count. */
    public void onItemRemoved(String id, boolean wasRead) {
        if (!wasRead) {
            updateReadStatus(id);
        }
    }

    /** Drops the type's unread count by the given number (a removed folder's unread). */
    public void updateUnreadCount(int type, int removed) {
        setCount(type, Math.max(0, getCount(type) - removed));
    }

    /** Unread count of one type: the loaded species' own count, else memory, else preferences. */
    public int getCount(int type) {
        MessageSpecies species = findByUniqueId(String.valueOf(type));
        if (species != null) {
            counts.put(type, species.getNoRead());
            return species.getNoRead();
        }
        Integer count = counts.get(type);
        if (count == null) {
            count = PreferenceUtils.getInt(context, countKey(type), 0);
            counts.put(type, count);
        }
        return count;
    }

    /** Total unread of the species list and the notice species, for the badge. */
    public int getTotalCount() {
        int total = 0;
        boolean noticeCounted = false;
        if (speciesList != null) {
            for (MessageSpecies species : speciesList) {
                total += getCount(species.getType());
                noticeCounted |= species.getType() == TYPE_NOTICE;
            }
        }
        if (!noticeCounted) {
            total += getCount(TYPE_NOTICE);
        }
        return total;
    }

    public boolean isBadgeEnabled() {
        return PreferenceUtils.get(context, "message_species_badge_" + puid(), true);
    }

    private String countKey(int type) {
        return "message_species_noread_" + puid() + "_" + type;
    }

    private void setCount(final int type, final int count) {
        counts.put(type, count);
        MessageSpecies species = findByUniqueId(String.valueOf(type));
        if (species != null) {
            species.setNoRead(count);
        }
        LoadTask task = new LoadTask();
        task.setTask(new LoadTask.SaveTask() {
            @Override
            public void run() {
                PreferenceUtils.putInt(context, countKey(type), count);
            }
        });
        task.setCallback(new NoticeRefreshCallback(this));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
