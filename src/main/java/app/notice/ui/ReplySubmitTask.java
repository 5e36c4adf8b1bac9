/*
 * Builds and submits a multipart reply body from the reply editors' text plus images. Images
 * already on the server are sent as one semicolon-joined URL field, and local images are sent as
 * compressed file parts. run assembles everything and then posts to the fragment's handler: a
 * loader starter carrying the entity, or a failure notifier if any step threw.
 */
package app.notice.ui;

import com.fanzhou.common.ImageItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

import app.common.util.StringUtils3;

public class ReplySubmitTask implements Runnable {
    public final ReplyEditFragment presenter;

    public ReplySubmitTask(ReplyEditFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * Always adds the reply text as content. It adds atTo only when the mention JSON is non-blank,
     * so an empty mention list sends no atTo field.
     */
    private List<NameValuePair> buildParams() {
        List<NameValuePair> result = new ArrayList();
        ReplyInputEditor editorForContent = ReplyEditFragment.getInputEditor(presenter);
        BasicNameValuePair contentPair = new BasicNameValuePair("content", editorForContent.getReplyContent());
        result.add(contentPair);
        ReplyInputEditor editorForAt = ReplyEditFragment.getInputEditorForHint(presenter);
        String atToNameJsonString = editorForAt.getAtToNameJsonString();
        if (StringUtils3.isBlank(atToNameJsonString)) {
            return result;
        } else {
            BasicNameValuePair atPair = new BasicNameValuePair("atTo", atToNameJsonString);
            result.add(atPair);
            return result;
        }
    }

    @Override
    public void run() {
        // File parts are added to this entity first, during the image loop; the string fields
        // follow in uploadParts.
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        List<NameValuePair> params = buildParams();
        try {
            String picUrl = "";
            List<ImageItem> imageList = ReplyEditFragment.getImageListForSize(presenter);
            if (!imageList.isEmpty()) {
                List<ImageItem> imageList2 = ReplyEditFragment.getImageListForRemove(presenter);

                // Walks the images by index. Each server image has its URL appended with a
                // trailing semicolon, so two server images with URLs u1 and u2 give "u1;u2;". Each
                // local image is compressed and attached instead.
                for (int j = 0; j < imageList2.size(); j++) {
                    List<ImageItem> imageList3 = ReplyEditFragment.getImageListForCount(presenter);
                    ImageItem item2 = imageList3.get(j);

                    if (item2.isFromServer()) {
                        List<ImageItem> imageList4 = ReplyEditFragment.getImageListForCheck(presenter);
                        ImageItem item3 = imageList4.get(j);
                        picUrl = picUrl + item3.getImgUrl() + ";";
                    } else {
                        List<ImageItem> imageList5 = ReplyEditFragment.getImageListForAdd(presenter);
                        ImageItem item4 = imageList5.get(j);
                        String path = ReplyEditFragment.compressImageOf(presenter, item4.getImagePath());

                        // A local image is skipped without error when compression gives an empty
                        // path or the file does not exist.
                        if (!StringUtils3.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                FileBody fileBody = new FileBody(file);
                                entity.addPart("files", fileBody);
                            }
                        }
                    }
                }
            }

            // With no server images, files_url is sent as a lone semicolon rather than an empty
            // value.
            if (StringUtils3.isEmpty(picUrl)) {
                picUrl = ";";
            }

            BasicNameValuePair urlPair = new BasicNameValuePair("files_url", picUrl);
            params.add(urlPair);
            uploadParts(entity, params);
        } catch (Exception e) {
            e.printStackTrace();
            ReplyEditFragment.getHandler(presenter).post(new EditFailureNotifier(this));
            return;
        }

        ReplyEditFragment.getHandler(presenter).post(new ReplyLoaderStarter(this, entity));
    }

    /**
     * Wraps every name/value pair as a UTF-8 string part named after its parameter.
     */
    private void uploadParts(MultipartEntity entity, List<NameValuePair> params) throws UnsupportedEncodingException {
        for (NameValuePair param : params) {
            StringBody partPair = new StringBody(param.getValue(), Charset.forName("UTF-8"));
            entity.addPart(param.getName(), partPair);
        }
    }
}
