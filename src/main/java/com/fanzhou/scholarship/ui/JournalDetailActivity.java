/*
 * Hosts a fragment that shows one journal, fetched by its detail address, and offers a
 * consultation dialog. The activity adds the fragment only on a fresh start, keeps a reference
 * whenever it attaches, and feeds every touch to the fragment's swipe detector. The fragment reads
 * its arguments in onActivityCreated, starts JournalDetailLoadThread and handles its messages on a
 * main-thread handler. JournalDetailHelper owns the consult dialog and a second handler that
 * reports the sending result. Classes elsewhere reach private state through the static accessors.
 */
package com.fanzhou.scholarship.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.R;
import com.fanzhou.document.BookDetailUrlInfo;
import com.fanzhou.document.SearchResultInfo;

import app.common.util.AtParser;
import app.common.util.ToastUtils2;
import app.scholarship.async.JournalDetailBackClickListener;
import app.scholarship.async.JournalDetailHideTask;
import app.scholarship.async.JournalDetailLoadThread;
import app.scholarship.async.VerifyClickListener;
import app.scholarship.async.VerifyCodeHolder;
import app.scholarship.async.VerifyThread;
import scholarship.model.CodeNameHolder;

/**
 * Details of one journal shared from elsewhere (a message or a shared link): its detail address
 * comes as "d", its dx number as "dxid"; the journal and its reading link are asked for there.
 */
public class JournalDetailActivity extends FragmentActivity {

    /** The journal's detail address as shared ("d"). */
    public static final String EXTRA_ID = "d";
    /**
     * The ARG_ names are aliases of the EXTRA_ keys, so either names the same argument.
     */
    public static final String ARG_D = EXTRA_ID;
    /** The journal's dx number. */
    public static final String EXTRA_DXID = "dxid";
    public static final String ARG_DX_NUMBER = EXTRA_DXID;
    /** Where the screen was opened from: 3 a shared journal. */
    public static final String EXTRA_FROM = "type";
    public static final String ARG_TYPE = EXTRA_FROM;
    /** Where the parameters of a consult link start: they go after the consult submit address. */
    public static final String CONSULT_URL_MARKER = "?";

