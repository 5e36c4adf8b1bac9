/*
 * Static loaders that turn a JSON reply into typed entries appended to a list the caller passes
 * in. Each public method first gets a root object, through fetch for a url or parse for text
 * already in hand. readEntries then maps each object in "list" to the given class with Gson, and
 * the paged loaders also build a PagingState from the root's paging fields. Entries are appended
 * and never cleared, so reusing one list across pages accumulates them. A failed load shows as 0
 * or null, while an empty page still returns a PagingState.
 */
package rss.task;

import app.common.util.NetworkUtils2;
import app.rss.load.CataChannelItem;

import com.elnoren.mobile.rss.RssCataInfo;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.video.document.AudioChannelInfo;
import com.fanzhou.scholarship.document.NPAreaInfo;
import com.fanzhou.scholarship.document.NPChannelInfo;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads the subscription server's lists: categories, the channels of a category and the articles
 * of a channel. A list reply is an object holding the paging fields and the entries in "list".
 */
public class RssRepository {

    /**
     * One Gson serves every entry type; Gson instances are thread-safe, so parallel loads can
     * share it.
     */
    private static final Gson GSON = new Gson();

    private RssRepository() {
    }

    /** Fills list with the categories at url; returns how many were read. */
    public static int loadCataList(String url, List<RssCataInfo> list) {
        JSONObject root = fetch(url);
        if (root == null) {
            // 0 does not tell a failed load from an empty list; in both cases the list is left
            // unchanged.
            return 0;
        }
        return readEntries(root, RssCataInfo.class, list);
    }

    /** Fills list with one page of channels at url; returns the page's state, or null when the load failed. */
    public static PagingState loadChannelList(String url, List<CataChannelItem> list) {
        JSONObject root = fetch(url);
        if (root == null) {
            return null;
        }
        readEntries(root, CataChannelItem.class, list);
        // The page state is read even when "list" is missing, so a reply with no entries still
        // returns its paging fields.
        return readPaging(root);
    }

    /** Fills list with one page of a catalog's channels at url; returns the page's state, or null when the load failed. */
    public static PagingState loadRssChannels(String url, List<RssChannelInfo> list) {
        JSONObject root = fetch(url);
        if (root == null) {
            return null;
        }
        readEntries(root, RssChannelInfo.class, list);
        return readPaging(root);
    }

    /** Fills list with one page of audio channels at url; returns the page's state, or null when the load failed. */
    public static PagingState loadAudioChannels(String url, List<AudioChannelInfo> list) {
        JSONObject root = fetch(url);
        if (root == null) {
            return null;
        }
        readEntries(root, AudioChannelInfo.class, list);
        return readPaging(root);
    }

    /** Fills list with the newspaper areas at url; returns how many were read. */
    public static int loadNpAreas(String url, List<NPAreaInfo> list) {
        JSONObject root = fetch(url);
        if (root == null) {
            return 0;
        }
        return readEntries(root, NPAreaInfo.class, list);
    }

    /** Fills list with one page of an area's newspapers at url; returns the page's state, or null when the load failed. */
    public static PagingState loadNpChannels(String url, List<NPChannelInfo> list) {
        JSONObject root = fetch(url);
        if (root == null) {
            return null;
        }
        readEntries(root, NPChannelInfo.class, list);
        return readPaging(root);
    }

    /** Parses a channel's article page from json into items; an unreadable reply gives an empty state. */
    public static PagingState parsePage(String json, List<RssChannelItemInfo> items) {
        JSONObject root = parse(json);
        if (root == null) {
            // Unlike the load methods, an unreadable reply here gives a fresh PagingState instead
            // of null, so the caller always gets an object, with the PagingState defaults in its
            // fields.
            return new PagingState();
        }
        readEntries(root, RssChannelItemInfo.class, items);
        return readPaging(root);
    }

    /**
     * Fills items with one page of a channel's articles at url, falling back to the last answer
     * kept for url when the server can't be reached; returns the page's state, or null when
     * neither gives a list.
     */
    public static PagingState loadItemPage(String url, List<RssChannelItemInfo> items) {
        // Unlike fetch, this passes true to NetworkUtils2.get and does no null check on url of its
        // own.
        JSONObject root = parse(NetworkUtils2.get(url, true));
        if (root == null) {
            return null;
        }
        readEntries(root, RssChannelItemInfo.class, items);
        return readPaging(root);
    }

    private static JSONObject fetch(String url) {
        // A null url returns null before any request is made, and each caller then reports that as
        // 0 or null.
        if (url == null) {
            return null;
        }
        return parse(NetworkUtils2.get(url));
    }

    private static JSONObject parse(String json) {
        // Null or whitespace-only text counts as no reply, so "  " gives null without going
        // through JSONException.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // A malformed reply is printed and then treated like no reply.
            e.printStackTrace();
            return null;
        }
    }

    private static PagingState readPaging(JSONObject root) {
        PagingState state = new PagingState();
        // optInt gives 0 for a missing or non-numeric field, so a reply without paging fields
        // reads as count 0, page 0 and pageCount 0.
        state.setCount(root.optInt("count"));
        state.setPage(root.optInt("page"));
        state.setPageCount(root.optInt("pageCount"));
        state.setSize(root.optInt("size"));
        // Passing null as the fallback keeps a missing token null rather than an empty string.
        state.setToken(root.optString("token", null));
        return state;
    }

    private static <T> int readEntries(JSONObject root, Class<T> type, List<T> list) {
        // optJSONArray gives null when "list" is absent or is not an array, and the caller's list
        // is then left as it was.
        JSONArray array = root.optJSONArray("list");
        if (array == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not objects, such as numbers or nulls, are skipped and not
            // counted. So [{…}, 3, {…}] adds two entries and returns 2.
            JSONObject entry = array.optJSONObject(i);
            if (entry != null) {
                // Each entry is turned back into text and read by Gson into the given type. JSON
                // fields with no matching Java field are ignored, and Java fields missing from the
                // JSON stay at their defaults.
                list.add(GSON.fromJson(entry.toString(), type));
                count++;
            }
        }
        return count;
    }
}
