/*
 * Background task that stamps each red-packet attachment of a topic reply with its group, topic
 * and reply, then posts all entries in one multipart request. It fills three sids and three names
 * in one TorviLinParam with stype "6" and reuses that param for every qualifying attachment.
 * Nothing is sent when no attachment qualifies. TorviLinShareHelper.shareReplyToGroup starts it on
 * its own thread after checking the group, topic, reply and a non-empty attachment list.
 */
package app.torvilin.view;

import ui.popup.GsonHelper;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;

import com.elnoren.library.log.CLog;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttRedPacket;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.torvilin.TorviLinParam;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public final class TopicReplyTorviLinSender implements Runnable {

    public final Group group;
    public final Topic topic;
    public final TopicReply reply;
    public final List<Attachment> attachments;

    public TopicReplyTorviLinSender(Group group, Topic topic, TopicReply reply, List<Attachment> attachments) {
        this.group = group;
        this.topic = topic;
        this.reply = reply;
        this.attachments = attachments;
    }

    @Override
    public void run() {
        // build redpacket param
        TorviLinParam params = new TorviLinParam();
        params.setSid(group.getId());
        params.setSid2("" + topic.getId());
        params.setSid3("" + reply.getId());
        params.setName(group.getName());
        params.setName3(reply.getContent());
        // The title is built here rather than through TorviLinShareHelper. It never falls back to
        // topic text, and it reads images and attachments from the topic itself, not from passed
        // lists.
        String title;
        if (!StringUtils3.isBlank(topic.getTitle())) {
            title = topic.getTitle();
            // A 45-character title keeps its first 30 characters; a 30-character title stays
            // whole.
            if (title.length() > 30) {
                title = title.substring(0, 30);
            }
        } else if (topic.getContent_imgs() != null && !topic.getContent_imgs().isEmpty()) {
            title = "[图片]";
        } else if (topic.getAttachment() != null && !topic.getAttachment().isEmpty()
                && topic.getAttachment().get(0).getAttachmentType() == 19) {
            title = "[红包]";
        } else {
            title = "[附件]";
        }
        params.setName2(title);
        params.setStype("6");

        // build redpacket params
        JSONArray paramArray = new JSONArray();
        for (Attachment attachment : attachments) {
            if (attachment == null || attachment.getAttachmentType() != 19
                    || attachment.getAtt_red_packet() == null) {
                continue;
            }
            try {
                AttRedPacket redPacket = attachment.getAtt_red_packet();
                JSONObject paramObject = new JSONObject();
                paramObject.put("id", redPacket.getId());
                paramObject.put("attachs", GsonHelper.getGson().toJson(params));
                paramArray.put(paramObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // send update request
        if (paramArray.length() > 0) {
            try {
                String url = ApiUrls.updateAttachsUrl();
                MultipartEntity entity = new MultipartEntity();
                StringBody body = new StringBody(paramArray.toString(), Charset.forName("UTF-8"));
                entity.addPart("redpacketAttach", body);
                String result = NetworkUtils2.postMultipart(url, entity);
                CLog.log(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
