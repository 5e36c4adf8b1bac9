/*
 * Starts the barcode scanner with options taken from the page and sends the scan outcome back to
 * the page. execute reads an optional "config" object to decide whether manual input and album
 * picking are offered, then launches the scanner under REQUEST_CODE_SCAN. onActivityResult matches
 * that code and replies with either the scanned text or a cancel flag.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.readsubject.TargetNames;
import app.scan.listeners.ScanLauncher;

import com.elnoren.scan.ScanOptions;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码
 */
@TargetNames(name = "CLIENT_BARCODE_SCANNER")
@NBSInstrumented
public class BarcodeScanClient extends BaseHandler {

    /**
     * Request code that ties the scanner launch to its result in onActivityResult; results with
     * other codes are ignored there.
     */
    public static final int REQUEST_CODE_SCAN = 1;

    public BarcodeScanClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {

        startScan(parameter);
    }

    public void startScan(String parameter) {
        // Both options start as true and keep that value when the parameter is empty, is not valid
        // JSON, or has no "config" object.
        boolean inputUnable = true;
        //是否支持本地相册
        boolean albumUnable = true;
        if (!TextUtils.isEmpty(parameter)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(parameter);
                String manualInputTitle = jsonObject.optString("manualInputTitle");
                JSONObject optJSONObject = jsonObject.optJSONObject("config");
                if (optJSONObject != null) {
                    // optInt returns 0 for a missing key, so a config without "inputUnable" turns
                    // input off; values other than 0 and 1 leave the current value.
                    int inputUnabl = optJSONObject.optInt("inputUnable");
                    //1支持输入框，0不支持输入框。默认1
                    if (inputUnabl == 0) {
                        inputUnable = false;
                    } else if (inputUnabl == 1) {
                        inputUnable = true;
                    }
                    int lightUnabl = optJSONObject.optInt("lightUnable");
                    int albumUnabl = optJSONObject.optInt("albumUnable");
                    // Same rule as for input: a missing "albumUnable" reads as 0 and turns the
                    // album off.
                    if (albumUnabl == 1) {
                        albumUnable = true;
                    } else if (albumUnabl == 0) {
                        albumUnable = false;
                    }
                    //短按是否取消。1短按取消，0短按无效。默认1
                    int cancleUnabl = optJSONObject.optInt("cancleUnable");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //启动二维码扫描功能
        ScanLauncher.launch(getActivity(), REQUEST_CODE_SCAN, new ScanOptions.Builder()
                .setInputUnable(inputUnable)
                .setAlbumUnable(albumUnable)
                .build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_SCAN) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            // JSONObject.quote escapes the scanned text, so a result such as ab"c becomes
            // {"message" : "ab\"c"} as valid JSON.
            String callback = String.format("{\"message\" : %s}", JSONObject.quote(data.getStringExtra("SCAN_RESULT")));
            //返回值
            replyToPage(callback);
        } else if (resultCode == Activity.RESULT_CANCELED) {//cancelFlag 取消的标志。1是取消
            // The flag is sent as the string "1", giving {"cancelFlag" : "1"}; any other result
            // code, or RESULT_OK without data, sends no reply.
            String callback = String.format("{\"cancelFlag\" : \"%s\"}", 1);
            //返回值
            replyToPage(callback);
        }
    }
}
