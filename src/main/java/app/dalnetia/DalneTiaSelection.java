/*
 * Mutable holder for one picked file and a picked list of files; the two fields are independent,
 * start null, and are stored by reference without copying.
 */
package app.dalnetia;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.List;

public class DalneTiaSelection {
    private DalneTiaFile1 selectedFile;
    private List<DalneTiaFile1> selectedFiles;

    public DalneTiaFile1 getSelectedFile() {
        return selectedFile;
    }

    public List<DalneTiaFile1> getSelectedFiles() {
        return selectedFiles;
    }

    public void setSelectedFile(DalneTiaFile1 selectedFile) {
        this.selectedFile = selectedFile;
    }

    public void setSelectedFiles(List<DalneTiaFile1> selectedFiles) {
        this.selectedFiles = selectedFiles;
    }
}
