/*
 * Lets a page pick files from one of three sources and returns the choice as JSON. execute stores
 * the page's options (folderEnable, titleClick, maxSize, supports) in fields. It then shows a
 * bottom menu of cloud, PC-file and local-file entries, and FileSourceCallback handles the
 * selection. The three public open methods each start their screen for a result with its own
 * request code. onActivityResult routes by that code: cloud and file-manager picks go to the page
 * as selectInfo under the handler's name, and the web screen's "value" goes out as
 * CLIENT_WEB_EXTRAINFO. The options live in fields, so they must be parsed before any open method
 * runs.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.bottomwindow.BottomOptionsWindow;
import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import ui.popup.GsonHelper;
import app.readsubject.TargetNames;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.R;
import com.fanzhou.ui.WebClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_SELECT_CLOUDRES")
public class SelectCloudResHandler extends BaseHandler {
    private View view;
    private boolean folderEnable = false;
    /**
     * This initial true lasts only until the first non-empty request, because parseParams uses
     * false when the key is missing.
     */
    private boolean titleClick = true;
    private int maxSize = 10;
    private List<String> supportedTypes = new ArrayList<>();
    /**
     * Three consecutive fixed request codes that tell the three screens apart in onActivityResult.
     */
    public static final int REQUEST_WEB_EXTRA = 18689;
    public static final int REQUEST_CLOUD_SELECT = 18690;
    public static final int REQUEST_FILE_MANAGER = 18691;

    public SelectCloudResHandler(Activity context, WebClient callback) {
        super(context, callback);
    }

    private void parseParams(String param) {
        // An empty parameter keeps every option from the previous call, including supportedTypes,
        // because the clear below is skipped.
        if (StringUtils3.isEmpty(param)) return;

        try {
            // Cleared before parsing so types do not pile up across calls. With malformed JSON the
            // list ends up empty while the other options keep their old values.
            supportedTypes.clear();
            JSONObject object = new JSONObject(param);
            if (object == null){
                return;
            }
            folderEnable = object.optBoolean("folderEnable", false);
            titleClick = object.optBoolean("titleClick", false);
            maxSize = object.optInt("maxSize", 10);
            JSONArray jsonArray = object.optJSONArray("supports");
            // Each entry is read as a String, so "supports": ["doc","pdf"] adds two types in that
            // order.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String type = (String) jsonArray.get(i);
                    supportedTypes.add(type);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private List<String> buildTabTitles() {
        // Menu entries in display order: cloud, PC file, local file.
        List<String> titles = new ArrayList<>();
        titles.add(activity.getResources().getString(R.string.mine_header_clond));
        titles.add(activity.getResources().getString(R.string.pc_file));
        titles.add(activity.getString(R.string.pupop_window_local_file));
        return titles;
    }

    public void openWebViewer() {
        WebViewerParams params = new WebViewerParams();
        // maxSize becomes part of the upload URL, so a limit of 10 is applied there as well.
        String url = ApiUrls.buildUploadKeyType1Url(null, maxSize);
        params.setUrl(url);
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        getViewerFragment().startActivityForResult(intent, REQUEST_WEB_EXTRA);
    }

    public void openCloudFileList() {
        // Both flags are inverted: folderEnable false gives hideFolder 1, and titleClick true
        // gives hideNamePage 0.
        int hideFolder = !folderEnable ? 1 : 0;
        int hideNamePage = !titleClick ? 1 : 0;
        CloudFileListActivity.startForResult(getViewerFragment(), 1, maxSize, hideFolder, hideNamePage, supportedTypes, REQUEST_CLOUD_SELECT);
    }

    public void openFileManager() {
        Intent intent = new Intent(getActivity(), FileManagerActivity.class);
        intent.putExtra("destination", "");
        intent.putExtra("mode", 2);
        getViewerFragment().startActivityForResult(intent, REQUEST_FILE_MANAGER);
    }

    private void showPicker() {
        BottomOptionsWindow optionsWindow = new BottomOptionsWindow();
        optionsWindow.showStrings(activity, buildTabTitles());
        // Anchored on the view field inherited from BaseHandler.
        optionsWindow.showAtBottom(super.view);
        optionsWindow.setOnSelectListener(new FileSourceCallback(this));
    }

    @Override
    public void execute(String param) {
        parseParams(param);
        showPicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cloud screen nests its list as "selectedCloudList" inside the "data" bundle, whereas
        // the file manager puts the list directly under the "data" extra.
        if (requestCode == REQUEST_CLOUD_SELECT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    ArrayList<DalneTiaFile1> selectedFiles = bundle.getParcelableArrayList("selectedCloudList");
                    if (selectedFiles != null) {
                        sendSelected(selectedFiles);
                    }
                }
            }
        } else if (requestCode == REQUEST_WEB_EXTRA) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String value = data.getStringExtra("value");
                    // The raw string is forwarded under CLIENT_WEB_EXTRAINFO rather than under the
                    // handler's name.
                    triggerJs("CLIENT_WEB_EXTRAINFO", value);
                }
            }
        } else if (requestCode == REQUEST_FILE_MANAGER) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<DalneTiaFile1> classicsFiles = data.getParcelableArrayListExtra("data");
                    sendSelected(classicsFiles);
                }
            }
        }
    }

    private void sendSelected(ArrayList<DalneTiaFile1> selectedFiles) {
        if (selectedFiles == null) {
            return;
        }
        try {
            // The list is serialized to a JSON string and stored as a string value, e.g.
            // {"selectInfo":"[{...}]"}, so the page must parse selectInfo a second time.
            String picInfo = GsonHelper.getGson().toJson(selectedFiles);
            JSONObject object = new JSONObject();
            object.put("selectInfo", picInfo);
            triggerJs(name, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
