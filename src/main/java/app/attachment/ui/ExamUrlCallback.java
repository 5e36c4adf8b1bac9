/*
 * Drives a TopicLoader request that fetches an exam value before a course test opens. onStart
 * shows the loader's dialog, and either outcome opens the test and then dismisses that dialog.
 */
package app.attachment.ui;

import android.content.Context;

import com.elnoren.mobile.chat.bean.AttCourseCeyan;
import app.group.reply.TopicLoader;

public final class ExamUrlCallback implements TopicLoader.LoadCallback {

    private final TopicLoader loader;
    private final Context context;
    private final String url;
    private final AttCourseCeyan ceyan;

    public ExamUrlCallback(TopicLoader loader, Context context, String url, AttCourseCeyan ceyan) {
        this.loader = loader;
        this.context = context;
        this.url = url;
        this.ceyan = ceyan;
    }

    @Override
    public void onError(String msg) {
        // An error still opens the test, with the url left unchanged.
        AttachmentOpener.openCourseTest(context, url, ceyan);
        loader.dismissDialog();
    }

    @Override
    public void onStart() {
        loader.showDialog(context);
    }

    @Override
    public void onSuccess(String examEnt) {
        // The value is appended with "&", so url must already carry a query string; e.g. "t?id=1"
        // with "k" becomes "t?id=1&examEnc=k".
        AttachmentOpener.openCourseTest(context, url + "&examEnc=" + examEnt, ceyan);
        loader.dismissDialog();
    }
}
