/*
 * Static helpers that turn JSON text into Resource, ResControl and SubFlowerData objects.
 * parseResource maps the fields of one object. parseFolderListWithControls reads a response whose
 * result must be 1; it appends resources from customFolderList, topsignChannelList, fixChannelList
 * and channelList in that order, and control entries from cataChannelList. JSON errors are printed
 * and swallowed, so callers get null, a 0 result or a partly filled list instead of an exception.
 */
package app.resource.ui;

import app.common.util.StringUtils3;
import com.elnoren.mobile.resource.ResControl;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.SubFlowerData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ResourceParser {
    /**
     * Missing fields take the opt defaults, an empty string or 0, except cfid, which defaults to
     * -1. A null object gives a null Resource.
     */
    public static Resource parseResource(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Resource r = new Resource();
        r.setCataid(obj.optString("cataid"));
        r.setCataName(obj.optString("cataName"));
        JSONObject contentObjJ = obj.optJSONObject("content");
        // content stores the nested object as JSON text, or an empty string when the key is absent
        // or does not hold an object.
        r.setContent(!(contentObjJ instanceof JSONObject) ? "" : NBSJSONObjectInstrumentation.toString(contentObjJ));
        r.setKey(obj.optString("key"));
        r.setTopsign(obj.optInt("topsign"));
        r.setCfid(obj.optLong("cfid", -1));
        r.setSubscriberCnt(obj.optInt("subscriberCnt"));
        r.setPraiseCnt(obj.optInt("praiseCnt"));
        r.setId(obj.optString("id"));
        return r;
    }

    /**
     * Every Exception is caught, so text that cannot be parsed leaves jsonObject null, which
     * parseResource turns into a null result.
     */
    public static Resource parseResourceJson(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseResource(jsonObject);
    }

    public static int parseFolderList(String json, List<Resource> results) {
        // Passing null for the controls skips cataChannelList entirely.
        return parseFolderListWithControls(json, results, null);
    }

    /**
     * Returns the result code read from the root object. It is 0 for blank input or text that
     * fails to parse; otherwise it is the server's value. The lists are filled only when that
     * value is 1.
     */
    public static int parseFolderListWithControls(String json, List<Resource> results, List<ResControl> controls) {
        if (StringUtils3.isBlank(json)) {
            return 0;
        }
        int result = 0;
        try {
            JSONObject rootObj = NBSJSONObjectInstrumentation.init(json);
            result = rootObj.optInt("result");
            if (result == 1) {
                int i;
                JSONObject obj;
                JSONArray customFolderList = rootObj.optJSONArray("customFolderList");
                if (!(results == null || customFolderList == null)) {
                    for (i = 0; i < customFolderList.length(); i++) {
                        obj = customFolderList.optJSONObject(i);
                        // Null entries in customFolderList are skipped rather than added.
                        if (obj != null) {
                            results.add(parseResource(obj));
                        }
                    }
                }
                // The order of these calls fixes the list order: custom folders first, then top,
                // fixed and plain channel entries.
                addResourcesFromArray(results, rootObj.optJSONArray("topsignChannelList"));
                addResourcesFromArray(results, rootObj.optJSONArray("fixChannelList"));
                addResourcesFromArray(results, rootObj.optJSONArray("channelList"));
                JSONArray control = rootObj.optJSONArray("cataChannelList");
                if (controls != null && control != null) {
                    // Each cataChannelList element becomes one ResControl, with opt defaults for
                    // any field that is missing.
                    for (i = 0; i < control.length(); i++) {
                        obj = control.optJSONObject(i);
                        ResControl c = new ResControl();
                        c.setAccountKey(obj.optString("accountKey"));
                        c.setAvailable(obj.optInt("available"));
                        c.setCataName(obj.optString("cataName"));
                        c.setCataid(obj.optString("cataid"));
                        c.setLoginId(obj.optInt("loginId"));
                        c.setLoginUrl(obj.optString("loginUrl"));
                        c.setNeedLogin(obj.optInt("needLogin"));
                        c.setOtherConfig(obj.optString("otherConfig"));
                        c.setUsable(obj.optString("usable"));
                        controls.add(c);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A bad element is printed and skipped while the loop goes on, so one malformed entry does not
     * drop the others. For example, the array [obj, 5, obj] adds two resources.
     */
    public static void addResourcesFromArray(List<Resource> results, JSONArray array) {
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    Resource resource = parseResource(array.getJSONObject(i));
                    if (resource != null) {
                        results.add(resource);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike parseResourceJson, this method catches only JSONException; in both cases a
     * JSONException gives null.
     */
    public static Resource parseResourceString(String result) {
        try {
            return parseResource(NBSJSONObjectInstrumentation.init(result));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void parseFlowerData(List<String> folderIDs, String result, List<SubFlowerData> results) {
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(result);
            // Each folder id is looked up as a key of the top-level object. Ids without an object
            // are skipped, so results can be shorter than folderIDs while keeping their order.
            for (int i = 0; i < folderIDs.size(); i++) {
                JSONObject jsonObject = obj.optJSONObject(folderIDs.get(i));
                if (jsonObject != null) {
                    SubFlowerData data = new SubFlowerData();
                    data.setKey(folderIDs.get(i));
                    data.setPraiseCount(jsonObject.optInt("praiseCount"));
                    data.setReadCount(jsonObject.optInt("readCount"));
                    data.setSubCount(jsonObject.optInt("subCount"));
                    data.setTopicCount(jsonObject.optInt("topicCount"));
                    results.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
