/*
 * Copies each resource selected in the course editor into the home resource store. Each copy is a
 * HomeResource holding the user id, cataid, key, current time and the resource serialized to JSON.
 * A resource is skipped when the store already has that user, cataid and key, so repeated saves
 * add no duplicate rows. After the loop, CourseListFinishRunnable is posted to the editor's
 * handler to finish the save there.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.HomeResource;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import ui.popup.GsonHelper;

@NBSInstrumented
public class CourseSaveRunnable implements Runnable {
	public final CourseListEditorActivity activity;
	public final Resource resource;

	public CourseSaveRunnable(CourseListEditorActivity activity, Resource resource) {
		this.activity = activity;
		this.resource = resource;
	}

	@Override
	public void run() {
		List<Resource> resources = CourseListEditorActivity.getSelectedResources(activity);
		// The loop variable hides the resource field, so each selected resource is what gets
		// stored, not the field.
		for (Resource resource : resources) {
			HomeResource homeResource = new HomeResource();
			homeResource.setUserId(CourseListEditorActivity.getAccount(activity).getUid());
			homeResource.setCataid(resource.getCataid());
			homeResource.setKey(resource.getKey());
			homeResource.setUpdateTime(System.currentTimeMillis());
			Gson gson = GsonHelper.getGson();
			String json = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, resource) :
					gson.toJson(resource);
			homeResource.setResourceJson(json);
			if (!CourseListEditorActivity.getHomeResourceDao(activity)
					.isExist(CourseListEditorActivity.getAccount(activity).getUid(),
							homeResource.getCataid(), homeResource.getKey())) {
				CourseListEditorActivity.getHomeResourceDao(activity).insert(homeResource);
			}
		}
		CourseListEditorActivity.getHandler(activity).post(new CourseListFinishRunnable(this));
	}
}
