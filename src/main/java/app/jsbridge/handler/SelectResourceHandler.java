/*
 * Bridge handler that opens the resource selector and registers a listener for the chosen items.
 * Empty input opens plain local selection. Otherwise it builds a catalog id list and a suffix list
 * from the JSON and opens the special-chapter mode. Before starting the activity it installs
 * selectListener on the ResourceSelectionCache singleton, and destory clears both the field and
 * the cache's listener.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.resource.ui.ResourceSelectionCache;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.fanzhou.ui.WebClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_SELECT_RES")
public class SelectResourceHandler extends BaseHandler {
    /**
     * Holds the last ignoreEmptyFolder value read from the JSON; it stays 0 until a non-empty
     * request sets it.
     */
    public int ignoreEmptyFolder;

    public SelectResourceHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void destory() {
        selectListener = null;
        ResourceSelectionCache.getInstance().setListener(null);
        super.destory();
    }

    /**
     * A ResourceSelectCallback bound to this handler, installed in the shared cache on every
     * execute.
     */
    public ResourceSelectionCache.ResourceChangeListener selectListener = new ResourceSelectCallback(this);

    @Override
    public void execute(String params) {
        try {
            Intent intent;
            if (StringUtils3.isEmpty(params)) {
                intent = ResourceSelectorFragment.createSelectIntent(activity,
                        ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT.ordinal(), false);
            } else {
                ArrayList<String> cataidList = new ArrayList<>();
                ArrayList<String> suffixList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(params);
                // Passed through to the intent as an int; it is 0 when the key is absent.
                int isEnabledSelectedEvent = jsonObject.optInt("enableSingleSelctedEvent", 0);
                final JSONArray cataidArray = jsonObject.optJSONArray("cataidList");
                if (cataidArray != null) {
                    for (int i = 0; i < cataidArray.length(); i++) {
                        JSONObject json = cataidArray.optJSONObject(i);
                        String cataidStr = json.optString("cataid");
                        // "100000017" is dropped from the input so that the add after the loop
                        // puts it in exactly once, at the end. For example, ["5","100000017"]
                        // stays ["5","100000017"], while ["100000017","100000017"] becomes
                        // ["100000017"].
                        if (!StringUtils3.isEqual(cataidStr, "100000017")) {
                            cataidList.add(cataidStr);
                        }
                    }
                }
                cataidList.add("100000017");
                JSONArray suffixArray = jsonObject.optJSONArray("suffixList");
                if (suffixArray != null) {
                    for (int i = 0; i < suffixArray.length(); i++) {
                        JSONObject json = suffixArray.optJSONObject(i);
                        String suffixStr = json.optString("suffix");
                        suffixList.add(suffixStr);
                    }
                }
                // When at least one suffix is given, "100000019" is appended unless already
                // present; other duplicate ids pass through as sent.
                if (suffixList.size() > 0 && !cataidList.contains("100000019")){
                    cataidList.add("100000019");
                }
                ignoreEmptyFolder = jsonObject.optInt("ignoreEmptyFolder",0);
                // Any nonzero value turns ignore mode on, so 2 counts as true.
                boolean ignoreMode = (ignoreEmptyFolder != 0);
                intent = ResourceSelectorFragment.createSpecialChapterIntent(activity,
                        ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT_SPECIAL_CHAPTER.ordinal(),
                        false, cataidList, suffixList, isEnabledSelectedEvent, ignoreMode);
            }
            //注册监听器
            ResourceSelectionCache.getInstance().setListener(selectListener);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
