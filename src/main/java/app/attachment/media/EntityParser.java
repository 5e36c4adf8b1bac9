package app.attachment.media;

import android.text.TextUtils;

import app.contacts.ParameterizedTypeImpl;
import ui.popup.GsonHelper;

import java.lang.reflect.Type;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Reads a response body as JSON into a generic reply type, e.g. TMsg of CataPersons.
 */
public class EntityParser {

    /**
     * Parses the entity's text as rawType&lt;dataClass&gt;; null for an empty body or bad JSON.
     */
    public static <T> T parseEntity(HttpEntity entity, Class rawType, Class dataClass) {
        if (entity == null) {
            return null;
        }
        try {
            String json = EntityUtils.toString(entity, "UTF-8");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Type type = new ParameterizedTypeImpl(new Type[]{dataClass}, rawType);
            return (T) GsonHelper.getGson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
