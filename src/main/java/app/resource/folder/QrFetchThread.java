/*
 * Background thread that downloads the QR image bytes from the class info's URL and posts a
 * QrImageLoader with them to the activity's handler, where the image is set.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.CourseQrCodeActivity;

import app.common.util.NetworkUtils2;

public class QrFetchThread extends Thread {
    public final CourseQrCodeActivity activity;

    public QrFetchThread(CourseQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No download is started for a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        try {
            byte[] data = NetworkUtils2.downloadBytes(CourseQrCodeActivity.getClazzInfo(activity).getCls2dbcurl());
            CourseQrCodeActivity.getHandler(activity).post(new QrImageLoader(this, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
