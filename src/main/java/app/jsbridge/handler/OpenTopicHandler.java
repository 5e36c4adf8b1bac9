/*
 * Bridge handler for CLIENT_OPEN_TOPIC that opens a topic or post detail screen. It reads GroupId,
 * Groupbbsid, TopicId and source from the page's JSON and starts the screen for a result from the
 * viewer fragment. When that screen returns RESULT_OK with canRefresh set to true, the page
 * receives CLIENT_REFRESH_EVENT.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.group.listener.TopicManager;
import app.readsubject.TargetNames;

@TargetNames(name = "CLIENT_OPEN_TOPIC")
@NBSInstrumented
public class OpenTopicHandler extends BaseHandler {

    public static final int REQUEST_CODE_TOPIC = 65433;

    public OpenTopicHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
            // The opt getters turn missing keys into empty strings and 0 instead of throwing, so
            // only unparsable JSON reaches the catch.
            String groupId = obj.optString("GroupId");
            String groupBbsId = obj.optString("Groupbbsid");
            long topicId = obj.optLong("TopicId");
            int source = obj.optInt("source");

            Topic topic = new Topic();
            topic.setId(topicId);
            Group group = new Group();
            group.setId(groupId);
            group.setBbsid(groupBbsId);

            // The bean starts with 4, and source 2 changes it to 8, the same values later put
            // under from.
            TopicArgsBean topicArgsBean = new TopicArgsBean(group, topic, 4);
            // 判断话题来源  2则为帖子，不是就是话题
            if (source == 2) {
                topicArgsBean.setFrom(8);
            }
            TopicManager.getInstance().createBodyIntent(getActivity(), topicArgsBean);


            Intent intent = new Intent(activity, TopicBodyActivity.class);
            Bundle args = new Bundle();
            // Source 2 gives from 8. Source 1, a missing source (read as 0) and any other value
            // all give from 4.
            if (source == 2) {
                args.putInt("from", 8);
            } else if (source ==1){
                args.putInt("from", 4);
            }else {
                args.putInt("from", 4);
            }
            args.putString("groupId", groupId);
            args.putString("groupBBSId", groupBbsId);
            args.putLong("topicId", topicId);
            intent.putExtra("args", args);
            // The request is started from the viewer fragment with REQUEST_CODE_TOPIC, which
            // onActivityResult matches.
            getViewerFragment().startActivityForResult(intent, REQUEST_CODE_TOPIC);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        //由TopicBodyActivity返回
        switch (requestCode) {
            case REQUEST_CODE_TOPIC: {
                // canRefresh defaults to false, so a result without that extra fires nothing.
                if (data != null) {
                    boolean canRefresh = data.getBooleanExtra("canRefresh", false);
                    if (canRefresh) {
                        webClient.fireEvent("CLIENT_REFRESH_EVENT");
                    }
                }
                return;
            }
        }
    }

}
