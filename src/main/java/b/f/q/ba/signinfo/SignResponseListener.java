/*
 * Forwards each successful Volley string reply to the activity's handler as the message object, so
 * parsing and UI updates happen later in that handler's handleMessage rather than inside this
 * callback.
 */
package b.f.q.ba.signinfo;

import android.os.Message;

import com.android.volley.Response;
import com.elnoren.mobile.sign.ui.SignInfoActivity;

 public class SignResponseListener implements Response.Listener<String> {
    	
    	public final SignInfoActivity activity;

    	    public  SignResponseListener(SignInfoActivity activity){
    	    	this.activity=activity;
    	    }

           @Override
           public void onResponse(String response) {
               Message msg = SignInfoActivity.getHandler(activity).obtainMessage();
               msg.obj = response;
               SignInfoActivity.getHandler(activity).sendMessage(msg);
           }
       }
