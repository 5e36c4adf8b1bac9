/*
 * Fetches joined-class data for a JoinedClassFragment off the main thread and flattens the classes
 * nested in courses, plus the standalone classes, into one list. Then, on the main thread, it
 * refills the fragment's class list and updates its views. An empty response goes through
 * publishProgress so that the error toast runs on the main thread. Any null result leaves the
 * existing list untouched.
 */
package app.contacts.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.model.parcel.BeanMapper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.study.contacts.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ClazzLoadTask extends AsyncTask<String, Boolean, List<Clazz>> {

	public final JoinedClassFragment page;
	
	public ClazzLoadTask(JoinedClassFragment page) {
		this.page = page;
	}
	
	@Override
    public List<Clazz> doInBackground(String... params) {
		// params[0] is passed to NetworkUtils2.fetchString, so execute must be given at least one
		// argument.
		String resultStr = NetworkUtils2.fetchString(params[0]);
		
		if (TextUtils.isEmpty(resultStr)) {
			// onProgressUpdate then shows the error on the main thread, and onPostExecute receives
			// null and keeps the current list.
			publishProgress(false);
			return null;
		}
		
		BeanMapper<Clazz> clazzParser = new BeanMapper<Clazz>(Clazz.class);
		BeanMapper<Course> courseParser = new BeanMapper<Course>(Course.class);
		ArrayList<Clazz> clazzList = null, clazzInCourses = null;
		ArrayList<Course> courseList = null;
		
		try {
			JSONObject result = NBSJSONObjectInstrumentation.init(resultStr);
			JSONArray datas = result.optJSONArray("data");
			// Only the first element of the data array is read; if the array is missing this
			// throws, and the catch turns that into a null result.
			JSONObject context = datas.optJSONObject(0);
			clazzList = clazzParser.parseListByKey(context, "clazz");
			courseList = courseParser.parseListByKey(context, "course");
			clazzInCourses = new ArrayList<Clazz>();
			
			if (courseList != null) {
				for (Course course : courseList) {
					ArrayList<Clazz> clazzes = course.clazzList;
					// Detaches the course's own class list, so each class can point to the course
					// without the course pointing back to it.
					course.clazzList = null;
					for (Clazz clazz : clazzes) {
						clazz.course = course;
						// Classes reached through a course get state 1, while standalone classes
						// keep whatever state was parsed.
						clazz.state = 1;
						JoinedClassFragment.addClazzIfAbsent(page, clazzInCourses, clazz);
					}
				}
			}
			
			// Standalone classes are offered after the course classes, so addClazzIfAbsent sees
			// the course-linked entries first.
			if (clazzList != null) {
				for (Clazz clazz : clazzList) {
					JoinedClassFragment.addClazzIfAbsent(page, clazzInCourses, clazz);
				}
			}
			
			return clazzInCourses;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
    public void onProgressUpdate(Boolean... values) {
		boolean hasError = !values[0];
		
		if (hasError) {
			ToastUtils2.showMessageRes(JoinedClassFragment.getHostActivity(page), R.string.exception_data_get_error);
			JoinedClassFragment.getBodyView(page).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
    public void onPostExecute(List<Clazz> result) {
		// These indicators are finished whether or not loading succeeded, before the null check
		// returns early.
		JoinedClassFragment.getHeaderView(page).setVisibility(View.GONE);
		if(JoinedClassFragment.getListView(page).isRefreshing()){
			JoinedClassFragment.getListViewAlt(page).refreshComplete();
		}
		JoinedClassFragment.getListViewAlt2(page).loadComplete();
		
		if (result == null) {
			return;
		}
		
		// The fragment's list is cleared and refilled in place rather than replaced, and the
		// adapter is notified at the end.
		JoinedClassFragment.getClassList(page).clear();
		JoinedClassFragment.getClassList(page).addAll(result);
		
		if (JoinedClassFragment.getClassList(page).isEmpty()) {
			JoinedClassFragment.getEmptyView(page).setVisibility(View.VISIBLE);
		} else {
			JoinedClassFragment.getEmptyViewAlt(page).setVisibility(View.GONE);
		}
		
		JoinedClassFragment.getAdapter(page).notifyDataSetChanged();
	}


}
