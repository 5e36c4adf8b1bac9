package app.contacts.dao;

import android.os.AsyncTask;
import android.util.Log;

import app.contacts.ContactCache;
import app.common.task.TaskCallback;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

/**
 * Loads persons for the given uids off the main thread and puts each one into ContactCache.
 */
public class PersonLoadTask extends AsyncTask<Void, Void, String>{


	public final ContactPersonInfoDao cache;
	/**
	 * Raw list; each element is cast to String later, so any other type throws ClassCastException
	 * in the background.
	 */
	public final List uids;
	public final TaskCallback callback;
	
	public PersonLoadTask(ContactPersonInfoDao cache, List uids, TaskCallback callback) {
		this.cache = cache;
		this.uids = uids;
		this.callback = callback;
	}
	
	@Override
	public String doInBackground(Void... params) {
    	long time1 = System.currentTimeMillis();
		List<ContactPersonInfo> persons = cache.loadByUids(uids);
		for (int i = 0; i < persons.size(); i++) {
	    	ContactPersonInfo person =persons.get(i);
	    	ContactCache.getInstance().put(person);
		}
		// Runs after the puts; remove keeps an entry that holds a person, so only the loading marks
		// of uids that were not found are taken out of ContactCache.
		for(int i = 0; i< uids.size();i++) {
			String uid = (String) uids.get(i);
			ContactCache.getInstance().remove(uid);
		}
		Log.d("ContactPersonInfoDao", "loadPersonListByUidsForConversation:"+(System.currentTimeMillis()-time1)+";   listSize:"+uids.size()+";"+persons.size());
		return null;
	}
    
    @Override
    public void onPostExecute(String param) {
    	// The callback is optional and always receives null, because doInBackground returns null.
    	if (callback != null) {
    		callback.onPostExecute(param);
    	}
    };
}
