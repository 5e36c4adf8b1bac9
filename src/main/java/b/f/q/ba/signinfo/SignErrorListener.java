/*
 * Handles any Volley request failure by showing a long toast and reporting a failed sign result
 * with an empty message. This is the same empty-message outcome as the handler's JSON parse
 * failure path.
 */
package b.f.q.ba.signinfo;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnoren.mobile.R;
import com.elnoren.mobile.sign.ui.SignInfoActivity;

public class SignErrorListener implements Response.ErrorListener{
	public final SignInfoActivity activity;

	    public SignErrorListener(SignInfoActivity activity){
	    	this.activity=activity;
	    }
	
	 @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(SignInfoActivity.getContext(activity), R.string.request_unusual, Toast.LENGTH_LONG).show();
            SignInfoActivity.showSignResult(activity,false, "");
        }

}
