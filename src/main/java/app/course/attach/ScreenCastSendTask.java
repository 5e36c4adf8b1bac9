/*
 * Issues a GET to the URL that ApiUrls.getCourseChapterToScreenUrl builds from two text values and
 * three numbers. All five values are fixed at construction, so each run of one task sends the same
 * request. The response is discarded, and encoding or network errors are only printed, so the
 * caller gets no result either way.
 */
package app.course.attach;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;

import java.io.UnsupportedEncodingException;

public class ScreenCastSendTask implements Runnable {
    public final RequestSender owner;
    public final String firstText;
    public final String secondText;
    public final int firstNumber;
    public final int secondNumber;
    public final int thirdNumber;

    public ScreenCastSendTask(RequestSender owner,
                              String firstText,
                              String secondText,
                              int firstNumber,
                              int secondNumber,
                              int thirdNumber) {
        this.owner = owner;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
    }

    @Override
    public void run() {
        try {
            String url = ApiUrls.getCourseChapterToScreenUrl(
                    this.firstText, this.secondText,
                    this.firstNumber, this.secondNumber, this.thirdNumber);
            NetworkUtils2.get(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
