/*
 * Shows a received notice by nesting the parent detail view inside a layout with a title bar and a
 * reply bar. The bar buttons share one WebPageClickListener, and the right title button opens a
 * reply menu whose SpeakerPanelCallback picks reply, reply to all or forward. Replying first
 * fetches the notice's people through loadPersonnel, which runs a DataLoader, parses the JSON into
 * TData and calls the given task's hooks by hand. Editors start for a result, and onActivityResult
 * reloads the notice after a successful reply or forward. The static accessors take the fragment
 * as an argument and reach its fields and actions from outside.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticeDetailsPersonnel;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;
import com.elnoren.mobile.resource.ResNotice;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.urls.ApiUrls;
import app.common.task.BaseAsyncTask;
import app.notice.listeners.ReplyMenuPopup;
import app.resource.ui.ResourceCollectHelper;

/**
 * 收到的通知详情: the notice detail with its title bar and reply bar; praises, shares, collects
 * and forwards the notice, and replies to its sender or to all its receivers.
 */
public class NoticeReceiverFragment extends NoticeDetailFragment {
    /**
     * Loader id for the personnel request; onLoadFinished destroys the loader under this id as
     * soon as an answer arrives.
     */
    public static final int LOADER_PERSONNEL = 6;
    /** Catalog id of a notice kept as a resource (Resource reads it as ResNotice). */
    public static final String CATAID_NOTICE = "100000023";

