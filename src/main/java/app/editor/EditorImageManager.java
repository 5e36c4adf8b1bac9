/*
 * Prepares rich-text editor HTML for storage and display by rewriting its img tags between local
 * files and server URLs, and keeps voice and video attachments in step with their upload state.
 * resolveImages parses content with Jsoup, rewrites tags that already map to a server URL, and
 * passes local files still needing upload to BitmapSaver with an ImageUploadCallback that finishes
 * the rewrite. localizeImages goes the other way: it points tags at local files, records each
 * image in NoteImageDao and posts an ImageFetchTask to download missing ones. The main-thread
 * Handler carries the attachment and fetch tasks, and a static Executor runs file copies.
 */
package app.editor;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.attachment.media.BitmapSaver;
import app.attachment.ui.AttachmentUploadListener;
import app.common.cache.UrlFileCache;
import app.common.util.StringUtils3;
import app.data.NoteImageDao;
import app.datalist.ContextHolder;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.editor.db.EditorDataDao;
import app.editor.status.ImageHolder;
import ui.popup.ExifHelper;
import ui.popup.GsonHelper;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.AttVoice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 编辑器图片管理器
 * */
public class EditorImageManager extends ContextHolder {

    /**
     * Shared instance built from the application context on the first getInstance call, so no
     * Activity context is held.
     */
    public static EditorImageManager instance;

