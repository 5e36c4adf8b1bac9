/*
 * Opens the topic reply editor for a page and reports a successful reply back to it. execute
 * parses the request into a group, a topic and an optional parent reply, checks that they fit
 * together, and starts the editor for a result. onActivityResult then sends the topic id, the
 * parent reply id and the editor's JSON back to the page. The topic and parentReply fields carry
 * state between these two calls, so only the most recent request is answered.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import ui.popup.GsonHelper;

/**
 * 回复对话框获取
 */
@TargetNames(name = "CLIENT_TRIGGER_REPLY_INPUT")
@NBSInstrumented
public class ReplyInputHandler extends BaseHandler {

    /**
     * handleInput compares this with the handler's name, and onActivityResult uses it as the
     * JavaScript callback name for the result.
     */
    public static final String ACTION_NAME = "CLIENT_TRIGGER_REPLY_INPUT";
    /**
     * Identifies the editor's result in onActivityResult.
     */
    public static final int REPLY_REQUEST_CODE = 0xFFEE;// 回复请求码
    /**
     * Set just before the editor starts; onActivityResult replies only when it is not null.
     */
    public Topic topic;
    /**
     * Stays null when the reply is to the topic itself.
     */
    public TopicReply parentReply;

    public ReplyInputHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * Copies the page's topic body onto a new Topic and keeps the body attached, so the editor
     * receives a full Topic built from the JSON.
     */
    private Topic toTopic(TopicBody tb) {
        Topic topic = new Topic();

        topic.setTopicBody(tb);
        topic.setChoice(tb.getChoice());
        topic.setContent(tb.getText_content());
        topic.setContent_imgs(tb.getImg_data());
        topic.setCreaterId(tb.getCreaterId());
        topic.setCreaterName(tb.getCreaterName());
        topic.setCreate_time(tb.getCreate_time());
        topic.setId(tb.getId());
        topic.setIsPraise(tb.getIsPraise());
        topic.setPhoto(tb.getPhoto());
        topic.setPraise_count(tb.getPraise_count());
        topic.setReply_count(tb.getReply_count());
        topic.setTitle(tb.getTitle());
        topic.setTop(tb.getTop());
        topic.setCreaterFacility(tb.getCreaterFacility());
        topic.setIsRepost(tb.getIsRepost());
        topic.setType(tb.getType());
        topic.setAttachment(tb.getAttachment());
        topic.setUuid(tb.getUuid());
        return topic;
    }

    private void handleInput(String json) {
        // Both fields are cleared first, so a rejected or failed request cannot leave state from
        // an earlier request for onActivityResult.
        topic = null;
        parentReply = null;
        if (StringUtils3.isEmpty(json)) return;
        if (ACTION_NAME.equals(this.name)) {
            try {
                JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
                int inputType = jsonObj.optInt("inputType");
                String groupId = jsonObj.optString("groupId");
                // A missing groupId becomes "0", which the check below treats as no group.
                if (StringUtils3.isEmpty(groupId)) {
                    groupId = "0";
                }
                Group group = new Group();
                group.setId(groupId);

                JSONObject topicJson = jsonObj.optJSONObject("topicInfo");
                TopicBody tb = null;
                if (topicJson != null) {
                    final Gson gson = GsonHelper.getGson();
                    // topicJson is non-null here and gson is a Gson, so the instrumented toString
                    // and fromJson branches are the ones that run.
                    String topiContent = !(topicJson instanceof JSONObject) ? topicJson.toString() : NBSJSONObjectInstrumentation.toString(topicJson);
                    tb = !(gson instanceof Gson) ? gson.fromJson(topiContent, TopicBody.class)
                            : NBSGsonInstrumentation.fromJson(gson, topiContent, TopicBody.class);
                }
                // A missing topicInfo, or JSON that parses to null, gives an empty body with id 0.
                if (tb == null) {
                    tb = new TopicBody();
                    tb.setId(0);
                }

                JSONObject replyJson = jsonObj.optJSONObject("replyInfo");
                if (replyJson != null) {
                    final Gson gson = GsonHelper.getGson();
                    String replyContent = !(replyJson instanceof JSONObject) ? replyJson.toString() : NBSJSONObjectInstrumentation.toString(replyJson);
                    parentReply = !(gson instanceof Gson) ? gson.fromJson(replyContent, TopicReply.class)
                            : NBSGsonInstrumentation.fromJson(gson, replyContent, TopicReply.class);
                }
                int showFloor = jsonObj.optInt("replyLevel");
                int width = jsonObj.optInt("imageWidth");
                String flagInfo = jsonObj.optString("flagInfo");

                // For example, a missing groupId with an empty flagInfo returns here. A non-empty
                // flagInfo lets the request continue even with group "0" or topic id 0.
                if (("0".equals(group.getId()) || tb.getId() == 0) && StringUtils3.isEmpty(flagInfo)) {
                    return;//都为0，提前返回，
                }

                // replyLevel 0 means a reply to the topic, so a parent reply with a real id does
                // not match and the request is dropped.
                if (showFloor == 0 && (parentReply != null && parentReply.getId() != 0)) {
                    return;
                }
                // A nonzero replyLevel needs a parent reply with a nonzero id; otherwise the
                // request is dropped.
                if (showFloor != 0 && (parentReply == null || parentReply.getId() == 0)) {
                    return;
                }
                // 回复，但是ID又是空的
                if (parentReply != null && parentReply.getId() == 0) parentReply = null;
                Intent intent = new Intent(activity, TopicReplyEditorActivity.class);
                Bundle bundle = new Bundle();
                topic = toTopic(tb);

                // 向子界面传递参数
                bundle.putInt("inputType", inputType);
                bundle.putParcelable("group", group);
                bundle.putParcelable("topic", topic);
                bundle.putParcelable("parentReply", parentReply);
                bundle.putInt("resultImageWidth", width);
                bundle.putString("flagInfo", flagInfo);
                intent.putExtra("args", bundle);
                // The editor is started from the viewer fragment, so its result returns through
                // onActivityResult with REPLY_REQUEST_CODE.
                getViewerFragment().startActivityForResult(intent, REPLY_REQUEST_CODE);
                if (getViewerFragment().getActivity() != null) {
                    // Zero animation resources make the editor appear without a transition.
                    getViewerFragment().getActivity().overridePendingTransition(0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void execute(String json) {
        handleInput(json);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply to the page needs this request code, RESULT_OK, an args bundle, a resultStatus
        // of 1 and a recorded topic; every other case is silent.
        if (requestCode == REPLY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle returnBundle = data.getBundleExtra("args");
                if (returnBundle != null) {
                    int status = returnBundle.getInt("resultStatus");
                    String jsonResult = returnBundle.getString("resultJson");
                    if (status == 1) {// 成功返回
                        if (topic != null) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("topicId", topic.getId());
                                if (parentReply != null) {
                                    // replyID is left out when the reply was to the topic itself.
                                    json.put("replyID", parentReply.getId());
                                }
                                json.put("jsonResult", jsonResult);
                                webClient.callJs(ACTION_NAME, NBSJSONObjectInstrumentation.toString(json));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
