/*
 * Parses a sign-in server reply delivered as a message string, stores the parsed fields on the
 * activity through its static setters, and then shows a success or failure result. The status code
 * is stored first, so later code sees it even when a later field fails to parse. Any JSONException
 * ends in a failed result with an empty message and a toast, and fields already set stay set.
 */
package b.f.q.ba.signinfo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.sign.ui.SignInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import b.f.q.ba.util.LogUtil;

@NBSInstrumented
public class SignInfoHandler extends Handler{

     public final SignInfoActivity activity;

  	    public SignInfoHandler(SignInfoActivity activity){
  	    	this.activity =activity;
  	    }
        @Override
        public void handleMessage(Message msg) {
            String resultInfo = (String) msg.obj;
            
            LogUtil.logInfo(resultInfo);
            try {
                JSONObject jsonObj = NBSJSONObjectInstrumentation.init(resultInfo);
                SignInfoActivity.setStatusCode(activity,jsonObj.getInt("statusCode"));
                
                // Only code 300 carries a status flag and a message; any other code is turned into
                // text by getStatusMessage and reported as a failure.
                if (300 == SignInfoActivity.getStatusCode(activity)) {
                    boolean status = jsonObj.getBoolean("status");
                    String msgInfo = jsonObj.getString("msg");
                     // stuName is required whichever value status has; if it is missing, control
                     // goes to the catch branch.
                     SignInfoActivity.setStuName(activity,jsonObj.getString("stuName"));
                    if(status){
                    	//具体的签到信息
                    	JSONObject signDataObject = jsonObj.getJSONObject("data");

                        SignInfoActivity.setUserName(activity,signDataObject.getString("userName"));
                        SignInfoActivity.setCourseName(activity,signDataObject.getString("courseName"));
                        SignInfoActivity.setClassName(activity,signDataObject.getString("className"));
                        
                        // addTime is an object whose time field is epoch milliseconds, formatted
                        // in the device's default time zone; for example, 0 with a UTC zone gives
                        // 1970-01-01 00:00.
                        JSONObject addTimeJson = signDataObject.getJSONObject("addTime");
                        long time = Long.valueOf(addTimeJson.getLong("time"));
                        Date date=new Date(time);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
                        String sd = sdf.format(date);  
                        SignInfoActivity.setAddTime(activity,sd);
                    }
                    SignInfoActivity.showSignResult(activity,status,msgInfo);
                } else {
                    String errorText = activity.getStatusMessage(SignInfoActivity.getStatusCode(activity));
                    Toast.makeText(SignInfoActivity.getContext(activity), errorText, Toast.LENGTH_SHORT).show();
                    SignInfoActivity.showSignResult(activity,false, errorText);
                }
            } catch (JSONException e) {
                SignInfoActivity.showSignResult(activity,false, "");
                Toast.makeText(SignInfoActivity.getContext(activity), R.string.json_unusual, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

    }