    public static EditorImageManager getInstance(Context context) {
        if (instance == null) {
            instance = new EditorImageManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Shared executor; ImageDownloadTarget runs a FileCopyTask on it for each finished download.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();

    /**
     * Bound to the main looper, so every AttachmentSaveTask and ImageFetchTask posted here runs on
     * the UI thread, in post order.
     */
    public Handler mainHandler;

    public static Executor getExecutor() {
        return executor;
    }

    // Lets the helper tasks of this package reach the manager's context.
    public static Context contextOf(EditorImageManager manager) {
        return manager.context;
    }

    public EditorImageManager(Context context) {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 上传音频/视频
     * */
    public boolean uploadMedia(EditorData data, String cid, AttachmentUploadListener listener) {
        // Returns true only when at least one attachment was queued for upload; false for null
        // data, a null or empty list, or when every voice (type 26) and video (type 29) entry is
        // already uploaded or has no path. Other types are skipped.
        if (data == null) {
            return false;
        }
        List<Attachment> list = data.getAttachmentList();
        boolean uploading = false;
        if (list != null && !list.isEmpty()) {
            for (Attachment attachment : list) {
                if (attachment.getAttachmentType() == 26) {
                    String url = attachment.getAtt_voice().getObjectId2();
                    String path = attachment.getAtt_voice().getLocal_Path();
                    boolean uploaded = !TextUtils.isEmpty(url);
                    boolean existFile = !TextUtils.isEmpty(path);
                    // Already uploaded (non-empty object id) or no local path: the stored path is
                    // cleared and the entry skipped. E.g. an empty url with path "/a.amr" goes on
                    // to re-upload, while a set url gets its path nulled whatever it was.
                    if (uploaded || !existFile) {
                        //表示已经上传或者不存在文件
                        attachment.getAtt_voice().setLocal_Path(null);
                        continue;
                    }
                    //重上传
                    UploadAttachment uac = new UploadAttachment();
                    uac.setAttachment(attachment);
                    uac.setIsUploaded(0);
                    uac.setId(cid);
                    uac.setFrom(IntentExtras.VOICE_ATTACHMENT_FROM);
                    uac.setAttachmentType(26);
                    // The upload starts later on the main thread through AttachmentSaveTask, so
                    // this method returns before it begins; each upload carries the editor id cid.
                    mainHandler.post(new AttachmentSaveTask(this, listener, uac));
                    uploading = true;
                } else if (attachment.getAttachmentType() == 29) {
                    String url = attachment.getAtt_video().getObjectId2();
                    String path = attachment.getAtt_video().getFile_path();
                    boolean uploaded = !TextUtils.isEmpty(url);
                    boolean existFile = !TextUtils.isEmpty(path);
                    if (uploaded || !existFile) {
                        //表示已上传 或 不存在文件
                        attachment.getAtt_video().setFile_path(null);
                        continue;
                    }
                    UploadAttachment uac = new UploadAttachment();
                    uac.setAttachment(attachment);
                    uac.setIsUploaded(0);
                    uac.setId(cid);
                    uac.setFrom(IntentExtras.VIDEO_ATTACHMENT_FROM);
                    uac.setAttachmentType(29);
                    mainHandler.post(new AttachmentSaveTask(this, listener, uac));
                    uploading = true;
                }
            }
        }
        return uploading;
    }

    /**
     * 替换掉编辑器中指定的附件
     * */
    public EditorData replaceAttachment(String cid, Attachment attachment) {
        // Loads the stored record by cid and, when its HTML has elements whose cid attribute
        // equals the attachment's cid, writes the attachment's JSON into their name attribute and
        // swaps it into the attachment list. The changed record is returned but not written back
        // to EditorDataDao here.
        EditorData data = EditorDataDao.getInstance(context).findById(cid);
        if (null == data) {
            return null;
        }
        String content = data.getContent();
        // A null attachment or empty content returns the record unchanged; a missing record
        // returns null.
        if (StringUtils3.isEmpty(content) || null == attachment) {
            return data;
        }
        String id = attachment.getCid();
        Document document = Jsoup.parseBodyFragment(content);
        ArrayList<Element> elements = document.getElementsByAttributeValue("cid", id);
        if (elements == null || elements.isEmpty()) {
            return data;
        }
        // Local paths are cleared before serialization so the JSON put into the HTML carries no
        // device path; a video takes precedence and the voice is checked only when there is no
        // video.
        AttVideo video = attachment.getAtt_video();
        if (null != video) {
            video.setFile_path(null);
        } else {
            AttVoice voice = attachment.getAtt_voice();
            if (null != voice) {
                voice.setLocal_Path(null);
            }
        }
        for (Element element : elements) {
            String dataJson;
            // A serialization failure yields an empty string, which leaves that element's
            // attributes untouched.
            try {
                dataJson = GsonHelper.getGson().toJson(attachment);
            } catch (Exception e) {
                e.printStackTrace();
                dataJson = "";
            }
            if (!StringUtils3.isEmpty(dataJson)) {
                element.attr("id", attachment.getCid());
                element.attr("name", dataJson);
            }
        }
        // Pretty printing is turned off so body().html() adds no line breaks or indentation to the
        // stored content.
        document.outputSettings().prettyPrint(false);
        String resultContent = document.body().html();
        data.setContent(resultContent);
        ArrayList<Attachment> attachments = data.getAttachmentList();
        // Only the first entry with a matching cid is replaced, at the same index; the break ends
        // the loop right after the list changes, so the cached size is never used on the altered
        // list.
        for (int index = 0, size = attachments.size(); index < size; ++ index) {
            String uid = attachments.get(index).getCid();
            if (StringUtils3.equals(id, uid)) {
                attachments.remove(index);
                attachments.add(index, attachment);
                break;
            }
        }
        data.setAttachmentList(attachments);
        return data;
    }

    /**
     * 上传内容中的本地图片，并把替换为网络地址后的内容交给回调
     * */
    public void resolveImages(final String content, final LocalizeCallback callback) {
        // Returns without calling the callback when content is empty or callback is null;
        // otherwise the callback is called either right away or later from BitmapSaver.
        if (StringUtils3.isEmpty(content) || callback == null) {
            return;
        }
        // Collects, in document order, the final address of each image that ends up on a remote
        // URL.
        final List<String> urls = new ArrayList<>();
        final Document document = Jsoup.parseBodyFragment(content);
        final ArrayList<Element> images = document.select("img");
        if (images != null && images.size() > 0) {
            // resolves and resolvedImg are parallel lists: entry i of each is the same image, and
            // ImageUploadCallback pairs them by index.
            Elements resolves = new Elements();
            List resolvedImg = new ArrayList<>();
            for (Element image : images) {
                String src = image.attr("src");
                if (StringUtils3.isEmpty(src)) {
                    continue;
                }
                String objectId = image.attr("objectid");
                // A remote URL not on the image server is swapped for a known local copy, if the
                // database has one, so it is uploaded like a local file.
                if (src.startsWith("http") && !isImageServerUrl(src)) { //网络图片
                    NoteImage img = findImage(objectId, src, null);
                    if (img != null && !StringUtils3.isBlank(img.getLocalPath())) {
                        src = img.getLocalPath();
                    }
                }

                if (src.startsWith("file") || src.startsWith("/")) {
                    String realPath = Uri.parse(src).getPath();
                    if (StringUtils3.isBlank(realPath)) {
                        continue;
                    }
                    final File file = new File(realPath);
                    NoteImage img = findImage(objectId, null, realPath);
                    if (img != null) {
                        String imgUrl = img.getImgUrl();
                        // Already uploaded: the stored server URL and code are reused and no new
                        // upload is queued.
                        if (!StringUtils3.isEmpty(imgUrl) && isImageServerUrl(imgUrl)) {
                            image.attr("src", imgUrl);
                            urls.add(imgUrl);
                            if (!StringUtils3.isBlank(img.getCode())) {
                                image.attr("objectid", img.getCode());
                            }
                            continue;
                        }
                    }
                    // Only files that exist are queued; a missing file stays in the HTML as it was
                    // and is added to neither list.
                    if (file.isFile()) {
                        if (img == null) {
                            img = new NoteImage();
                            img.setLocalPath(file.getAbsolutePath());
                        }
                        if (!StringUtils3.isBlank(objectId)) {
                            img.setCode(objectId);
                        }
                        resolves.add(image);
                        resolvedImg.add(img);
                    }
                } else {
                    // Anything else, such as a server URL or a remote URL with no local copy, is
                    // kept and reported as is.
                    urls.add(src);
                }
            }
            // Uploads are pending, so the callback fires later from ImageUploadCallback, which
            // edits this same document.
            if (resolvedImg.size() > 0) { //存在需要调整的内容
                BitmapSaver.save(context, resolvedImg, new ImageUploadCallback(this, resolves,
                        resolvedImg, urls, document, callback));
                return;
            }
        }
        // Nothing to upload: the rewritten HTML is handed to the callback right away.
        document.outputSettings().prettyPrint(false);
        String resultContent = document.body().html();
        callback.onSuccess(resultContent, urls);
    }

    public String localizeContent(EditorData data) {
        // Null data or empty content gives null; otherwise the record's own content is localized
        // and its image list replaced.
        if (data == null || StringUtils3.isEmpty(data.getContent())) {
            return null;
        }
        return localizeImages(data, data.getContent());
    }

    /**
     * 对图片的url与本地路径进行调整
     * */
    public String localizeImages(EditorData data, String content) {
        // Returns the rewritten HTML, or null for empty content. Every http source, after
        // normalizing, goes into the image list, whether it is then served from disk or
        // downloaded.
        if (StringUtils3.isEmpty(content)) {
            return null;
        }
        Document document = Jsoup.parseBodyFragment(content);
        ArrayList<Element> images = document.select("img");
        final ArrayList<String> allImages = new ArrayList<>();
        if (images != null && images.size() > 0) {
            String localPath;
            for (Element image : images) {
                String src = image.attr("src");
                // Only http and https sources are handled; empty and local sources stay as they
                // are and are left out of the image list.
                if (StringUtils3.isEmpty(src) || !src.startsWith("http")) {
                    continue;
                }

                // For URLs on this host the first size token becomes "origin", e.g.
                // ".../800_600cQ50.jpg" turns into ".../origin.jpg"; each side of the underscore
                // needs at least two digits, the first not zero.
                if (src.contains("editorcloud.example")) {
                    src = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*").matcher(src).replaceFirst("origin");
                }
                allImages.add(src);

                String objectId = image.attr("objectid");
                // Lookup is by objectid when the tag has one, otherwise by the normalized URL.
                NoteImage img = findImage(objectId, src, null);
                if (img != null) {
                    localPath = img.getLocalPath();
                    if (!StringUtils3.isBlank(localPath) && !StringUtils3.isBlank(localPath)) {
                        // When fixRotation gives a new non-empty path, the record is moved to it
                        // and saved; an empty result keeps the stored path.
                        String newPath = ExifHelper.fixRotation(localPath);
                        if (!StringUtils3.isEmpty(newPath) && !StringUtils3.equals(newPath, localPath)) {
                            img.setLocalPath(newPath);
                            saveImage(img);
                        }

                        // The stored local path is used when the rotation fix gives nothing.
                        File localFile = new File(StringUtils3.isEmpty(newPath) ? localPath : newPath);
                        // An existing local file wins: the tag points at it and no download is
                        // scheduled.
                        if (localFile.isFile()) {
                            image.attr("src", "file://" + localFile.getAbsolutePath());
                            // The tag only gets an objectid, and an ImageHolder event is only
                            // posted, when the tag had none and the record has a code.
                            if (StringUtils3.isBlank(objectId) && !StringUtils3.isBlank(img.getCode())) {
                                image.attr("objectid", img.getCode());
                                EventBus.getDefault().post(new ImageHolder(img));
                            }
                            continue;
                        }
                    }
                }
                // No usable local file: the image is mapped to its cache path, recorded with a
                // fresh UUID code if it has none, and downloaded there.
                localPath = UrlFileCache.toLocalPath(src);
                if (img == null) {
                    img = new NoteImage();
                    img.setImgUrl(src);
                    img.setCode(objectId);
                }
                if (StringUtils3.isBlank(img.getCode())) {
                    img.setCode(UUID.randomUUID().toString());
                }
                img.setLocalPath(localPath);
                NoteImageDao.getInstance(context).save(img);
                if (StringUtils3.isBlank(objectId)) {
                    image.attr("objectid", img.getCode());
                    EventBus.getDefault().post(new ImageHolder(img));
                }
                // The download starts on the main thread; the file appears at localPath only after
                // Glide finishes and FileCopyTask copies it, so the returned HTML still holds the
                // remote src for this image.
                mainHandler.post(new ImageFetchTask(this, src, localPath));
            }
        }
        // The image list is replaced even when no image was found, leaving it empty.
        if (data != null) {
            data.setImgList(allImages);
        }
        document.outputSettings().prettyPrint(false);
        return document.body().html();
    }

    /**
     * Looks up one key only, in the order objectid, URL, local path; a non-blank objectid with no
     * match returns null without trying the others.
     */
    private NoteImage findImage(String objectId, String url, String localPath) {
        NoteImageDao dao = NoteImageDao.getInstance(context);
        if (!StringUtils3.isBlank(objectId)) {
            return dao.findByCode(objectId);
        } else if (!StringUtils3.isBlank(url)) {
            return dao.findByImgUrl(url);
        } else if (!StringUtils3.isBlank(localPath)) {
            return dao.findByLocalPath(localPath);
        }
        return null;
    }

    /**
     * 判断链接是否已经指向图片服务器
     */
    private boolean isImageServerUrl(String imgUrl) {
        // A plain prefix test, so an https address or any other host counts as not on the image
        // server.
        return imgUrl.startsWith("http://p.media.editorcloud.example/");
    }

    private void saveImage(NoteImage image) {
        // Gives the record a random UUID code when it has none, so each saved record can later be
        // found by code.
        if (StringUtils3.isBlank(image.getCode())) {
            image.setCode(UUID.randomUUID().toString());
        }
        NoteImageDao.getInstance(context).save(image);
    }

    /**
     * onSuccess gets the rewritten HTML and the remote image URLs; onFailure carries no detail.
     */
    public interface LocalizeCallback {

        void onSuccess(String content, List<String> urlList);

        void onFailure();
    }
}
