/*
 * Background thread that fetches the detail URL entries for the helper's detail URL and type into
 * a new list. It then posts that list to the helper's handler as message 0 for the UI side to use.
 * Any exception is printed and no message is sent, so the handler receives nothing on failure.
 */
package app.scholarship.async;

import android.util.Log;

import com.fanzhou.document.BookDetailUrlInfo;
import com.fanzhou.scholarship.ui.BookDetailActivity;

import java.util.ArrayList;

import app.common.scholarship.service.BookDetailService;

public class DetailUrlFetchThread extends Thread {

    public final BookDetailActivity.DetailHelper detailActivity;

    public DetailUrlFetchThread(BookDetailActivity.DetailHelper detailActivity) {
        super();
        this.detailActivity = detailActivity;
    }

    @Override
    public void run() {
        try {
            ArrayList<BookDetailUrlInfo> detailUrlInfos = new ArrayList<BookDetailUrlInfo>();
            Log.d("wsg", "phone's detailUrl = " + BookDetailActivity.DetailHelper.getDetailUrl(detailActivity));
            BookDetailService.fetchDetailUrls(BookDetailActivity.DetailHelper.getDetailUrl(detailActivity), detailUrlInfos, BookDetailActivity.DetailHelper.getDetailType(detailActivity));
            BookDetailActivity.DetailHelper.getHandler(detailActivity).obtainMessage(0, detailUrlInfos).sendToTarget();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
