/*
 * fastjson type token that captures Map<String, String> so a JSON object parses into a
 * string-to-string map.
 */
package app.group.upload;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class MapTypeToken extends TypeReference<Map<String, String>> {
    private final UploadCallback callback;

    public MapTypeToken(UploadCallback callback) {
        this.callback = callback;
    }
}