    /**
     * People of the notice, set only through setPersonnelDetails or setPersonnel; null until one
     * of them is called.
     */
    public NoticeDetailsPersonnel personnel;
    public View reloadView;
    public View praiseButton;
    public View shareButton;
    public TextView replyTextView;
    public View selectImageButton;
    public View smiliesButton;
    public View divider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_receiver, container, false);
        ViewGroup detailContainer = (ViewGroup) view.findViewById(R.id.notice_detail_container);
        detailContainer.addView(super.onCreateView(inflater, detailContainer, savedInstanceState), 0);
        reloadView = view.findViewById(R.id.viewReload);
        praiseButton = view.findViewById(R.id.btn_notice_praise);
        shareButton = view.findViewById(R.id.btn_notice_share);
        replyTextView = (TextView) view.findViewById(R.id.tv_notice_reply);
        selectImageButton = view.findViewById(R.id.btn_notice_select_image);
        smiliesButton = view.findViewById(R.id.btn_notice_smilies);
        divider = view.findViewById(R.id.notice_reply_divider);

        // One listener instance serves the back, reload, praise, share, reply, image and smilies
        // views.
        WebPageClickListener clickListener = new WebPageClickListener(this);
        view.findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        reloadView.setOnClickListener(clickListener);
        praiseButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        replyTextView.setOnClickListener(clickListener);
        selectImageButton.setOnClickListener(clickListener);
        smiliesButton.setOnClickListener(clickListener);
        view.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyMenu(v);
            }
        });
        // A tap collects the notice into a chosen folder; a long press collects it at the top level.
        collectButton.setOnClickListener(new ResourcePickClick(this));
        collectButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // While the notice is still null the long press does nothing, yet returning true
                // still consumes it, so no tap follows the press.
                if (notice != null) {
                    ResourceCollectHelper.collectResource(getActivity(), buildNoticeResource(NoticeReceiverFragment.this, notice),
                            new SubmitResultCallback(NoticeReceiverFragment.this));
                }
                return true;
            }
        });
        return view;
    }

    /** A reply sent from the editors (16, 17, 21) or a forwarded notice (18) reloads the notice. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles its own request codes first; a cancelled result or any other code
        // stops there.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == 16 || requestCode == 17 || requestCode == 18 || requestCode == 21)) {
            // The reload flag is set before refreshNotice so that the refresh runs with it.
            setNeedReload(this, true);
            refreshNotice(this);
        }
    }

    /** Reply, reply to all or forward, as picked in the reply menu. */
    public void showReplyMenu(View anchor) {
        // A new popup is built on every tap and shown at the bottom of the anchor's window with no
        // offset.
        ReplyMenuPopup popup = new ReplyMenuPopup(getActivity());
        popup.setListener(new SpeakerPanelCallback(this));
        popup.showAtLocation(anchor, android.view.Gravity.BOTTOM, 0, 0);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public NoticeInfo getNotice() {
        return notice;
    }

    public NoticeDetailsPersonnel getPersonnel() {
        return personnel;
    }

    public void setPersonnelDetails(NoticeDetailsPersonnel personnel) {
        this.personnel = personnel;
    }

    public static NoticeDetailsPersonnel getPersonnel(NoticeReceiverFragment f) {
        return f.personnel;
    }

    public static void setPersonnel(NoticeReceiverFragment f, NoticeDetailsPersonnel personnel) {
        f.personnel = personnel;
    }

    public static View getReloadView(NoticeReceiverFragment f) {
        return f.reloadView;
    }

    public static View getPraiseButton(NoticeReceiverFragment f) {
        return f.praiseButton;
    }

    public static View getDivider(NoticeReceiverFragment f) {
        return f.divider;
    }

    public static View getSelectImageButton(NoticeReceiverFragment f) {
        return f.selectImageButton;
    }

    public static View getSmiliesButton(NoticeReceiverFragment f) {
        return f.smiliesButton;
    }

    /** Opens the reply editor for the notice. */
    public static void openReplyEditor(NoticeReceiverFragment f) {
        Intent intent = new Intent(f.getActivity(), NoticeReplyEditorActivity.class);
        intent.putExtra("notice", f.notice);
        // Code 21 routes the editor's OK result to onActivityResult, which reloads the notice.
        f.startActivityForResult(intent, 21);
    }

    /** Opens the reply editor in the given mode (1 picks images, 3 shows the smilies). */
    public static void openReplyEditorWith(NoticeReceiverFragment f, int mode) {
        prepareReplyEditor(f, null, mode);
    }

    /** Sends the notice's title and link out through the system share sheet. */
    public static void forwardNotice(NoticeReceiverFragment f) {
        if (f.notice == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, f.notice.getTitle());
        // With title "Meeting" and share URL u the text is "Meeting u"; with no share URL it is
        // just "Meeting".
        String text = f.notice.getShareUrl() == null ? f.notice.getTitle() : f.notice.getTitle() + " " + f.notice.getShareUrl();
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system's default title on the share sheet.
        f.startActivity(Intent.createChooser(intent, null));
    }

    /** Replies to the sender: NoticeDataLoadTask builds the receivers and opens the editor. */
    public static void selectRecipients(NoticeReceiverFragment f) {
        // Two fresh SelPersonInfo objects go to the task for the receivers it builds.
        f.loadPersonnel(new NoticeDataLoadTask(f, new SelPersonInfo(), new SelPersonInfo()));
    }

    /** Replies to all: ReplyReceiverTask puts every receiver and copy-to in the editor. */
    public static void loadNoticePersonnel(NoticeReceiverFragment f) {
        f.loadPersonnel(new ReplyReceiverTask(f));
    }

    /** Forwards the notice as a new notice to receivers still to be picked. */
    public static void startReplyNotice(NoticeReceiverFragment f) {
        if (f.notice == null) {
            return;
        }
        Intent intent = new Intent(f.getActivity(), CreateNoticeActivity2.class);
        intent.putExtra("noticeInfo", f.notice);
        intent.putExtra("title", f.notice.getTitle());
        intent.putExtra("canChangeReceiver", true);
        // Code 18 makes a successful forward reload the notice in onActivityResult.
        f.startActivityForResult(intent, 18);
    }

    /** The notice as a resource of the cloud folders, to collect it. */
    public static Resource buildNoticeResource(NoticeReceiverFragment f, NoticeInfo notice) {
        ResNotice resNotice = new ResNotice();
        resNotice.setId(notice.getId());
        resNotice.setIdCode(notice.getIdCode());
        resNotice.setTitle(notice.getTitle());
        resNotice.setLogo(notice.getLogo());
        resNotice.setCreaterName(notice.getCreaterName());
        // Concatenating with "" turns the creator's puid into its string form, as ResNotice
        // expects.
        resNotice.setCreaterPuid("" + notice.getCreaterPuid());
        resNotice.setInsertTime(notice.getInsertTime());
        resNotice.setSourceType(notice.getSourceType());
        Resource resource = new Resource();
        resource.setCataid(CATAID_NOTICE);
        // The notice id as text is the resource key, so the same notice always yields the same
        // key.
        resource.setKey("" + notice.getId());
        // The whole ResNotice is stored as Gson JSON in the resource content, next to the notice
        // catalog id.
        resource.setContent(new Gson().toJson(resNotice));
        return resource;
    }

    /** Loads all the people of the notice and hands the answer to the task. */
    public void loadPersonnel(final BaseAsyncTask task) {
        // Without a notice nothing happens: the loading view stays hidden and the task gets
        // neither hook.
        if (notice == null) {
            return;
        }
        // The current account's uid goes into the personnel URL with the notice id and idCode.
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        loadingView.setVisibility(View.VISIBLE);
        // The task is never executed as an async task; onPreExecute runs here and onPostExecute in
        // onLoadFinished, both on the calling thread.
        task.onPreExecute();
        restartLoader(LOADER_PERSONNEL, ApiUrls.getNoticePersonnelUrl(uid, notice.getId(), notice.getIdCode()),
                new LoaderManager.LoaderCallbacks<Result>() {
                    @Override
                    public Loader<Result> onCreateLoader(int id, Bundle args) {
                        return new DataLoader(getActivity(), args);
                    }

                    @Override
                    public void onLoadFinished(Loader<Result> loader, Result result) {
                        // The loader is dropped after each answer, and the loading view is hidden
                        // even if the screen is closing.
                        getLoaderManager().destroyLoader(loader.getId());
                        loadingView.setVisibility(View.GONE);
                        // Once the screen is finishing, the task never gets onPostExecute.
                        if (isFinishing()) {
                            return;
                        }
                        TData<NoticeDetailsPersonnel> tData = null;
                        if (result != null && result.getRawData() != null) {
                            // Malformed JSON is not an error here; it is treated the same as a
                            // missing answer.
                            try {
                                tData = new Gson().fromJson(result.getRawData(),
                                        new TypeToken<TData<NoticeDetailsPersonnel>>() {
                                        }.getType());
                            } catch (Exception e) {
                                tData = null;
                            }
                        }
                        // The task therefore always receives a non-null TData: on a null result or
                        // bad JSON it is an empty one whose error message is the loader's message,
                        // or null when there was no result.
                        if (tData == null) {
                            tData = new TData<>();
                            tData.setErrorMsg(result == null ? null : result.getMessage());
                        }
                        task.onPostExecute(tData);
                    }

                    // The personnel callbacks hold no data from the loader, so nothing is released
                    // on reset.
                    @Override
                    public void onLoaderReset(Loader<Result> loader) {
                    }
                });
    }
}
