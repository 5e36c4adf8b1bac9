/*
 * Click handler that shares the current marks as a web note. It folds the marks into one tagged
 * text block, with consecutive entries that share the same first value grouped under a single "@"
 * header. It wraps that text with the title, note id, sender name and note type 4 into a JSON
 * object. The JSON is Base64-encoded and URI-escaped, then passed as the comments query parameter
 * to a WebPageActivity.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.selnevio.garvotor.entity.ElnorenPair;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentShareListener implements View.OnClickListener {

    public final CommentActivity activity;

    public CommentShareListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        StringBuffer html = new StringBuffer();
        // Starting at null means the first entry never matches, so it always gets its own header.
        String pretime = null;
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        for (int i = 0; i < CommentActivity.getMarks(activity).size(); ++i) {
            ElnorenPair cp = CommentActivity.getMarks(activity).get(i);
            // Only adjacent entries are grouped. For example, (a,x),(a,y),(b,z),(a,w) yields
            // "@a<br/>#x<br/>#y<br/>@b<br/>#z<br/>@a<br/>#w<br/>".
            if (cp.first.equals(pretime)) {
                html.append("#");
                html.append(cp.second);
                html.append("<br/>");
            } else {
                html.append("@");
                html.append(cp.first);
                html.append("<br/>");
                html.append("#");
                html.append(cp.second);
                html.append("<br/>");
            }
            pretime = cp.first;
        }
        com.alibaba.fastjson.JSONArray contsArray = new com.alibaba.fastjson.JSONArray();
        // The whole text block becomes one element of the comments array, not one element per
        // mark.
        contsArray.add(html.toString());
        data.put("comments", contsArray);
        data.put("title", CommentActivity.getNoteTitle(activity));
        data.put("noteId", CommentActivity.getNoteId(activity));
        data.put("from",
            CommentActivity.getUserPrefs(activity).getString("login_user_personal_name", ""));
        data.put("notetype", 4);
        // Base64.DEFAULT inserts line breaks into the output. Uri.encode then escapes those breaks
        // along with '+', '/' and '=' so the string is usable in the query.
        String sharedstr = Base64.encodeToString(data.toJSONString().getBytes(), Base64.DEFAULT);
        sharedstr = Uri.encode(sharedstr);
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", CommentActivity.getNoteTitle(activity));
        intent.putExtra("url", "http://notes.example/addNote?comments=" + sharedstr);
        activity.startActivity(intent);

        NBSActionInstrumentation.onClickEventExit();
    }
}
