package app.dalnetia.upload;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Parses the import CRC lookup body as FileCrcResponse using the shared Gson instance.
 */
public class ImportCrcConverter extends TypeToken<FileCrcResponse> {
    public final ImportFileUploader importer;

    public ImportCrcConverter(ImportFileUploader importer) {
        this.importer = importer;
    }

    @Override
    public FileCrcResponse parseBody(ResponseBody responseBody) throws IOException {
        // The body can be consumed only once; it is read fully into memory.
        String json = responseBody.string();
        Gson gson = GsonHelper.getGson();
        FileCrcResponse crcResponse = gson.fromJson(json, FileCrcResponse.class);
        return crcResponse;
    }
}
