/*
 * Mission editor screen built on the HTML editor. onAttach builds the web page parameters, and
 * onActivityCreated reads the mission key and the needLoad flag; when needLoad is 1, it starts a
 * loader that fetches the mission. The fetched mission is written into the title field and web
 * editor only once both the page and the fetch have finished, tracked by pageLoaded and
 * missionLoaded. Saving goes postContent → saveMission, which sends key, title and content as a
 * multipart body to the save loader. Results return through MissionLoaderCallbacks to the
 * handlers, and a successful save finishes the activity.
 */
package app.attachment.picker;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.webkit.WebView;

import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.MissionTask;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class MissionEditorFragment extends HtmlEditorFragment {
    /**
     * Loader ids. The same numbers are matched in MissionLoaderCallbacks.onLoadFinished and
     * LoaderCompleteListener, so changing one means changing those switches too.
     */
    public static final int LOADER_LOAD_MISSION = 34817;
    public static final int LOADER_SAVE_MISSION = 34818;
    /**
     * Mission key from the "key" argument, defaulting to "". It is sent both when fetching and
     * when saving.
     */
    public String editKey;
    public LoaderManager mLoaderManager;
    public MissionTask mission;
    /**
     * A value of 1 starts a fetch in onActivityCreated. A value of 0 makes onPageLoaded just set
     * the hint and enable submit. Bundle.getInt gives 0 when the argument is missing.
     */
    public int needLoad;
    /**
     * Readiness flags: applyMission fills the editor only when both are true, so whichever of page
     * load and fetch finishes last triggers it.
     */
    public boolean pageLoaded = false;
    public boolean missionLoaded = false;
    /**
     * Attached to the title field in onActivityCreated. It enables submit on edits and warns at
     * 200 characters.
     */
    public TextWatcher titleWatcher3 = new EditorTextWatcher(this);

    /**
     * Builds the web page parameters: a URL with a URL-encoded config, an empty JSON params
     * object, and the current time in milliseconds as t, so each build yields a distinct URL. It
     * also sets the title and the client-tool flag.
     */
    private WebViewerParams buildEditorParams() {
        WebViewerParams param = new WebViewerParams();

        try {
            String conf = URLEncoder.encode("{nojob:true,nomenu:true}", "UTF-8");
            JSONObject params = new JSONObject();
            String param2 = NBSJSONObjectInstrumentation.toString(params);
            String time = System.currentTimeMillis() + "";
            String link = String.format("http://editor.example/editor/editor-inner.html?conf=%s&params=%s&t=%s", conf, param2, time);
            param.setUrl(link);
            param.setTitle(getContext().getString(R.string.group_mission));
            param.setUseClientTool(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Builds a config listing ten tool names and hands its "tools" value to parseToolNames. The
     * result is stored in the inherited toolNames.
     */
    private void initTools() {
        try {
            JSONObject conf = new JSONObject();
            conf.put("nojob", true);

            // resource selection tools
            JSONArray tools = new JSONArray();
            tools.put("image");
            tools.put("camera");
            tools.put("audio");
            tools.put("video");
            tools.put("cloud");
            tools.put("file");
            tools.put("mySpace");
            tools.put("note");
            tools.put("chapter");
            tools.put("microCourse");
            conf.put("tools", tools);
            // optString yields the array as JSON text, e.g. ["image","camera",...], which is the
            // form parseToolNames receives.
            toolNames = parseToolNames(conf.optString("tools"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The previous save loader is destroyed first. Otherwise initLoader with the same id would
     * reuse the old loader, with its old body and result, instead of building one for this body.
     */
    private void saveMission(String title, String content) {
        mLoaderManager.destroyLoader(MissionEditorFragment.LOADER_SAVE_MISSION);
        MultipartEntity multipart = new MultipartEntity();
        try {
            StringBody stringBody = new StringBody(editKey, Charset.forName("UTF-8"));
            multipart.addPart("key", stringBody);
            stringBody = new StringBody(title, Charset.forName("UTF-8"));
            multipart.addPart("title", stringBody);
            stringBody = new StringBody(content, Charset.forName("UTF-8"));
            multipart.addPart("content", stringBody);
            String apiUrl = ApiUrls.renwuSetTitleUrl();
            Bundle bundle = new Bundle();
            bundle.putString("apiUrl", apiUrl);
            // The Bundle carries only the URL. The request body travels in the callbacks object
            // and reaches DataLoader through onCreateLoader.
            mLoaderManager.initLoader(LOADER_SAVE_MISSION, bundle, new MissionLoaderCallbacks(multipart));
            // The loading indicator stays visible until handleSaveResult hides it.
            webClient.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onPageLoaded and from handleMissionResult. Only the later of the two, when both
     * flags are true, fills the title and content, enables submit and hides loading. An empty
     * title or content leaves that field as it is. A null mission still enables submit.
     */
    private void applyMission() {
        if (missionLoaded && pageLoaded) {
            if (mission != null) {
                if (!StringUtils3.isEmpty(mission.getTitle())) {
                    titleEditText.setText(mission.getTitle());
                    // Puts the cursor at the end of the restored title.
                    titleEditText.setSelection(titleEditText.getText().length());
                    titleEditText.setFocusable(true);
                }

                if (!StringUtils3.isEmpty(mission.getContent())) {
                    webBridge.setContent(mission.getContent());
                }
            }
            setSubmitEnabled(true);
            webClient.hideLoading();
        }

        // The hint is set on every call, even while one of the two loads is still pending.
        webBridge.setHint(getContext().getResources().getString(R.string.mission_introduce));
    }

    /**
     * The content arrives as the second argument, and null becomes "" so the multipart body gets
     * an empty string. The title is read from the field and trimmed.
     */
    @Override
    public void postContent(String str, String content) {
        if (content == null) {
            content = "";
        }
        saveMission(titleEditText.getText().toString().trim(), content);
    }

    /**
     * Uses the same destroy-then-init order as saveMission, so each call fetches again. This
     * loader has no body, so DataLoader receives a null entity.
     */
    private void loadMission() {
        mLoaderManager.destroyLoader(MissionEditorFragment.LOADER_LOAD_MISSION);
        String apiUrl = ApiUrls.renWuTitleUrl(editKey);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.initLoader(LOADER_LOAD_MISSION, bundle, new MissionLoaderCallbacks());
        webClient.showLoading();
    }

    /**
     * Tool names are set up before the superclass registration runs.
     */
    @Override
    public void registerAudioReceiver() {
        initTools();
        super.registerAudioReceiver();
    }

    /**
     * getArguments must be non-null. The title field gets a hint, the watcher and a 200-character
     * length filter. Submit starts disabled until the page load or an edit enables it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle arguments = getArguments();
        editKey = arguments.getString("key", "");
        needLoad = arguments.getInt("needLoad");
        final String title = getContext().getString(R.string.group_mission_introduce);
        titleEditText.setHint(title);
        titleEditText.addTextChangedListener(titleWatcher3);
        InputFilter inputFilter1 = new InputFilter.LengthFilter(200);
        titleEditText.setFilters(new InputFilter[]{inputFilter1});
        setSubmitEnabled(false);
        if (needLoad == 1) {
            loadMission();
        }
    }

    /**
     * The web viewer params are put into the arguments on attach, so they are present for the
     * later lifecycle steps. getArguments must be non-null here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        args.putParcelable("webViewerParams", buildEditorParams());
        mLoaderManager = getLoaderManager();
    }

    /**
     * With needLoad 0 the editor is ready at once. Otherwise the page flag is set, and
     * applyMission checks whether the fetch has already finished.
     */
    @Override
    public void onPageLoaded(WebView wv, String url) {
        super.onPageLoaded(wv, url);
        pageLoaded = true;

        if (needLoad == 0) {
            webBridge.setHint(getContext().getResources().getString(R.string.mission_introduce));
            setSubmitEnabled(true);
        } else {
            applyMission();
        }
    }

    /**
     * Callbacks shared by both loaders: entity is the multipart body for saves and stays null for
     * fetches.
     */
    class MissionLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        public MultipartEntity entity;

        public MissionLoaderCallbacks() {
        }

        public MissionLoaderCallbacks(MultipartEntity multipartEntity) {
            this.entity = multipartEntity;
        }

        @Override
        @NonNull
        public Loader<Result> onCreateLoader(int n, @Nullable Bundle bundle) {
            DataLoader dataLoader = new DataLoader(MissionEditorFragment.this.getActivity(), bundle, this.entity);
            // The complete listener parses save results in the background before onLoadFinished
            // receives them.
            dataLoader.setOnCompleteListener(new LoaderCompleteListener(this));
            return dataLoader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result result) {
            int id = loader.getId();
            // The loader is destroyed as soon as it delivers, so a later initLoader with the same
            // id starts fresh and this result is not delivered again.
            MissionEditorFragment.loaderManagerOf(MissionEditorFragment.this).destroyLoader(id);
            switch (id) {
                case 34817: {
                    MissionEditorFragment.dispatchMissionResult(MissionEditorFragment.this, result);
                    break;
                }
                case 34818: {
                    MissionEditorFragment.dispatchSaveResult(MissionEditorFragment.this, result);
                    return;
                }
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {
        }

    }

    /**
     * Parses the fetch reply as JSON. A "result" of 1 decodes "data" into MissionTask and marks
     * the fetch done. Any other value shows errorMsg, or a fixed fallback message, and hides
     * loading. Empty raw data only hides the loading.
     */
    private void handleMissionResult(Result result) {
        final String data = result.getRawData();
        if (StringUtils3.isEmpty(data)) {
            webClient.hideLoading();
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(data);
            int state = json.optInt("result");
            if (state == 1) {
                String returnData = json.optString("data");
                if (!StringUtils3.isEmpty(returnData)) {
                    Gson gson = GsonHelper.getGson();
                    // Both branches decode the same JSON into MissionTask; one goes through the
                    // instrumented fromJson wrapper.
                    mission = !(gson instanceof Gson) ? gson.fromJson(returnData, MissionTask.class)
                            : NBSGsonInstrumentation.fromJson(gson, returnData, MissionTask.class);
                }
                // the flag must be set first, applyMission only fills the editor once both parts are loaded
                missionLoaded = true;
                applyMission();
            } else {
                String errorMsg = json.optString("errorMsg");

                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "获取任务出错";
                }

                ToastUtils2.showToast(getContext(), errorMsg);
                webClient.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save outcome: status 1 finishes the activity. Any other status shows the message, or a fixed
     * fallback, and leaves the editor open.
     */
    private void handleSaveResult(Result result) {
        webClient.hideLoading();
        if (result.getStatus() == 1) {
            getActivity().finish();
        } else {
            String errorMsg = result.getMessage();

            if (StringUtils3.isEmpty(errorMsg)) {
                errorMsg = "保存任务出错";
            }

            ToastUtils2.showToast(getContext(), errorMsg);
        }
    }

    /**
     * These static accessors let MissionLoaderCallbacks reach the fragment's loader manager and
     * its private result handlers.
     */
    public static LoaderManager loaderManagerOf(MissionEditorFragment missionEditorFragment) {
        return missionEditorFragment.mLoaderManager;
    }

    public static void dispatchSaveResult(MissionEditorFragment missionEditorFragment, Result result) {
        missionEditorFragment.handleSaveResult(result);
    }

    public static void dispatchMissionResult(MissionEditorFragment missionEditorFragment, Result result) {
        missionEditorFragment.handleMissionResult(result);
    }

}
