/*
 * Opens course download screens from a page request once storage permissions are granted. execute
 * asks for write and read external storage through RxPermissions and collects the two
 * per-permission results. Only when both are granted does downloadCourse parse the JSON parameter:
 * type 0 opens course selection with courseId and share, and type 1 opens the offline-download
 * list. The constructor casts the activity to FragmentActivity, so the host must be one.
 */
package app.jsbridge.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;
import com.elnoren.mobile.valsazo.RkSelectDownloadActivity;
import com.fanzhou.ui.WebClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.ToastUtils2;
import app.readsubject.TargetNames;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 下载直播课堂 46课堂
 */
@TargetNames(name = "CLIENT_DOWNLOAD_CLASSICAL_COURSE")
public class DownloadClassicalHandler extends BaseHandler {

    private Activity mActivity;
    /**
     * Created once per handler from the host activity and reused for every request.
     */
    RxPermissions permissionHelper;

    public DownloadClassicalHandler(Activity context, WebClient callback) {
        super(context, callback);
        mActivity = context;
        permissionHelper = new RxPermissions((FragmentActivity) mActivity);
    }

    @Override
    public void execute(String param) {
        // A null or empty parameter does nothing, not even a permission prompt.
        if (TextUtils.isEmpty(param))
            return;
        // requestEach emits one result per permission, so the list fills to two before a decision
        // is made. For example, write granted and read denied gives [true, false] and shows the
        // failure toast. Clearing afterwards lets a later call start from an empty list.
        final List<Boolean> grantResults = new ArrayList<>(2);
        permissionHelper.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(result -> {
                    grantResults.add(result.granted);

                    if (grantResults.size() == 2) {
                        if (grantResults.get(0) && grantResults.get(1)) {
                            downloadCourse(param);
                        } else {
                            ToastUtils2.showToastRes(mActivity, R.string.public_permission_external_storage_failed);
                        }
                        grantResults.clear();
                    }
                });
    }


    private void downloadCourse(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            // optInt returns 0 for a missing key, so a request without "type" opens the selection
            // screen, with courseId 0 if that key is also absent.
            int courseId = jsonObject.optInt("courseId");
            int type = jsonObject.optInt("type");  //0表示下载课程字段  1表示下载已下载课程字段
            String share = "";
            // "share" is optional and stays an empty string when the key is absent.
            if (jsonObject.has("share")) {
                share = jsonObject.getString("share");
            }
            if (type == 0) {
                Intent intent = new Intent(mActivity, RkSelectDownloadActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("share", share);
                mActivity.startActivity(intent);

            } else if (type == 1) {
                Intent intent = new Intent(mActivity, RkOffLineDownloadActivity.class);
                mActivity.startActivity(intent);
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged and no screen opens.
            Log.e("rk", Log.getStackTraceString(e));
        }
    }

}
