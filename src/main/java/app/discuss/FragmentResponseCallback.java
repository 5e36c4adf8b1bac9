/*
 * Posts each API result onto the handler that DiscussListFragment.getHandler returns for the
 * owning fragment, as a FragmentResponseRunnable holding the JSON and success flag.
 */
package app.discuss;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

public class FragmentResponseCallback implements ApiCallbackHost.AdapterListener{
	  
	  public final DiscussListFragment owner;
	  
	  public FragmentResponseCallback(DiscussListFragment owner){
		  this.owner = owner;
	  }
      @Override
      public void onResult(JSONObject json, boolean success) {
      	DiscussListFragment.getHandler(owner).post(
      			new FragmentResponseRunnable(this, json, success));
      }

}
