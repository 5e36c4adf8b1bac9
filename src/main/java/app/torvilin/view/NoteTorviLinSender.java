/*
 * Background task that stamps each red-packet attachment of a note and posts all entries in one
 * multipart request. It works like GroupTopicTorviLinSender, but its TorviLinParam carries only
 * the note's cid as sid, its title as name and stype "3". TorviLinShareHelper.shareNote starts it
 * on its own thread after rejecting a null note or a null or empty attachment list.
 */
package app.torvilin.view;

import ui.popup.GsonHelper;
import app.common.util.NetworkUtils2;
import app.api.urls.ApiUrls;

import com.elnoren.library.log.CLog;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttRedPacket;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.torvilin.TorviLinParam;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public final class NoteTorviLinSender implements Runnable {

    public final Note note;
    public final List<Attachment> attachments;

    public NoteTorviLinSender(Note note, List<Attachment> attachments) {
        this.note = note;
        this.attachments = attachments;
    }

    @Override
    public void run() {
        // build redpacket param
        TorviLinParam params = new TorviLinParam();
        params.setSid(note.getCid());
        params.setName(note.getTitle());
        params.setStype("3");

        // build redpacket params
        JSONArray paramArray = new JSONArray();
        // Only non-null type 19 attachments with an AttRedPacket get an entry. Every entry shares
        // the same serialized param and differs only in its id.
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
