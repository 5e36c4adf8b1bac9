package app.dalnetia.upload;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;

/**
 * Relays the reply from the share-folder CRC registration. Only successful data is forwarded;
 * loading and error states are ignored.
 */
public class UploadResponseObserver implements Observer<Resource2<CloudUploadResponse>> {
    public final Observer observer;
    public final ImportFileUploader importer;

    public UploadResponseObserver(ImportFileUploader importer, Observer observer) {
        this.importer = importer;
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudUploadResponse> response) {
        // Dereferences response without a null check, despite the @Nullable annotation.
        if (response.isLoading()) {

        } else if (response.isSuccess()) {
            if (response.data != null) {
                importer.dispatchUploadResponse(importer, response.data, observer);
            }
        } else if (response.isError()) {

        }
    }
}
