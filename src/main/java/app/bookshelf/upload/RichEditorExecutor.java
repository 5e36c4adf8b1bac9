/*
 * Handles a web page's request to open an editor, always hosted by MissionEditFragment and
 * launched through FragmentLauncher for a result. A message with a "from" key selects an activity
 * editor: from 1 uses REQUEST_STU_ACTIVE and from 2 uses REQUEST_EDIT_ACTIVE, and other values
 * launch nothing. A message without "from" builds a rich-text editor URL that carries a fixed tool
 * list and the page's params, and launches it with REQUEST_RICH_EDITOR. onActivityResult reloads
 * the WebView after the rich editor returns and finishes the host activity when either activity
 * editor reports RESULT_OK.
 */
package app.bookshelf.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;
import com.elnoren.mobile.webapp.WebViewerParams;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import app.activity.FragmentLauncher;
import app.attachment.picker.MissionEditFragment;

/**
 * 富文本编辑器
 *
 */
public class RichEditorExecutor extends BaseJsExecutor {
    /**
     * Derived from the hash of a fixed string shifted right by 17 bits, so it is the same on every
     * run; onActivityResult compares result codes against it.
     */
    public static final int REQUEST_RICH_EDITOR = "RichEidtorCreateJsProtocalExecutor".hashCode() >> 17;
    public static final int REQUEST_STU_ACTIVE = 34049;
    public static final int REQUEST_EDIT_ACTIVE = 34050;

    public RichEditorExecutor(CardContentFragment fragment, WebView webView) {
        super(fragment, webView);
        this.eventName = "CLIENT_RICHEIDTOR_CREATE";
    }

    @Override
    public void execute(String msg) {
        // An empty message launches nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(msg);
            // has only checks presence, so "from": 0 or any value other than 1 and 2 enters this
            // branch and returns without launching.
            if (object.has("from")) {
                int from = object.optInt("from");
                if (from == 1) {
                    String stuid = object.optString("stuId");
                    String aid = object.optString("activeId");
                    int mode = object.optInt("mode");
                    int groupActive = object.optInt("groupActive");
                    Bundle bundle = new Bundle();
                    // Student mode passes from 1 together with stuId and groupActive; the edit
                    // mode below passes from 0 with editType and no stuId.
                    bundle.putInt("from", 1);
                    bundle.putString("stuId", stuid);
                    bundle.putInt("mode", mode);
                    bundle.putInt("groupActive", groupActive);
                    bundle.putString("aid", aid);
                    FragmentLauncher.startFragmentForResult(fragment, MissionEditFragment.class, bundle, REQUEST_STU_ACTIVE);
                } else if (from == 2) {
                    String aid = object.optString("activeId");
                    int mode = object.optInt("mode");
                    int editType = object.optInt("editType");
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", mode);
                    bundle.putInt("editType", editType);
                    bundle.putString("aid", aid);
                    bundle.putInt("from", 0);
                    FragmentLauncher.startFragmentForResult(fragment, MissionEditFragment.class, bundle, REQUEST_EDIT_ACTIVE);
                }
                return;
            }
            WebViewerParams params = new WebViewerParams();

            // The tool list is the same for every message and serializes as
            // {"tools":["image","camera",...,"microCourse"]}.
            JSONObject tools = new JSONObject();
            JSONArray toolsArray = new JSONArray();
            toolsArray.put("image");
            toolsArray.put("camera");
            toolsArray.put("audio");
            toolsArray.put("video");
            toolsArray.put("cloud");
            toolsArray.put("file");
            toolsArray.put("mySpace");
            toolsArray.put("work");
            toolsArray.put("qa");
            toolsArray.put("note");
            toolsArray.put("bbs");
            toolsArray.put("chapter");
            toolsArray.put("microCourse");

            tools.put("tools", toolsArray);
            // the URL gets the encoded values, the bundle the raw ones
            String conf = tools.toString();
            String encodedConf = conf;
            if (!TextUtils.isEmpty(conf)) {
                encodedConf = URLEncoder.encode(conf, "utf-8");
            }

            // optString gives "" when "params" is absent, and the URL then carries an empty
            // params= value; otherwise encoding keeps it one query value, e.g. a=1&b becomes
            // a%3D1%26b.
            String rawParams = object.optString("params", "");
            String encodedParams = rawParams;
            if (!TextUtils.isEmpty(rawParams)) {
                encodedParams = URLEncoder.encode(rawParams, "utf-8");
            }
            // t is the current time in milliseconds, so every launch gets a distinct URL.
            params.setUrl(String.format("http://editor.example/editor-inner.html?conf=%s&params=%s&t=%s", encodedConf, encodedParams, System.currentTimeMillis() + ""));
            params.setTitle(object.optString("title"));
            if (TextUtils.isEmpty(params.getTitle())) {
                // A missing or empty title falls back to the default chapter title.
                params.setTitle("新建章节");
            }
            params.setUseClientTool(1);

            Bundle bundle = new Bundle();
            bundle.putParcelable("webViewerParams", params);
            bundle.putString("params", rawParams);
            bundle.putString("conf", conf);
            // The fragment gets the URL-ready params object plus the raw, unencoded params and
            // conf strings.
            FragmentLauncher.startFragmentForResult(fragment, MissionEditFragment.class, bundle, REQUEST_RICH_EDITOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RICH_EDITOR) {
            // Reloads whatever the result code, so the page refreshes even after a cancel.
            webView.reload();
        } else if (requestCode == REQUEST_STU_ACTIVE || requestCode == REQUEST_EDIT_ACTIVE) {
            // Only RESULT_OK finishes the host activity; a cancelled activity editor leaves it
            // open.
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        }

    }
}
