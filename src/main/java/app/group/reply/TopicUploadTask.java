/*
 * Uploads a new topic as a multipart POST in the background and reports the parsed result to an
 * optional TaskCallback. doInBackground puts identity fields into the URL query and adds text
 * parts only for fields that carry values. It records the entity length, posts the entity and
 * hands the body to parseResult, which turns an empty or unparsable body into a failure result.
 * Progress values published through this task reach the callback in onProgressUpdate. Image
 * helpers decode, downsize, rotate and JPEG-encode a file into a multipart body.
 */
package app.group.reply;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import ui.popup.ExifHelper;
import ui.popup.GsonHelper;
import app.common.task.TaskCallback;
import app.common.util.BitmapScaler;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;
import app.attachment.media.MultipartUploadEntity;
import app.video.util.CommitLogger;
import com.google.gson.Gson;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicEditResult;
import com.elnoren.mobile.group.TopicUploadParam;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

@NBSInstrumented
public class TopicUploadTask extends MyAsyncTask<TopicUploadParam, Integer, TData<TopicEditResult>> {

    /**
     * Optional; onPreExecute, onProgressUpdate and onPostExecute each check it for null, so the
     * task runs silently without one.
     */
    public TaskCallback callback = null;
    public Context context;
    /**
     * Pixel cap for the shorter side of an image, which decodeSampled and scaleBitmap both compare
     * against.
     */
    public static final int MAX_IMAGE_SIZE = 1080;

    /**
     * Total entity size, captured just before the POST and read by other code through
     * getContentLength.
     */
    public long contentLength;

    public TopicUploadTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public TData<TopicEditResult> doInBackground(TopicUploadParam... params) {
        // Only the first parameter object is used, and an empty array makes this index throw.
        TopicUploadParam param = params[0];
        param.getFiles();
        // Checked before any network work, so a task cancelled early returns null and uploads
        // nothing.
        if (isCancelled()) {
            return null;
        }
        // The uuid, bbsid, puid and folderId go into the URL query, while the content travels in
        // the multipart body.
        String url = ApiUrls.getAddTopicUrl(buildParams(param));

        String body = null;
        try {
            // The entity is built with a listener that holds this task, and the static
            // getContentLength and runWithParams give such code access to the length and to
            // progress publishing.
            MultipartEntity multipartEntity = new MultipartUploadEntity(new UploadProgressListener(this));
            if (!StringUtils2.isEmpty(param.getContent())) {
                multipartEntity.addPart("topicContent", buildStringPart(param.getContent()));
            }
            if (!StringUtils2.isEmpty(param.getTitle())) {
                multipartEntity.addPart("topicTitle", buildStringPart(param.getTitle()));
            }
            if (!StringUtils3.isEmpty(param.getFilesUrl())) {
                multipartEntity.addPart("files_url", new StringBody("" + param.getFilesUrl(), Charset.forName("UTF-8")));
            }
            if (!StringUtils3.isEmpty(param.getAttachment())) {
                multipartEntity.addPart("attachment", buildStringPart(param.getAttachment()));
            }

            // remind is added unconditionally, even when it is zero, whereas top is omitted when
            // it is 0.
            multipartEntity.addPart("remind", buildStringPart("" + param.getRemind()));

            if(param.getTop() != 0) {
                multipartEntity.addPart("top", buildStringPart("" + param.getTop()));
            }

            // tags are checked with isBlank, while content and title are checked with isEmpty.
            if (!StringUtils3.isBlank(param.getTags())) {
                multipartEntity.addPart("tags", buildStringPart(param.getTags()));
            } //标签
            // Measured before posting, so the value is already available while the body is being
            // written.
            contentLength = multipartEntity.getContentLength();
            body = NetworkUtils2.post(url, multipartEntity);
        } catch (Exception e) {
            // Any failure while building or posting leaves body null, which parseResult turns into
            // result 0 with the generic failure message.
            e.printStackTrace();
        }
        return parseResult(body);
    }

    /**
     * 获取指定文件大小
     *
     * @return 文件大小
     */
    public static long getContentLength(TopicUploadTask task) {
        return task.contentLength;
    }

    /**
     * Lets code that holds the task push progress values, which arrive in onProgressUpdate.
     */
    public static void runWithParams(TopicUploadTask task, Integer[] values) {
        task.publishProgress(values);
    }

