/*
 * Forwards content from the page. execute routes a payload with a non-blank "cataid" to
 * handleAttachment, and otherwise, when "attachmentType" is present, to handleImageAttachment.
 * Attachments are mapped from catalog ids to SourceData source types and sent with
 * ForwardHelper.forwardForResult. Their outcome returns through onActivityResult and is reported
 * to the page as the CLIENT_TRANSFER_INFO callback. Images are forwarded from a local copy when
 * one exists, or otherwise after Glide loads them through ImageDownloadCallback, which comes back
 * through forwardPictureTo.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.chat.forward.ForwardHelper;
import app.dalnetia.DalneTiaUtils;
import app.common.file.FileUtils2;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import ui.popup.GsonHelper;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发消息
 *
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_TRANSFER_INFO")
public class TransferInfoHandler extends BaseHandler {

    /**
     * Request code 0xfe11 (65041), used for each forwardForResult call here and matched in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_TRANSFER = 0xfe11;
    /**
     * Reset to 0 for each attachment request and then set from the catalog id mapping.
     */
    public int sourceType;
    /**
     * Holds the "aid" from the content object of the latest attachment request.
     */
    public String targetAid;

    public TransferInfoHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isEmpty(json)) return;

        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
            String catId = obj.optString("cataid");
            JSONObject contentObj = obj.optJSONObject("content");
            // -1 marks a missing attachment type, so a payload with neither cataid nor
            // attachmentType does nothing.
            int attachmentType = obj.optInt("attachmentType", -1);

            // cataid takes precedence: when both fields are present, only the attachment path
            // runs.
            if (!StringUtils3.isBlank(catId)) {
                handleAttachment(contentObj, catId, json);
            } else if (attachmentType != -1) {
                handleImageAttachment(attachmentType, contentObj, json);
            }
        } catch (Exception e) {
            // Any exception from parsing or forwarding is printed, and the request is dropped.
            e.printStackTrace();
        }
    }

    private void handleImageAttachment(int attachmentType, JSONObject msgJson, String jsonStr) {
        if (msgJson == null) return;
        // Only attachment type 49 is handled; other types are ignored.
        if (attachmentType == 49) {
            String imgUrl = msgJson.optString("imageUrl");

            if (StringUtils3.isBlank(imgUrl)) return;

            downloadAndForwardImage(imgUrl);
        }
    }

    private void downloadAndForwardImage(String imageUrl) {
        // Maps the URL to a local path; a blank path or a missing file triggers a download before
        // forwarding.
        String localPath = FileUtils2.getLocalPath(imageUrl);

        if (StringUtils3.isBlank(localPath) || !new File(localPath).exists()) {
            // Glide decodes the image as a Bitmap and hands it to ImageDownloadCallback with the
            // intended local path and URL, and forwarding then continues through forwardPictureTo.
            Glide.with(activity).asBitmap().load(imageUrl)
                    .into(new ImageDownloadCallback(this, localPath, imageUrl));
        } else {
            forwardPictures(localPath, imageUrl);
        }
    }

    /**
     * Static entry that lets ImageDownloadCallback reach the private forwardPictures.
     */
    public static void forwardPictureTo(TransferInfoHandler owner, String filePath, String imageUrl) {
        owner.forwardPictures(filePath, imageUrl);
    }

    /**
     * Builds a one-entry picture list carrying both the local path and the source URL, and sends
     * it through ForwardHelper.forward rather than forwardForResult.
     */
    private void forwardPictures(String localPath, String imageUrl) {
        List<ForwardPictureInfo> pictureInfos = new ArrayList<>();

        ForwardPictureInfo pictureInfo = new ForwardPictureInfo();
        pictureInfo.setLocalPath(localPath);
        pictureInfo.setImgUrl(imageUrl);
        pictureInfos.add(pictureInfo);

        SourceData sourceData = new SourceData();
        sourceData.setPictureInfoList(pictureInfos);

        ForwardHelper.forward(activity, 2, sourceData, null, 0);
    }

    private void handleAttachment(JSONObject jsonObject, String catId, String jsonStr) {
        // "aid" is read from the nested content object, not from the top level of the payload.
        targetAid = jsonObject.optString("aid");
        sourceType = 0;
        // Id 100000022 becomes source type 9 with a chat attachment built from the whole payload,
        // plus an Account carrying only the current user's uid.
        if ("100000022".equals(catId)) {
            SourceData sourceData = new SourceData();
            sourceData.setSourceType(9);
            sourceData.setChatAttachment(createChatAttachment(jsonStr));
            Account account = new Account();
            account.setUid(AccountManager.getInstance().getCurrentAccount().getUid());
            sourceData.setUser(account);
            ForwardHelper.forwardForResult(getViewerFragment(), sourceData, REQUEST_CODE_TRANSFER);
        } else if ("100000019".equals(catId)) {
            //云盘文件分享
            Resource resource = GsonHelper.getGson().fromJson(jsonStr, Resource.class);
            // Gson parses the whole payload as a Resource; a null Resource, or a failed conversion
            // to a cloud-drive file, ends the request without forwarding.
            if (resource == null) {
                return;
            }
            DalneTiaFile1 dalneTiaFile = DalneTiaUtils.toDalneTiaFile(resource);
            if (dalneTiaFile == null) {
                return;
            }
            SourceData sourceData = new SourceData();
            sourceData.setSourceType(18);
            sourceData.setDalneTiaFile(dalneTiaFile);
            ForwardHelper.forwardForResult(getViewerFragment(), sourceData, REQUEST_CODE_TRANSFER);
        } else {
            // Example: cataid "100000005" sets sourceType 4, and because it is not 100000015 the
            // full payload goes into setSubjectJson; an unlisted id such as "100000002" returns
            // without forwarding.
            if ("100000001".equals(catId)) {
                sourceType = 3;
            } else if ("100000005".equals(catId)) {
                sourceType = 4;
            } else if ("100000008".equals(catId)) {
                sourceType = 5;
            } else if ("100000006".equals(catId)) {
                sourceType = 6;
            } else if ("100000018".equals(catId)) {
                sourceType = 16;
            } else if ("100000015".equals(catId)) {
                sourceType = 25;
            } else if ("100000026".equals(catId)) {
                sourceType = 41;
            } else {
                return;
            }
            SourceData sourceData = new SourceData();
            sourceData.setSourceType(sourceType);
            // 100000015 gets a web-page attachment built from the content's res* fields, with
            // toolbarType defaulting to 2 and showContent to 0, plus the raw payload as the web
            // JSON.
            if ("100000015".equals(catId)) {
                AttWebPage attWebPage = new AttWebPage();
                String resTitle = jsonObject.optString("resTitle");
                String resUrl = jsonObject.optString("resUrl");
                String resLogo = jsonObject.optString("resLogo");
                int resToolbarType = jsonObject.optInt("toolbarType", 2);
                int showContent = jsonObject.optInt("showContent");
                String content = jsonObject.optString("resContent");
                attWebPage.setContent(content);
                attWebPage.setTitle(resTitle);
                attWebPage.setLogo(resLogo);
                attWebPage.setUrl(resUrl);
                attWebPage.setShowContent(showContent);
                attWebPage.setToolbarType(resToolbarType);
                sourceData.setAttWebPage(attWebPage);
                sourceData.setResWebJson(jsonStr);
            } else {
                sourceData.setSubjectJson(jsonStr);
            }

            ForwardHelper.forwardForResult(getViewerFragment(), sourceData, REQUEST_CODE_TRANSFER);
        }

    }

    /**
     * Builds an attachment of type 15 wrapping an AttChatCourse. The course fields are filled only
     * when the payload's cataid is 100000022, and are otherwise left empty. The content's
     * "description" object is converted to a string map with Gson.
     */
    public Attachment createChatAttachment(String json) {
        AttChatCourse video = new AttChatCourse();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            String cataId = jsonObject.optString("cataid");
            JSONObject viewJson = jsonObject.optJSONObject("content");
            JSONObject descriptionJson = viewJson.optJSONObject("description");
            Gson gson = GsonHelper.getGson();
            String result = !(descriptionJson instanceof JSONObject) ? descriptionJson.toString() : NBSJSONObjectInstrumentation.toString(descriptionJson);
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> description = gson.fromJson(result, type);
            // The title comes from the description's "liveTitle", while the subtitle and logo come
            // from the content object; type 4 and toolbar type 2 are fixed.
            if ("100000022".equals(cataId)) {
                video.setDescription(description);
                video.setSubTitle(viewJson.optString("subTitle"));
                video.setTitle(descriptionJson.optString("liveTitle"));
                video.setType(4);
                video.setToolbarType(2);
                video.setLogo(viewJson.optString("logo"));
            }
        } catch (JSONException e) {
            // A JSON failure is printed, and the attachment is still returned with whatever course
            // fields were set.
            e.printStackTrace();
        }
        Attachment att = new Attachment();
        att.setAttachmentType(15);
        att.setAtt_chat_course(video);
        return att;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TransferInfoHandler.REQUEST_CODE_TRANSFER) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The page gets result 1 on RESULT_OK and 0 otherwise. Example: OK with extras
                // target "shufang" and aid "a1" gives {"result":1,"aid":"a1","target":"shufang"};
                // any other target leaves only result.
                if (resultCode == Activity.RESULT_OK) {
                    jsonObject.put("result", 1);
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        String target = bundle.getString("target");
                        if (!StringUtils3.isBlank(target) && StringUtils3.isEqual(target, "shufang")) {
                            jsonObject.put("aid", bundle.getString("aid"));
                            jsonObject.put("target", target);
                        }
                    }
                } else {
                    jsonObject.put("result", 0);
                }
                // Always replies under CLIENT_TRANSFER_INFO, the same name the handler is
                // registered with.
                webClient.invokeJsCallback("CLIENT_TRANSFER_INFO", NBSJSONObjectInstrumentation.toString(jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
