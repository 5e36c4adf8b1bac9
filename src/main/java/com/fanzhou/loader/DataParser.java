/*
 * Helpers that turn the raw text held in a Result into its status, message and typed data. Every
 * parse method first calls parseResultStatus, which calls parseJson; on null, malformed or
 * non-object text they stop there, leaving status 0 and the message set by processError. The list
 * parsers also stop unless status is 1, so on a failed reply data stays unset. type builds the
 * generic types Gson needs to fill beans such as ListData<T>.
 */
package com.fanzhou.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.elnoren.mobile.R;

/**
 * Parses the raw text of a loader Result: {"result":1, "msg":..., "errorMsg":..., "data":...}.
 * The status goes to result.status (1 is success), the message to result.message and the parsed
 * payload to result.data. Unparsable text leaves status 0 with an error message.
 */
public class DataParser {

    /**
     * Gson instances are thread-safe, so the loader threads can share this one.
     */
    private static final Gson GSON = new Gson();

    /** Reads only the status and the message. */
    public static JsonObject parseResultStatus(Context context, Result result) {
        JsonObject json = parseJson(context, result);
        if (json == null) {
            return null;
        }
        // "result" is read first, and "status" only when "result" is missing or not a number; with
        // neither key the status is 0. For {"status":1} the status becomes 1.
        int status = optInt(json, "result", optInt(json, "status", 0));
        result.setStatus(status);
        // A success takes "msg" first and a failure takes "errorMsg" first, each falling back to
        // the other key. For {"result":0,"msg":"busy"} the message is "busy".
        String msg = status == 1 ? optString(json, "msg") : optString(json, "errorMsg");
        if (msg == null) {
            msg = status == 1 ? optString(json, "errorMsg") : optString(json, "msg");
        }
        result.setMessage(msg);
        return json;
    }

    /** The object under "data" becomes result.data. */
    public static <T> void parseObject(Context context, Result result, Class<T> clazz) {
        JsonObject json = parseResultStatus(context, result);
        if (json == null) {
            return;
        }
        JsonElement data = json.get("data");
        // Data is set only on status 1 with a non-null "data"; otherwise result.data keeps
        // whatever it held before.
        if (data != null && !data.isJsonNull() && result.getStatus() == 1) {
            result.setData(GSON.fromJson(data, clazz));
        }
    }

    /** The object under "msg" becomes result.data. */
    public static <T> void parseMsgObject(Context context, Result result, Class<T> clazz) {
        JsonObject json = parseResultStatus(context, result);
        if (json == null) {
            return;
        }
        JsonElement msg = json.get("msg");
        // Here the payload sits under "msg", and only a JSON object counts; a string "msg" serves
        // only as the message.
        if (msg != null && msg.isJsonObject() && result.getStatus() == 1) {
            result.setData(GSON.fromJson(msg, clazz));
        }
    }

    /** A page under "data" ({"list":[...], "page":...} or a bare array) becomes a ListData. */
    public static <T> void parseList(Context context, Result result, Class<T> clazz) {
        JsonObject json = parseResultStatus(context, result);
        if (json == null || result.getStatus() != 1) {
            return;
        }
        JsonElement data = json.get("data");
        ListData<T> listData;
        // An object is read as a page with its paging fields; a bare array, or a missing or
        // non-array "data", becomes a ListData with page counts of 0 and the array's items, or
        // none.
        if (data != null && data.isJsonObject()) {
            listData = GSON.fromJson(data, type(ListData.class, clazz));
        } else {
            listData = new ListData<>();
            listData.setList(toList(data, clazz));
        }
        // Ensures getList() is never null, even when the page object has no "list" key.
        if (listData.getList() == null) {
            listData.setList(new ArrayList<T>());
        }
        result.setData(listData);
    }

