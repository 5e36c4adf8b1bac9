/*
 * Contract for loading level comments by id and for saving or reading a locally stored JSON
 * template.
 */
package garvotor.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface ExtraDataSource {
    void queryExtra(String s);
    void saveExtra(Context context, JSONObject reason);
    JSONObject fetchExtra(Context context);
}
