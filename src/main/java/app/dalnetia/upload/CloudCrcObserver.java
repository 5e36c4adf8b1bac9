package app.dalnetia.upload;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;

import java.io.File;

/**
 * Relays the CRC lookup result to FileUploader. Only a successful response with data moves on;
 * loading and error states are dropped, so the caller's observer is never notified of them.
 */
public class CloudCrcObserver implements Observer<Resource2<FileCrcResponse>> {
    public final Observer observer;
    public final File file;
    public final FileUploader uploader;

    public CloudCrcObserver(FileUploader uploader, File file, Observer observer) {
        this.uploader = uploader;
        this.file = file;
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<FileCrcResponse> response) {
        // Dereferences response directly, so a null emission despite @Nullable would throw here.
        if (response.isSuccess() && response.data != null) {
            FileUploader.dispatchCrcResponse(uploader, file, response.data, observer);
        }
    }
}
