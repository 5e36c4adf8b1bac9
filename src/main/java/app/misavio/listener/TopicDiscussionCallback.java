/*
 * Request callback for a topic discussion screen. It shows the activity's loading view when the
 * request starts, hides it on the result, and routes the response text to the default-type handler
 * for type 0 or to the other-type handler otherwise. When the held array already has entries, the
 * response is appended to that array and the combined text is passed on.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.fanzhou.loader.Result;

import org.json.JSONArray;

import app.common.util.StringUtils3;
import app.course.attach.AsyncRequestHelper;

public class TopicDiscussionCallback implements AsyncRequestHelper.ResultCallback {

    public final ClassTopicDiscussionActivity activity;
    public final JSONArray array;
    public final int type;

    public TopicDiscussionCallback( ClassTopicDiscussionActivity activity,JSONArray array,int type) {
       this.activity=activity;
       this.array=array;
       this.type=type;
    }

    @Override
    public void onResult(Result result) {
        ClassTopicDiscussionActivity.getLoadingView(activity).setVisibility(View.GONE);
        String rawData = (String) result.getData();
        // A missing payload is treated as an empty string so that a handler still runs.
        if(rawData==null){
            rawData="";
        }
        try {
            // Merges newly loaded items into the existing array before handing it on.
            if(array.length()>0){
                if(!StringUtils3.isEmpty(rawData)) {
                    JSONArray jsonArray = new JSONArray(rawData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array.put(jsonArray.optJSONObject(i));
                    }
                }
                // The held array is changed in place. Example: 20 held items plus 10 new ones pass
                // on 30. An empty held array passes the raw text through unchanged.
                rawData = array.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(type==0) {
            ClassTopicDiscussionActivity.handleDataForDefaultType(activity, rawData);
        }else{
            ClassTopicDiscussionActivity.handleDataForOtherType(activity,rawData);
        }
    }

    @Override
    public void onStart() {
        ClassTopicDiscussionActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(int i, int i1) {
    }
}
