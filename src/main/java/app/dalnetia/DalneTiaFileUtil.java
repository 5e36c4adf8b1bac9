/*
 * Null never counts as a cloud file. Otherwise the test is only whether share info is absent.
 */
package app.dalnetia;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * Tells the personal cloud disk from the shared folders: a file or folder of the personal cloud
 * carries no share info, while a shared one does.
 */
public class DalneTiaFileUtil {

    public static boolean isCloudFile(DalneTiaFile1 file) {
        return file != null && file.getShareInfo() == null;
    }
}
