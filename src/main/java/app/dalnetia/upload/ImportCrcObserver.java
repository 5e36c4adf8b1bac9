package app.dalnetia.upload;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;

/**
 * Relays the share-folder CRC lookup to ImportFileUploader. Loading and error states are ignored
 * on purpose, so only successful data continues.
 */
public class ImportCrcObserver implements Observer<Resource2<FileCrcResponse>> {
    public final LifecycleOwner owner;
    public final Observer observer;
    public final DalneTiaFile1 file;
    public final ImportFileUploader importer;
    public final ImportFileInfo info;

    public ImportCrcObserver(ImportFileUploader importer, LifecycleOwner owner, ImportFileInfo info, DalneTiaFile1 file, Observer observer) {
        this.importer = importer;
        this.owner = owner;
        this.info = info;
        this.file = file;
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<FileCrcResponse> response) {
        // Dereferences response without a null check, despite the @Nullable annotation.
        if (response.isLoading()) {

        } else if (response.isSuccess()) {
            if (response.data != null) {
                // Calls a static method through the instance; the explicit importer argument is
                // the one that is actually used.
                importer.dispatchImportCrc(importer, owner, info, response.data, file, observer);
            }
        } else if (response.isError()) {

        }
    }
}
