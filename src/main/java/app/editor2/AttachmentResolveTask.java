/*
 * Resolves a list of attachments on a background thread and, for each one, posts a task to the
 * editor's UI handler, so that all editor work happens through that handler and not on this
 * thread. Images and videos of type 18 are looked up over the network with the cloud token, and
 * the JSON reply decides which task is posted. Image replies are also stored as NoteImage rows
 * before their URL, code and size are posted. Other attachments are posted at once, without a
 * request.
 */
package app.editor2;

import android.net.Uri;
import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.api.urls.attachment.AttachmentManager;
import app.data.NoteImageDao;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.NoteImage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取云盘附件信息并交给编辑器处理的异步任务
 */
@NBSInstrumented
public class AttachmentResolveTask extends AsyncTask<Void, Void, Void> {
    /**
     * Read by index in list order. Each element must be an Attachment, or the cast in
     * doInBackground fails.
     */
    public final ArrayList attachments;
    public final EditorFragment editor;
    /**
     * Passed to ApiUrls.extFilesInfoUrl for every image or video request.
     */
    public final String cloudToken;

    public AttachmentResolveTask(EditorFragment editor, ArrayList attachments, String cloudToken) {
        this.editor = editor;
        this.attachments = attachments;
        this.cloudToken = cloudToken;
    }

    @Override
    public Void doInBackground(Void... possible_url) {
        String json;
        for (int i = 0; i < this.attachments.size(); i++) {
            boolean isFile;
            JSONObject jsonObject;
            Attachment attachment = (Attachment) this.attachments.get(i);
            // Any type other than 18 skips the network path and gets a retry task.
            if (attachment.getAttachmentType() != 18) {
                EditorFragment.getUiHandler(this.editor).post(new AttachmentRetryTask(this, attachment));
            } else if (AttachmentManager.getInstance().isImage(attachment.getAtt_dalnetia())
                    || AttachmentManager.getInstance().isVideo(attachment.getAtt_dalnetia())) {
                //云盘中的图片或视频文件，先获取文件信息
                json = NetworkUtils2.get(ApiUrls.extFilesInfoUrl(attachment.getAtt_dalnetia().getResid(), this.cloudToken));
                if (StringUtils3.isBlank(json)) {
                    //返回结果为空
                    EditorFragment.getUiHandler(this.editor).post(new AttachmentResendTask(this, attachment));
                } else {
                    try {
                        jsonObject = NBSJSONObjectInstrumentation.init(json);
                        // A false or missing result flag posts a share task instead of reading the
                        // data.
                        if (jsonObject.optBoolean("result")) {
                            JSONArray entries;
                            String data = jsonObject.optString("data");
                            // When the result is true but data is blank, nothing is posted for
                            // this attachment.
                            if (!StringUtils3.isBlank(data)) {
                                // data holds a JSON array encoded as a string, so it is parsed a
                                // second time.
                                entries = NBSJSONArrayInstrumentation.init(data);
                                if (entries != null && entries.length() > 0) {
                                    for (int j = 0; j < entries.length(); j++) {
                                        // Each element is turned back into a string and parsed as
                                        // an object, and every entry posts its own task.
                                        JSONObject entry = NBSJSONObjectInstrumentation.init(entries.getString(j));
                                        if (AttachmentManager.getInstance().isVideo(attachment.getAtt_dalnetia())) {
                                            // optLong and optString fall back to 0 and an empty
                                            // string when a field is absent.
                                            long duration = entry.optLong("duration");
                                            String screenshot = entry.optString("screenshot");
                                            EditorFragment.getUiHandler(this.editor).post(new AttachmentSaveTask(this, attachment, duration, screenshot));
                                        } else if (AttachmentManager.getInstance().isImage(attachment.getAtt_dalnetia())) {
                                            String imageUrl = entry.optString("http");
                                            String sizeText = entry.optString("size");
                                            int width = 0;
                                            int height = 0;
                                            //尺寸格式为 宽x高
                                            if (!StringUtils3.isBlank(sizeText) && sizeText.contains("x")) {
                                                String[] split = sizeText.split("x");
                                                width = Integer.parseInt(split[0]);
                                                height = Integer.parseInt(split[1]);
                                            }
                                            // Reuses a stored image with the same URL, so repeated
                                            // resolves keep one code per URL. A new image gets a
                                            // random UUID code and is saved before use.
                                            NoteImage image = NoteImageDao.getInstance(EditorFragment.getHostActivityAlt(editor)).findByImgUrl(imageUrl);
                                            if (image == null) {
                                                image = new NoteImage();
                                                image.setImgUrl(imageUrl);
                                                image.setWidth(width);
                                                image.setCode(UUID.randomUUID().toString());
                                                image.setHeight(height);
                                                NoteImageDao.getInstance(this.editor.getContext()).save(image);
                                            }
                                            // Four parallel arrays with one element each; index 0
                                            // of every array describes the same image.
                                            JSONArray imageUrls = new JSONArray();
                                            JSONArray imageCodes = new JSONArray();
                                            JSONArray imageWidths = new JSONArray();
                                            JSONArray imageHeights = new JSONArray();
                                            // A local path wins only when it names an existing
                                            // regular file, which is then given as a file URI.
                                            // Otherwise the remote URL is used.
                                            if (StringUtils3.isBlank(image.getLocalPath())) {
                                                imageUrls.put(image.getImgUrl());
                                            } else {
                                                //本地文件存在时优先使用本地文件
                                                String localPath = image.getLocalPath();
                                                File file = new File(localPath);
                                                isFile = file.isFile();
                                                if (isFile) {
                                                    imageUrls.put(Uri.fromFile(file).toString());
                                                } else {
                                                    imageUrls.put(image.getImgUrl());
                                                }
                                            }
                                            imageCodes.put(image.getCode());
                                            imageWidths.put(image.getWidth());
                                            imageHeights.put(image.getHeight());
                                            EditorFragment.getUiHandler(editor).post(new ImageListUploadTask(this, imageUrls, imageCodes, imageWidths, imageHeights));
                                        } else {
                                            EditorFragment.getUiHandler(editor).post(new AttachmentUploadTask(this, attachment));
                                        }
                                    }
                                } else {
                                    // An empty array posts a sync task.
                                    EditorFragment.getUiHandler(editor).post(new AttachmentSyncTask(this, attachment));
                                }
                            }
                        } else {
                            EditorFragment.getUiHandler(this.editor).post(new AttachmentShareTask(this, attachment));
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; no task is posted for this attachment
                        // and the loop moves on.
                        e.printStackTrace();
                    }
                }
            } else {
                // Type 18 attachments that are neither image nor video are posted without any
                // request.
                EditorFragment.getUiHandler(this.editor).post(new AttachmentOpenTask(this, attachment));
            }
        }
        return null;
    }
}
