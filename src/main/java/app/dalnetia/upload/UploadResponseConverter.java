package app.dalnetia.upload;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Parses the CRC registration reply as CloudUploadResponse using the shared Gson instance.
 */
public class UploadResponseConverter extends TypeToken<CloudUploadResponse> {
    public final ImportFileUploader importer;

    public UploadResponseConverter(ImportFileUploader importer) {
        this.importer = importer;
    }

    @Override
    public CloudUploadResponse parseBody(ResponseBody responseBody) throws IOException {
        // The body is read fully and only once; a malformed payload surfaces as a Gson exception.
        String json = responseBody.string();
        Gson gson = GsonHelper.getGson();
        CloudUploadResponse crcResponse = gson.fromJson(json, CloudUploadResponse.class);
        return crcResponse;
    }
}
