/*
 * Background thread that loads one journal's detail and reports through the fragment's handler. It
 * records the URL on the fragment, fetches the detail with the fragment's journal info and
 * parameters, posts message 4 with the journal info, shows that info, then posts message 3 with
 * the fetched detail-URL info. Any exception prints its stack trace and skips every later step.
 */
package app.scholarship.async;

import android.util.Log;

import app.common.scholarship.service.BookDetailService;
import app.common.util.StringUtils3;

import com.fanzhou.document.BookDetailUrlInfo;
import com.fanzhou.scholarship.ui.JournalDetailActivity.JournalDetailFragment;

public class JournalDetailLoadThread extends Thread {

    public final JournalDetailFragment holder;
    public final String detailUrl;

    public JournalDetailLoadThread(JournalDetailFragment holder, String detailUrl) {
        this.holder = holder;
        this.detailUrl = detailUrl;
    }

    @Override
    public void run() {
        try {
            Log.w("detail", "phone's detailUrl = " + detailUrl);
            JournalDetailFragment.saveDetailUrl(holder, detailUrl);
            // The service receives the fragment's own journal info object, and the steps below
            // read from that same object.
            BookDetailUrlInfo bookDetailUrlInfo = BookDetailService.loadDetail(detailUrl,
                    JournalDetailFragment.getJournalInfo(holder),
                    true,
                    JournalDetailFragment.getDetailParams(holder));
            // Message 4 goes out before message 3, so the handler gets the journal info ahead of
            // the detail-URL result.
            JournalDetailFragment.getHandler(holder).obtainMessage(4, JournalDetailFragment.getJournalInfo(holder)).sendToTarget();

            if (!StringUtils3.isEmpty(JournalDetailFragment.getJournalInfo(holder).getDetailUrl())) {
                JournalDetailFragment.getJournalInfo(holder).setDetailUrl(JournalDetailFragment.getJournalInfo(holder).getDetailUrl());
            }
            JournalDetailFragment.showJournalInfo(holder, JournalDetailFragment.getJournalInfo(holder));

            JournalDetailFragment.getHandler(holder).obtainMessage(3, bookDetailUrlInfo).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
