/*
 * Background task that stamps each red-packet attachment of a group topic with that group and
 * topic, then posts all the stamps in one multipart request. run fills one TorviLinParam from the
 * group, the topic and a title from TorviLinShareHelper. It then gives each qualifying attachment
 * an entry holding its AttRedPacket id and that same param as Gson JSON.
 * TorviLinShareHelper.shareTopicToGroup starts it on a new thread after checking the group, the
 * topic and a non-empty attachment list.
 */
package app.torvilin.view;

import ui.popup.GsonHelper;
import app.common.util.NetworkUtils2;
import app.api.urls.ApiUrls;

import com.elnoren.library.log.CLog;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttRedPacket;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.torvilin.TorviLinParam;
import com.fanzhou.common.ImageItem;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupTopicTorviLinSender implements Runnable {

    public final Group group;
    public final Topic topic;
    public final List<ImageItem> imageItems;
    public final List<Attachment> attachments;

    public GroupTopicTorviLinSender(Group group, Topic topic, List<ImageItem> imageItems, List<Attachment> attachments) {
        this.group = group;
        this.topic = topic;
        this.imageItems = imageItems;
        this.attachments = attachments;
    }

    @Override
    public void run() {
        // build redpacket param
        TorviLinParam params = new TorviLinParam();
        params.setSid(group.getId());
        params.setSid2("" + topic.getId());
        params.setName(group.getName());
        // The title is the topic title or text cut to 30 characters. Otherwise it is a fixed
        // label, chosen by whether images exist or the first attachment is type 19.
        params.setName2(TorviLinShareHelper.topicTitle(topic, imageItems, attachments));
        params.setStype("3");

        // build redpacket params
        JSONArray paramArray = new JSONArray();
        // Only non-null type 19 attachments with an AttRedPacket get an entry; a list with none of
        // these posts nothing.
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
                // The response is only logged; a network or encoding error is printed and dropped,
                // so the caller never learns the outcome.
                CLog.log(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
