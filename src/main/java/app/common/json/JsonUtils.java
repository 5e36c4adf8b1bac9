/*
 * Thin static wrappers over fastjson's JSON class, so callers parse and write JSON through one
 * place.
 */
package app.common.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Reads server JSON into fastjson objects or beans, and writes beans as JSON text.
 */
public class JsonUtils {

    /**
     * Without a class the text becomes a JSONObject map tree; the overload with a class binds it
     * to that bean.
     */
    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    /**
     * Reads a JSON array into a typed list; the untyped overload below returns a JSONArray tree
     * instead.
     */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static JSONArray parseArray(String text) {
        return JSON.parseArray(text);
    }

    /** The bean as a fastjson tree (JSONObject/JSONArray), e.g. to add to a JSONArray. */
    public static Object toJSON(Object object) {
        return JSON.toJSON(object);
    }
}
