/*
 * Single-method listener that hands a loaded fastjson JSONArray to its implementer.
 */
package garvotor.callback;

import com.alibaba.fastjson.JSONArray;

public interface JsonDataCallback {
    void onDataLoaded(JSONArray data);
}