    /** The page under "data" ({"list":[...], "allCount":..., "lastValue":..., "lastPage":...}) becomes a TList. */
    public static <T> void parseOffsetList(Context context, Result result, Class<T> clazz) {
        JsonObject json = parseResultStatus(context, result);
        if (json == null || result.getStatus() != 1) {
            return;
        }
        JsonElement data = json.get("data");
        com.fanzhou.to.TList<T> page;
        if (data != null && data.isJsonObject()) {
            page = GSON.fromJson(data, type(com.fanzhou.to.TList.class, clazz));
        } else {
            page = new com.fanzhou.to.TList<>();
            page.setList(toList(data, clazz));
        }
        if (page.getList() == null) {
            page.setList(new ArrayList<T>());
        }
        result.setData(page);
    }

    /** The array under "data" (or under "data.list") becomes a plain List. */
    public static <T> void parseList3(Context context, Result result, Class<T> clazz) {
        JsonObject json = parseResultStatus(context, result);
        if (json == null || result.getStatus() != 1) {
            return;
        }
        JsonElement data = json.get("data");
        // When "data" is an object its "list" is taken; if that key is absent, toList receives
        // null and the list comes back empty.
        if (data != null && data.isJsonObject()) {
            data = data.getAsJsonObject().get("list");
        }
        result.setData(toList(data, clazz));
    }

    /** The array under "data" (or "data.list") becomes a plain List; same reply shape as parseList3. */
    public static <T> void parseList5(Context context, Result result, Class<T> clazz) {
        parseList3(context, result, clazz);
    }

    /** The array under "msg" becomes a plain List. */
    public static <T> void parseList4(Context context, Result result, Class<T> clazz) {
        JsonObject json = parseResultStatus(context, result);
        if (json == null || result.getStatus() != 1) {
            return;
        }
        JsonElement msg = json.get("msg");
        if (msg != null && msg.isJsonObject()) {
            msg = msg.getAsJsonObject().get("list");
        }
        result.setData(toList(msg, clazz));
    }

    /** Marks the result failed with the given message, or one made from the exception. */
    public static void processError(Context context, Result result, Exception e, String message) {
        // Precedence: the given message, then the app's generic error string when a context
        // exists, then the exception's own message. With a context, e's message is never used.
        result.setStatus(0);
        if (message != null) {
            result.setMessage(message);
        } else if (context != null) {
            result.setMessage(context.getString(R.string.exception_data_get_error));
        } else if (e != null) {
            result.setMessage(e.getMessage());
        }
    }

    /** The type raw&lt;arg&gt;, for parsing generic beans. */
    public static ParameterizedType type(final Class raw, final Type... args) {
        // Gson reads the type arguments from this to build nested beans; type(ListData.class,
        // Foo.class) stands for ListData<Foo>. The owner type is null, which matches top-level
        // classes.
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    private static <T> List<T> toList(JsonElement element, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Anything but an array gives an empty list, never null; each element is parsed on its own
        // as clazz.
        if (element != null && element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                list.add(GSON.fromJson(item, clazz));
            }
        }
        return list;
    }

    private static JsonObject parseJson(Context context, Result result) {
        String raw = result.getRawData();
        try {
            JsonElement element = raw == null ? null : new JsonParser().parse(raw);
            if (element != null && element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            processError(context, result, e, null);
            return null;
        }
        // Reached for null text or for valid JSON that is not an object, such as an array; both
        // count as failure.
        processError(context, result, null, null);
        return null;
    }

    private static int optInt(JsonObject json, String key, int fallback) {
        JsonElement e = json.get(key);
        try {
            // A value that is not a number, such as "abc" or an object, throws inside getAsInt and
            // yields the fallback; a numeric string "1" gives 1.
            return e == null || e.isJsonNull() ? fallback : e.getAsInt();
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    private static String optString(JsonObject json, String key) {
        JsonElement e = json.get(key);
        // Objects and arrays give null rather than their JSON text; numbers and booleans come back
        // as text.
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
