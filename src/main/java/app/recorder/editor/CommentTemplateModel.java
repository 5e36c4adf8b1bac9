/*
 * Fetches level comments from the server and renders a comment's nested content as a short HTML
 * preview. It also stores and reads the user's chosen template as a JSON string in shared
 * preferences. LevelCommentCallback calls the static toHtml on each fetched item, which reaches
 * the private buildHtml. saveTemplate and loadTemplate share the same preference file and key, so
 * a template saved by one is returned by the other.
 */
package app.recorder.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.courses.core.data.DbFactory;
import app.courses.core.data.http.HttpRequest;

import java.util.Set;

public class CommentTemplateModel implements CommentTemplateContract {
    public static final String TAG = "CommentPageModelImpl";

    /**
     * 获取等级评语数据
     */
    public void fetchLevelComments(String templateId, final Callbacks.ResultCallback callback) {
        // The request is fixed at the first page of 10 entries, with values included.
        HttpRequest entity = new HttpRequest("http://notes.example/logserver/getlevelcomment");
        entity.addParam("key", (Object) "");
        entity.addParam("id", (Object) "");
        entity.addParam("page", 1);
        entity.addParam("limit", 10);
        entity.addParam("isneedvalue", true);
        Log.i(TAG, entity.toString());
        DbFactory.getHttpClient().get(entity, new LevelCommentCallback(this, callback));
    }

    /**
     * Renders at most three keys per level, in key-set order; reaching a fourth key appends
     * "<br/>..." and stops. Arrays become a titled block of grey bold items, and nested objects
     * become a titled block built recursively with their own three-key limit. Other values print
     * nothing but still use up one of the three places. Example: keys a=[x,y], b="s", c={...},
     * d=[z] render a and c, skip b, and end with "..." at d.
     */
    private String buildHtml(JSONObject contentValue) {
        StringBuffer buffer = new StringBuffer();
        // A null object or one with no keys yields an empty string.
        if (contentValue != null) {
            Set<String> keys = contentValue.keySet();
            if (keys != null && keys.size() > 0) {
                int m = 0;
                for (String key : keys) {
                    if(++m>3){
                        buffer.append("<br/>...");
                        break;
                    }
                    if (contentValue.get(key) != null) {
                        if (contentValue.get(key) instanceof JSONArray) {
                            JSONArray value = contentValue.getJSONArray(key);
                            StringBuffer valueBuffer = new StringBuffer();
                            for (int i = 0; i < value.size(); i++) {
                                valueBuffer.append("<strong><font color='#999999'>").append(value.getString(i)).append("</font></strong>&nbsp;&nbsp;");
                            }
                            buffer.append("<div style='margin-left:0.5em'>")
                                    .append("<h5>").append(key).append("</h5>")
                                    .append(valueBuffer)
                                    .append("</div>");
                        } else if (contentValue.get(key) instanceof JSONObject) {
                            buffer.append("<div style='margin-left:0.5em'>")
                                    .append("<h5>").append(key).append("</h5>")
                                    .append(buildHtml(contentValue.getJSONObject(key)))
                                    .append("</div>");
                        }
                    }
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Static wrapper so the level-comment callback can reach the private renderer.
     */
    public static String toHtml(CommentTemplateModel model, JSONObject jsonObject) {
        return model.buildHtml(jsonObject);
    }

    /**
     * 选择模板后保存模板
     */
    public void saveTemplate(Context context, JSONObject template) {
        // A null template is ignored and the stored one stays.
        if (template != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("user_choosed_template", template.toJSONString());
            // commit writes synchronously, so a following loadTemplate sees the new value.
            editor.commit();
        }
    }

    /**
     * 加载保存的模板
     */
    public JSONObject loadTemplate(Context context) {
        JSONObject result = null;
        String template;
        SharedPreferences sharedPreferences = context.getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE);
        template = sharedPreferences.getString("user_choosed_template", "");
        // When nothing is stored the result is null rather than an empty object, so callers must
        // check for null.
        if (!TextUtils.isEmpty(template)) {
            result = JSON.parseObject(template);
        }
        return result;
    }
}
