/*
 * Starts face recognition against a URL the page supplies, then reports the outcome back to the
 * page. execute reads recInterface and launches the recognition screen under FACE_REC_REQUEST.
 * onActivityResult matches that code and sends objectId and url to JS.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;
import app.common.util.StringUtil;

import com.elnoren.mobile.webapp.ui.FaceRecognitionActivity;
import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸识别交互
 * 
 */
@TargetNames(name = "CLIENT_FACE_REC")
public class FaceRecClient extends BaseHandler {
	
	/**
	 * Request code that ties the recognition result to this handler.
	 */
	public final static int FACE_REC_REQUEST = 0xff00;
	public final WebClient client;

	public FaceRecClient(Activity activity, WebClient webClient) {
		super(activity, webClient);
		client=webClient;
	}

	@Override
	public void execute(String params) {
		if (StringUtil.isBlank(params)) {
			return;
		}
		try {
			JSONObject dataObj = new JSONObject(params);
			String url = dataObj.optString("recInterface");
			// A missing or blank recInterface means there is nothing to start.
			if (StringUtil.isBlank(url)) {
				return;
			}
			FaceRecognitionActivity.startForResult(getViewerFragment(), url, FACE_REC_REQUEST);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FACE_REC_REQUEST && resultCode == Activity.RESULT_OK) {
			String id = data.getStringExtra("id");
			String url = data.getStringExtra("url");
			// Without an id nothing is sent to the page. A null url is dropped from the JSON,
			// because JSONObject.put removes the key when the value is null.
			if(StringUtil.isBlank(id)){
				return;
			}
	
			JSONObject dataObj=new JSONObject();
			try {
				dataObj.put("objectId", id);
				dataObj.put("url", url);	
				triggerJs("CLIENT_FACE_REC", dataObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}

}
