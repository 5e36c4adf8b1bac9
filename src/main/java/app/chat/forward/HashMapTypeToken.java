package app.chat.forward;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * GSON类型提取
 */
public final class HashMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