    /**
     * Returns 0 for a missing file, after logging, and also when opening or reading the file
     * throws.
     */
    public static long getFileSize(String filePath) {
        File file = new File(filePath);
        long size = 0;
        if (file.exists()){
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            }catch (Exception e){
            }
        }
        else{
            Log.e("获取文件大小","文件不存在!");
        }
        return size;
    }

    /**
     * uuid is added unconditionally, while bbsid, puid and folderId are added only when they carry
     * a value.
     */
    private List<NameValuePair> buildParams(TopicUploadParam param) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uuid", param.getUuid()));
        if (!StringUtils3.isBlank(param.getGroupBBSId())) {
            params.add(new BasicNameValuePair("bbsid", param.getGroupBBSId()));
        }
        if (!StringUtils2.isEmpty(param.getPuid())) {
            params.add(new BasicNameValuePair("puid", param.getPuid()));
        }
        if (!StringUtils2.isEmpty(param.getFolderId())) {
            params.add(new BasicNameValuePair("folderId", param.getFolderId()));
        }
        return params;
    }

    /**
     * Wraps a string as a UTF-8 text part and returns null if StringBody throws
     * UnsupportedEncodingException.
     */
    private ContentBody buildStringPart(String value) {
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(value, Charset.forName("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringBody;
    }

    /**
     * Turns an image file into an in-memory JPEG part named by the current time in milliseconds.
     * It returns null for a blank path, a missing or non-regular file, an out-of-memory decode, or
     * when no bitmap is left after scaling and rotation.
     */
    private ContentBody buildImagePart(String path) {
        if (StringUtils3.isBlank(path) || !(new File(path).exists()) || !(new File(path).isFile())) {
            //如果路径为空或指向的不是文件，返回NULL
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = decodeSampled(path);
        } catch (OutOfMemoryError e) {
            // Decoding a large image can exhaust memory, so the error is logged, a garbage
            // collection is requested and the part is skipped.
            CommitLogger.log("TopicUploadTask", "out of memory");
            System.gc();
            return null;
        }
        bitmap = scaleBitmap(bitmap);
        bitmap = rotateBitmap(path, bitmap);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = compressToStream(bitmap);
        //根据时间给图片命名
        String fileName = System.currentTimeMillis() + ".jpg";
        ByteArrayBody byteArrayBody = new ByteArrayBody(stream.toByteArray(), fileName);
        // The bytes were already copied into the body, so the bitmap can be freed before
        // returning.
        bitmap.recycle();
        try {
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayBody;
    }

    private ByteArrayOutputStream compressToStream(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 45 out of 100 gives up detail in exchange for a smaller upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 45, stream);
        return stream;
    }

    /**
     * Reads only the bounds first, then decodes with an integer sample size taken from the shorter
     * side divided by 1080. Example: a 3000x4000 portrait image gives 3000/1080 = 2, so it decodes
     * at about 1500x2000. A 2000x1000 landscape image has a height of 1000, which does not exceed
     * 1080, so the scale stays 1.
     */
    public Bitmap decodeSampled(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, opt);
        int srcWidth = opt.outWidth;
        int srcHeight = opt.outHeight;
        int scale = 1;
        if (srcHeight < srcWidth) {
            if (srcHeight > MAX_IMAGE_SIZE) {
                scale = srcHeight / MAX_IMAGE_SIZE;
            }
        } else {
            if (srcWidth > MAX_IMAGE_SIZE) {
                scale = srcWidth / MAX_IMAGE_SIZE;
            }
        }
        // The bounds pass is done, and without turning this flag off the second decode would again
        // return no pixels.
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = scale;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, opt);
        return bitmap;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (callback != null) {
            // Only the first progress value is forwarded.
            callback.onUpdateProgress(values[0]);
        }
    }

    /**
     * 解析上传返回的结果
     */
    private TData<TopicEditResult> parseResult(String result) {
        // Starts as a non-null container so the empty-body and parse-error branches can fill it
        // in.
        TData<TopicEditResult> data = new TData<TopicEditResult>();

        if (StringUtils2.isEmpty(result)) {
            data.setResult(0);
            data.setErrorMsg("抱歉，话题发表失败~~(>_<)~~，请稍后再试");
        } else {
            try {
                // Builds a runtime type for TData<TopicEditResult> so Gson fills the generic
                // payload as TopicEditResult rather than as a generic map.
                ParameterizedType dataType = newParameterizedType(TData.class,
                        TopicEditResult.class);
                Gson gson = GsonHelper.getGson();
                data = (TData<TopicEditResult>) (!(gson instanceof Gson) ? gson.fromJson(result, dataType)
                        : NBSGsonInstrumentation.fromJson(gson, result, dataType));
            } catch (Exception ex) {
                // Malformed JSON leaves the earlier empty container in place, marked result 0 with
                // the localized JSON-error message.
                data.setResult(0);
                data.setErrorMsg(context.getString(R.string.exception_data_json_error));
            }
        }
        // The raw response is stored with the parsed fields, and the null check covers a parse
        // that yields no object.
        if (data != null) {
            data.setJson(result);
        }
        return data;
    }

    @Override
    public void onPostExecute(TData<TopicEditResult> result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }

    /**
     * 设置回调函数对象
     */
    @Override
    public void setTaskCallback(TaskCallback callback) {
        this.callback = callback;
    }

    /**
     * 旋转Bitmap
     */
    private Bitmap rotateBitmap(String path, Bitmap bitmap) {
        // Only a positive EXIF rotation produces a new rotated bitmap, and the source is recycled
        // because only the copy is returned.
        int rotationDegrees = ExifHelper.getRotationDegrees(path);
        if (rotationDegrees > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return rotatedBitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * After sampling, scales the shorter side down to 1080 when it exceeds that cap; for example,
     * 1500x2000 becomes width 1080 through scaleToWidth. Returns null for a null or recycled
     * input.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (height < width) {
            if (height > MAX_IMAGE_SIZE) {
                bitmap = BitmapScaler.scaleToHeight(bitmap, MAX_IMAGE_SIZE);
            }
        } else {
            if (width > MAX_IMAGE_SIZE) {
                bitmap = BitmapScaler.scaleToWidth(bitmap, MAX_IMAGE_SIZE);
            }
        }
        return bitmap;
    }

    /**
     * Pairs a raw class with type arguments, and parseResult uses it to describe
     * TData<TopicEditResult>.
     */
    public static ParameterizedType newParameterizedType(Class<?> rawType,
                                                         Type... typeArguments) {
        return new ParameterizedTypeImpl4(typeArguments, rawType);
    }

}
