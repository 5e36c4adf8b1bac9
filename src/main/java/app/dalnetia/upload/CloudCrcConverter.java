package app.dalnetia.upload;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Parses the CRC lookup body as FileCrcResponse with the shared Gson instance.
 */
public class CloudCrcConverter extends TypeToken<FileCrcResponse> {
    public final FileUploader uploader;

    public CloudCrcConverter(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public FileCrcResponse parseBody(ResponseBody responseBody) throws IOException {
        // string() reads the whole body into memory and can be called only once per body.
        String json = responseBody.string();
        Gson gson = GsonHelper.getGson();
        FileCrcResponse crcResponse = gson.fromJson(json, FileCrcResponse.class);
        return crcResponse;
    }
}
