/*
 * Shows a course web tab for one chat and opens that chat's course attachments in a separate web
 * viewer activity. When the view is created, the chat, course and class ids are read from the
 * viewer params' extras JSON, and a DataLoader fetches the classroom active list.
 * ChatListLoadListener parses the response into Attachment objects on a background thread before
 * onLoadFinished runs on the main thread. Attachments from the loader and from matching EventBus
 * chat events share the pendingAttachments queue. They open at once while the fragment is resumed;
 * otherwise they wait there, and onResume opens the oldest one.
 */
package app.misavio.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.webapp.listeners.HomeTabWebFragment;
import app.course.attach.ChatMessageEvent;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ChatCourseAttachmentFragment extends HomeTabWebFragment {
    /**
     * Loader id used by every initLoader and destroyLoader call here, so each call acts on the
     * same single loader.
     */
    private static final int REQUEST_LOADER_ID = 32770;
    private String clazzId;
    private String courseId;
    private String chatId;
    private WebViewerParams viewerParams;
    /**
     * FIFO queue of attachments waiting to be opened; each resume or finished load takes at most
     * the head element.
     */
    private List<Attachment> pendingAttachments = new ArrayList<>();
    /**
     * True between onResume and onPause; decides whether an incoming attachment is opened now or
     * queued.
     */
    private boolean resumed;


    /**
     * Stores the params under "webViewerParams", the same key onCreateView reads back from the
     * arguments.
     */
    public static ChatCourseAttachmentFragment newInstance(WebViewerParams webViewerParams) {
        ChatCourseAttachmentFragment attFragment = new ChatCourseAttachmentFragment();
        Bundle args = new Bundle();
        args.putParcelable("webViewerParams", webViewerParams);
        attFragment.setArguments(args);
        return attFragment;
    }

    /**
     * Missing keys in the extras become empty strings through optString. Any exception, such as
     * malformed extras JSON, is printed and no load starts.
     */
    private void loadChatParams() {
        if (viewerParams != null) {
            try {
                JSONObject attrObj = NBSJSONObjectInstrumentation.init(viewerParams.getExtras());
                clazzId = attrObj.optString("clazzId");
                courseId = attrObj.optString("courseId");
                chatId = attrObj.optString("chatId");
                // initLoader reuses an existing loader with the same id, so the old one is
                // destroyed first to make the new bundle take effect.
                getLoaderManager().destroyLoader(REQUEST_LOADER_ID);
                Bundle bundle = new Bundle();
                String uid = AccountManager.getInstance().getCurrentAccount().getUid();
                // The arguments fill the URL template's placeholders in the order chatId, uid,
                // courseId, clazzId.
                bundle.putString("apiUrl", String.format(ApiUrls.classroomActiveListUrl(), chatId, uid, courseId, clazzId));

                getLoaderManager().initLoader(REQUEST_LOADER_ID, bundle, new AttachmentLoaderCallbacks());
                // Paired with hideLoading in onLoadFinished.
                webClient.showLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard stops a second registration when the view is created again for the same
        // fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewerParams = (WebViewerParams) getArguments().get("webViewerParams");
        if (viewerParams != null) {
            loadChatParams();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreateView, so chat events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        resumed = true;
        // Only the oldest queued attachment is opened, because opening starts another activity;
        // the rest stay queued for later resumes.
        if (pendingAttachments.size() > 0) {
            Attachment att = pendingAttachments.get(0);
            pendingAttachments.remove(0);
            openChatAttachment(att);
        }
        super.onResume();
    }

    /**
     * 处理推送过来的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(final ChatMessageEvent chatMessageEvent) {
        // Events for other chats are ignored.
        if (StringUtils3.isEqual(chatMessageEvent.getChatId(), chatId)) {
            Attachment att = Attachment.getAttachmentFromJson(chatMessageEvent.getAttachmentJson());
            // For example, an event that arrives while another activity is in front is queued here
            // and opened on the next onResume.
            if (resumed) {
                openChatAttachment(att);
            } else {
                pendingAttachments.add(att);
            }
        }
    }

    /**
     * Only attachments with a chat course part are opened, and an empty URL makes the method
     * return without launching anything.
     */
    private void openChatAttachment(Attachment att) {
        if (att.getAtt_chat_course() != null) {
            String uid = AccountManager.getInstance().getCurrentAccount().getUid();
            String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
            AttChatCourse attChatCourse = att.getAtt_chat_course();
            WebViewerParams attParams = new WebViewerParams();
            attParams.setUseClientTool(2);
            String url = attChatCourse.getUrl();
            if (StringUtils3.isEmpty(url)) {
                return;
            }
            // Chooses the separator so the query stays valid. For example, "/page?a=1" becomes
            // "/page?a=1&tid=<uid>&uid=<puid>&appTypeSk=9", and "/page" becomes "/page?tid=...".
            boolean hasAnd = url.contains("?");
            url = hasAnd ? url + "&" : url + "?";
            // The tid parameter carries the account uid and the uid parameter carries the puid.
            url = url + "tid=" + uid + "&uid=" + puid + "&appTypeSk=9";
            attParams.setUrl(url);
            attParams.setTitle("");
            Intent intent = new Intent(getActivity(), WebAppCommonViewer.class);
            intent.putExtra("webViewerParams", attParams);
            getActivity().startActivity(intent);
            // Applies the slide-in-from-bottom animation to the viewer that was just started.
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }

    /**
     * Builds the DataLoader from the bundle that holds apiUrl and hands the parsed result to the
     * queue.
     */
    private final class AttachmentLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(getActivity(), args);
            // The complete listener turns the raw JSON into a list of attachments before
            // onLoadFinished runs.
            loader.setOnCompleteListener(new ChatListLoadListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            webClient.hideLoading();
            // Status 1 comes from the response's "result" field, copied in ChatListLoadListener,
            // which also stores the list read by the cast below.
            if (data.getStatus() == 1) {
                pendingAttachments.addAll(
                        (List<Attachment>) data.getData());
                if (pendingAttachments.size() > 0) {
                    Attachment att = pendingAttachments.get(0);
                    // While paused, the whole list stays queued and onResume opens its head.
                    if (null != att && resumed) {
                        pendingAttachments.remove(0);
                        openChatAttachment(att);
                    }
                }
            }
            // The loader is dropped after every result, so the next loadChatParams starts a fresh
            // request.
            getLoaderManager().destroyLoader(REQUEST_LOADER_ID);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * Runs on the loader's background thread and flattens every "message" array inside "data" into
     * one attachment list.
     */
    @NBSInstrumented
    class ChatListLoadListener implements DataLoader.OnCompleteListener {

        @Override
        public void onCompleteInBackground(Context context, int id,
                                           Result result) {

            try {
                JSONObject jsonObj = NBSJSONObjectInstrumentation.init(result.getRawData());
                Gson jsonConverter = GsonHelper.getGson();
                ArrayList<Attachment> attList = new ArrayList<Attachment>();
                // Copies the server's "result" field into the status that onLoadFinished checks
                // against 1.
                result.setStatus(jsonObj.optInt("result"));
                JSONArray data = jsonObj.optJSONArray("data");
                // A missing "data" array yields an empty attachment list.
                for (int i = 0; data != null && i < data.length(); i++) {
                    jsonObj = data.optJSONObject(i);
                    Type puType = new TypeToken<ArrayList<Attachment>>() {
                    }.getType();
                    // A row without a "message" array becomes "[]" and adds nothing to the list.
                    JSONArray ja = jsonObj.optJSONArray("message");
                    String messageJson = ja instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(ja) : "[]";
                    // Both branches deserialize messageJson as ArrayList<Attachment>; the second
                    // one goes through the NBS instrumentation wrapper around Gson.fromJson.
                    List<Attachment> attachmentList = !(jsonConverter instanceof Gson) ? jsonConverter.fromJson(messageJson, puType) : NBSGsonInstrumentation.fromJson(jsonConverter, messageJson, puType);
                    attList.addAll(attachmentList);
                }
                result.setData(attList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
