package com.fanzhou.scholarship.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.R;
import com.fanzhou.document.BookDetailUrlInfo;
import com.fanzhou.document.SearchResultInfo;

import java.util.ArrayList;
import java.util.List;

import app.common.scholarship.service.BookDetailService;
import app.common.util.ToastUtils2;

/**
 * Details of one journal shared from elsewhere (a message or a shared link): its detail address
 * comes as "d", its dx number as "dxid"; the journal and its reading link are asked for there.
 */
public class JournalDetailActivity extends FragmentActivity {

    /** The journal's detail address as shared ("d"). */
    public static final String EXTRA_ID = "d";
    public static final String ARG_D = EXTRA_ID;
    /** The journal's dx number. */
    public static final String EXTRA_DXID = "dxid";
    public static final String ARG_DX_NUMBER = EXTRA_DXID;
    /** Where the screen was opened from: 3 a shared journal. */
    public static final String EXTRA_FROM = "type";
    public static final String ARG_TYPE = EXTRA_FROM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.elnoren.mobile.R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            JournalDetailFragment fragment = new JournalDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(com.elnoren.mobile.R.id.container, fragment).commit();
        }
    }

    /**
     * The detail page: fetches the journal's detail answer off the UI thread and shows the journal
     * with its reading link when the answer arrives (message 0).
     */
    public static class JournalDetailFragment extends Fragment implements View.OnClickListener {

        private Handler handler;
        private String detailUrl;
        private int detailType;
        private BookDetailUrlInfo urlInfo;
        private TextView titleView;
        private TextView authorView;
        private TextView infoView;
        private TextView introduceView;
        private ProgressBar progressBar;
        private View readButton;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.book_detail, container, false);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            authorView = (TextView) view.findViewById(R.id.tvAuthor);
            infoView = (TextView) view.findViewById(R.id.tvInfo);
            introduceView = (TextView) view.findViewById(R.id.tvIntroduce);
            progressBar = (ProgressBar) view.findViewById(R.id.pbWait);
            readButton = view.findViewById(R.id.btnRead);
            view.findViewById(R.id.btnRecommend).setVisibility(View.GONE);
            view.findViewById(R.id.vDownload).setVisibility(View.GONE);
            readButton.setVisibility(View.GONE);
            readButton.setOnClickListener(this);
            view.findViewById(R.id.btnBack).setOnClickListener(this);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (getActivity() != null && msg.what == 0) {
                        onDetailLoaded((List<BookDetailUrlInfo>) msg.obj);
                    }
                }
            };
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            detailType = args.getInt(EXTRA_FROM);
            CharSequence d = args.getCharSequence(EXTRA_ID);
            detailUrl = d != null ? d.toString() : null;
            if (TextUtils.isEmpty(detailUrl)) {
                ToastUtils2.showToast(getActivity(), R.string.book_detail_load_failed);
                getActivity().finish();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            new Thread() {
                @Override
                public void run() {
                    ArrayList<BookDetailUrlInfo> infos = new ArrayList<>();
                    try {
                        BookDetailService.fetchDetailUrls(detailUrl, infos, detailType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.obtainMessage(0, infos).sendToTarget();
                }
            }.start();
        }

        private void onDetailLoaded(List<BookDetailUrlInfo> infos) {
            progressBar.setVisibility(View.GONE);
            if (infos == null || infos.isEmpty()) {
                ToastUtils2.showToast(getActivity(), R.string.book_detail_load_failed);
                return;
            }
            urlInfo = infos.get(0);
            SearchResultInfo journal = urlInfo.getBook();
            if (journal != null) {
                titleView.setText(journal.getTitle());
                authorView.setText(journal.getAuthor());
                StringBuilder info = new StringBuilder();
                if (!TextUtils.isEmpty(journal.getPublisher())) {
                    info.append(journal.getPublisher());
                }
                if (!TextUtils.isEmpty(journal.getYear())) {
                    info.append(info.length() > 0 ? "\n" : "").append(journal.getYear());
                }
                infoView.setText(info);
                introduceView.setText(journal.getIntroduce());
            }
            readButton.setVisibility(TextUtils.isEmpty(getReadUrl()) ? View.GONE : View.VISIBLE);
        }

        private String getReadUrl() {
            if (!TextUtils.isEmpty(urlInfo.getReadurl())) {
                return urlInfo.getReadurl();
            }
            return urlInfo.getBook() != null ? urlInfo.getBook().getReadUrl() : null;
        }

        @Override
        public void onClick(View v) {
            if (v == readButton) {
                WebViewerParams params = new WebViewerParams();
                params.setUrl(getReadUrl());
                params.setTitle(titleView.getText().toString());
                Intent intent = new Intent(getActivity(), WebAppViewerActivity.class);
                intent.putExtra("webViewerParams", params);
                startActivity(intent);
            } else {
                getActivity().onBackPressed();
            }
        }

        @Override
        public void onDestroy() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            super.onDestroy();
        }
    }
}
