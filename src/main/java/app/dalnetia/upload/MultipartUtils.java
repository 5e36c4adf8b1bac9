package app.dalnetia.upload;

import android.support.annotation.NonNull;

import app.common.util.StringUtils3;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Helpers for building multipart form fields.
 */
public class MultipartUtils {

    public static final String FORM_DATA_MEDIA_TYPE = "multipart/form-data";

    /**
     * A null value becomes an empty field, but an empty key or null body is silently skipped.
     */
    public static void putFormField(Map<String, RequestBody> map, String key, String value) {
        putFormPart(map, key, toRequestBody(value));
    }

    @NonNull
    public static RequestBody toRequestBody(String value) {
        // Maps null to "" so that RequestBody.create is never passed a null string.
        if (value == null) {
            value = "";
        }
        return RequestBody.create(MediaType.parse(FORM_DATA_MEDIA_TYPE), value);
    }

    public static void putFormPart(Map<String, RequestBody> map, String key, RequestBody requestBody) {
        if (!StringUtils3.isEmpty(key) && requestBody != null) {
            map.put(key, requestBody);
        }
    }
}
