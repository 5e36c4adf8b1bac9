/*
 * A File that also carries import and upload state.
 */
package com.elnoren.bookshelf.imports;

import java.io.File;

/**
 * A file chosen for import or upload, with its upload state (0 waiting, 1 uploading) and whether it was imported.
 */
public class ImportFileInfo extends File {

    private int type;
    /**
     * Stored as given; nothing here checks it against the states above.
     */
    private int upload;
    /**
     * Set by FileImportTask for each file it handles.
     */
    private boolean imported;

    public ImportFileInfo(String path) {
        super(path);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public boolean isImported() {
        return imported;
    }

    public void setImported(boolean imported) {
        this.imported = imported;
    }
}
