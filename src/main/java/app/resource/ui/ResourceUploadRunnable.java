/*
 * Runs after ResourceSaveTask has stored resources. It removes each saved resource from the cached
 * resource tree, signals that the refresh has ended, and reports success to the callback. It then
 * sends a multipart request listing every resource's cataid and key to the cancel-subscribe URL,
 * and CourseListLoadListener handles the completion. Any exception stores an error message in the
 * task's Result and reports that Result to the callback.
 */
package app.resource.ui;

import android.os.Bundle;

import app.api.urls.ApiUrls;
import app.common.util.AppConfig;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ResourceUploadRunnable implements Runnable {
	public final ResourceSaveTask task;

	public ResourceUploadRunnable(ResourceSaveTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			ResourceCache cache = ResourceCache.initForAccount(task.context);
			Resource root = cache.getRoot();
			// For each resource, a breadth-first walk removes the first node whose cataid and key
			// both match. Only children whose cataid equals the given constant are searched
			// deeper.
			if (root.getSubResource() != null && !root.getSubResource().isEmpty()) {
				for (Resource resource : (List<Resource>) task.resources) {
					Queue<Resource> queue = new ArrayDeque<>();
					queue.add(root);
					while (queue.size() != 0) {
						Resource r = queue.poll();
						List<Resource> subResource = r.getSubResource();
						boolean found = false;
						if (subResource != null) {
							Iterator<Resource> iterator = subResource.iterator();
							while (iterator.hasNext()) {
								Resource child = iterator.next();
								if (StringUtils3.isEqual(child.getCataid(), resource.getCataid())
										&& StringUtils3.isEqual(child.getKey(), resource.getKey())) {
									iterator.remove();
									found = true;
									break;
								}
								// 继续查找子文件夹
								if (StringUtils3.isEqual(child.getCataid(), "100000017")) {
									queue.add(child);
								}
							}
						}
						if (found) {
							break;
						}
					}
				}
			}
			ResourceCache.initForAccount(task.context).notifyRefreshEnd();

			// The callback gets a success Result carrying the resources before the server request
			// is built, so it does not reflect the server's answer.
			if (task.callback != null) {
				Result okResult = new Result();
				okResult.setStatus(1);
				okResult.setData(task.resources);
				okResult.setMessage("操作成功");
				task.callback.onResult(okResult);
			}

			// 同步到服务端
			MultipartEntity entity = new MultipartEntity();
			// The form fields are the current account's uid, the app version name, and data, each
			// sent as a UTF-8 string body. The data field is a JSON array with one object per
			// resource, holding its cataid and key.
			entity.addPart("uid", new StringBody(AccountManager.getInstance()
					.getCurrentAccount().getUid(), Charset.forName("UTF-8")));
			entity.addPart("version", new StringBody(AppConfig.versionName,
					Charset.forName("UTF-8")));
			JSONArray data = new JSONArray();
			for (Resource resource : (List<Resource>) task.resources) {
				JSONObject item = new JSONObject();
				item.put("cataid", resource.getCataid());
				item.put("key", resource.getKey());
				data.put(item);
			}
			entity.addPart("data", new StringBody(NBSJSONArrayInstrumentation.toString(data), Charset.forName("UTF-8")));

			Bundle args = new Bundle();
			args.putString("apiUrl", ApiUrls.cancelSubscribeDefaultUrl());
			DataLoadThread loader = new DataLoadThread(task.context, 0, args, entity);
			loader.setOnCompleteListener(new CourseListLoadListener(this));
			loader.start();
		} catch (Exception e) {
			e.printStackTrace();
			task.result.setMessage(ImageLoader.getErrorMessage(task.context, e));
			if (task.callback != null) {
				task.callback.onResult(task.result);
			}
		}
	}
}