    /**
     * Set in onAttachFragment; null until the fragment attaches.
     */
    private JournalDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.elnoren.mobile.R.layout.activity_fragment_host);
        // After a restore the fragment manager brings the fragment back, so adding one again would
        // stack a second copy.
        if (savedInstanceState == null) {
            JournalDetailFragment fragment = new JournalDetailFragment();
            // The intent's extras become the fragment's arguments, which is where the keys above
            // are read.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(com.elnoren.mobile.R.id.container, fragment).commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof JournalDetailFragment) {
            // Runs for a new fragment and a restored one alike, so the reference is set either
            // way.
            detailFragment = (JournalDetailFragment) fragment;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before the fragment's view exists the detector is null, and touches pass through without
        // it.
        if (detailFragment != null && detailFragment.swipeDetector != null) {
            detailFragment.swipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The consultation of the journal shown: the email (unless one is kept) and the captcha are
     * typed in a dialog, then VerifyThread sends them to the journal's consult link, its answer
     * told here (message 1 sent, 2 failed).
     */
    public static class JournalDetailHelper {

        /**
         * The fragment whose activity and detail address the consultation uses.
         */
        private final JournalDetailFragment fragment;
        private final Handler handler;
        private VerifyCodeHolder verifyCodeHolder;
        /**
         * Set and read by other classes through the static accessors.
         */
        private String consultUrl;
        /**
         * The email typed in the dialog, or null when the kept one was used.
         */
        private String email;
        private final ConsultVerifier verifier = new ConsultVerifier();

        /** Checks the account a consultation is answered to: code 0, with the reason, stops it. */
        public static class ConsultVerifier {
            /**
             * keys[0] is the email, and it must be non-null and pass AtParser.isValidEmail. A
             * valid email gives code 1 with the email as name; otherwise the result has code 0
             * with the prompt text as name.
             */
            public CodeNameHolder verify(Object[] keys) {
                CodeNameHolder result = new CodeNameHolder();
                boolean valid = keys[0] != null && AtParser.isValidEmail(keys[0].toString());
                result.setCode(valid ? 1 : 0);
                result.setName(valid ? keys[0].toString() : "请输入正确的邮箱地址");
                return result;
            }
        }

        public JournalDetailHelper(JournalDetailFragment fragment) {
            this.fragment = fragment;
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // A reply that arrives after the fragment has left its activity is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    // Only a successful send (1) with a typed email stores that email in private
                    // preferences; msg.obj is shown as a toast in either case.
                    if (msg.what == 1 && email != null) {
                        getActivity().getSharedPreferences("scholarship_delivery", MODE_PRIVATE).edit().putString("email", email).apply();
                    }
                    ToastUtils2.showText(getActivity(), (String) msg.obj);
                }
            };
        }

        /**
         * Null whenever the fragment is not attached.
         */
        public FragmentActivity getActivity() {
            return fragment.getActivity();
        }

        public static VerifyCodeHolder getVerifyCodeHolder(JournalDetailHelper host) {
            return host.verifyCodeHolder;
        }

        public static String getConsultUrl(JournalDetailHelper host) {
            return host.consultUrl;
        }

        public static void setConsultUrl(JournalDetailHelper host, String url) {
            host.consultUrl = url;
        }

        public static ConsultVerifier getVerifier(JournalDetailHelper host) {
            return host.verifier;
        }

        public static Handler getHandler(JournalDetailHelper host) {
            return host.handler;
        }

        public static String getDetailUrl(JournalDetailHelper host) {
            return host.fragment.detailUrl;
        }

        /** Sends the consultation to email (the kept one when null) with the captcha code. */
        public static void submitConsultation(JournalDetailHelper host, String email, String code) {
            // Kept so the handler knows whether there is a typed email to save.
            host.email = email;
            new VerifyThread(host, email != null ? email : SearchBookActivity.getDeliveryEmail(host.getActivity()), code).start();
        }

        public void showDialog() {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.scholarship_verify_dialog, null);
            // The holder is kept so other classes can read the captcha view through
            // getVerifyCodeHolder.
            verifyCodeHolder = SearchBookActivity.bindVerifyView(view);
            // When an email is already kept, the listener is told to skip the email field.
            boolean skipEmail = SearchBookActivity.getDeliveryEmail(getActivity()) != null;
            SearchBookActivity.showVerifyDialog(getActivity(), view,
                    new VerifyClickListener(this, skipEmail, (EditText) view.findViewById(R.id.etEmail)));
        }
    }

    /**
     * The detail page: fetches the journal's detail answer off the UI thread
     * (JournalDetailLoadThread) and shows the journal (message 4), then its reading link (message 3).
     */
    public static class JournalDetailFragment extends Fragment implements View.OnClickListener {

        /**
         * Created in onActivityCreated; the loader thread and showJournalInfo post to it.
         */
        private Handler handler;
        private String detailUrl;
        /**
         * The origin code from "type"; 0 when the argument is absent.
         */
        private int detailType;
        private BookDetailUrlInfo urlInfo;
        /**
         * One object shared with the loader through getJournalInfo.
         */
        private final SearchResultInfo journalInfo = new SearchResultInfo();
        private JournalDetailHelper consultHelper;
        private View consultButton;
        /**
         * Package-visible so the host activity can feed it touches; made in onCreateView.
         */
        GestureDetector swipeDetector;

        public static void saveDetailUrl(JournalDetailFragment holder, String url) {
            holder.detailUrl = url;
        }

        public static SearchResultInfo getJournalInfo(JournalDetailFragment holder) {
            return holder.journalInfo;
        }

        public static int getDetailParams(JournalDetailFragment holder) {
            return holder.detailType;
        }

        public static Handler getHandler(JournalDetailFragment holder) {
            return holder.handler;
        }

        /** Called off the UI thread once the journal is known: the consultation is offered for it. */
        public static void showJournalInfo(final JournalDetailFragment holder, final SearchResultInfo info) {
            // Posted so the view change runs on the main thread; the consult button shows only for
            // a journal with a title.
            holder.handler.post(new Runnable() {
                @Override
                public void run() {
                    holder.consultButton.setVisibility(TextUtils.isEmpty(info.getTitle()) ? View.GONE : View.VISIBLE);
                }
            });
        }
        private TextView titleView;
        private TextView authorView;
        private TextView infoView;
        private TextView introduceView;
        private ProgressBar progressBar;
        private View readButton;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Reuses the book detail layout and hides the parts a journal doesn't use.
            View view = inflater.inflate(R.layout.book_detail, container, false);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            authorView = (TextView) view.findViewById(R.id.tvAuthor);
            infoView = (TextView) view.findViewById(R.id.tvInfo);
            introduceView = (TextView) view.findViewById(R.id.tvIntroduce);
            progressBar = (ProgressBar) view.findViewById(R.id.pbWait);
            readButton = view.findViewById(R.id.btnRead);
            view.findViewById(R.id.btnRecommend).setVisibility(View.GONE);
            view.findViewById(R.id.vDownload).setVisibility(View.GONE);
            // The read button stays hidden until a read link is known.
            readButton.setVisibility(View.GONE);
            readButton.setOnClickListener(this);
            consultButton = view.findViewById(R.id.btnConsult);
            consultButton.setOnClickListener(this);
            // A new helper is made for each view, tied to this fragment.
            consultHelper = new JournalDetailHelper(this);
            view.findViewById(R.id.btnBack).setOnClickListener(new JournalDetailBackClickListener(this));
            swipeDetector = new GestureDetector(inflater.getContext(), new JournalDetailHideTask(this, inflater.getContext()));
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The handler is made here, before the loader starts, so the loader's first message
            // has a target.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (msg.what == 4) {
                        showJournal((SearchResultInfo) msg.obj);
                    } else if (msg.what == 3) {
                        onDetailLoaded((BookDetailUrlInfo) msg.obj);
                    }
                }
            };
            // With no arguments an empty bundle is used, which then fails the address check below.
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            detailType = args.getInt(EXTRA_FROM);
            // Read as a CharSequence, so a String extra works too.
            CharSequence d = args.getCharSequence(EXTRA_ID);
            detailUrl = d != null ? d.toString() : null;
            // Without an address nothing can load: a toast shows, the activity closes, and no
            // thread starts.
            if (TextUtils.isEmpty(detailUrl)) {
                ToastUtils2.showToast(getActivity(), R.string.book_detail_load_failed);
                getActivity().finish();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            new JournalDetailLoadThread(this, detailUrl).start();
        }

        private void onDetailLoaded(BookDetailUrlInfo info) {
            progressBar.setVisibility(View.GONE);
            // A failed load leaves the read button hidden.
            if (info == null) {
                ToastUtils2.showToast(getActivity(), R.string.book_detail_load_failed);
                return;
            }
            // urlInfo is set before getReadUrl runs, and that method depends on it.
            urlInfo = info;
            readButton.setVisibility(TextUtils.isEmpty(getReadUrl()) ? View.GONE : View.VISIBLE);
        }

        private void showJournal(SearchResultInfo journal) {
            // A journal with no title leaves all the views as laid out.
            if (!TextUtils.isEmpty(journal.getTitle())) {
                titleView.setText(journal.getTitle());
                authorView.setText(journal.getAuthor());
                StringBuilder info = new StringBuilder();
                if (!TextUtils.isEmpty(journal.getPublisher())) {
                    info.append(journal.getPublisher());
                }
                if (!TextUtils.isEmpty(journal.getYear())) {
                    // Publisher and year go on separate lines; either one alone is shown without a
                    // line break.
                    info.append(info.length() > 0 ? "\n" : "").append(journal.getYear());
                }
                infoView.setText(info);
                introduceView.setText(journal.getIntroduce());
            }
        }

        private String getReadUrl() {
            // The answer's own read link comes first; otherwise the book's read link is used, or
            // null when there is no book.
            if (!TextUtils.isEmpty(urlInfo.getReadurl())) {
                return urlInfo.getReadurl();
            }
            return urlInfo.getBook() != null ? urlInfo.getBook().getReadUrl() : null;
        }

        @Override
        public void onClick(View v) {
            // readButton becomes visible only after urlInfo is set, so getReadUrl has its data
            // here.
            if (v == readButton) {
                WebViewerParams params = new WebViewerParams();
                params.setUrl(getReadUrl());
                params.setTitle(titleView.getText().toString());
                Intent intent = new Intent(getActivity(), WebAppViewerActivity.class);
                intent.putExtra("webViewerParams", params);
                startActivity(intent);
            } else if (v == consultButton) {
                consultHelper.showDialog();
            }
        }

        @Override
        public void onDestroy() {
            // handler is still null if the fragment is destroyed before onActivityCreated.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            super.onDestroy();
        }
    }
}
