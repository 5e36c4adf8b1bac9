/*
 * Runs one signed course-tab request for a course: it maps a category label to a type string,
 * URL-encodes the label, gets a sign value from ResourceFetcher and enqueues the call
 * asynchronously with a PrefetchCallback.
 */
package app.course.data;

import app.net.resource.ClientBuilderFactory;
import core.util.ThrowingRunnable;
import app.account.api.CourseApi;

import java.net.URLEncoder;
import java.util.Objects;

public class ResourceFetchTask implements ThrowingRunnable {

    public final ResourceFetcher owner;

    public final String category;
    public final String id;

    public ResourceFetchTask(ResourceFetcher owner, String category, String id) {
        this.owner = owner;
        this.category = category;
        this.id = id;
    }

    @Override
    public void run() throws Throwable {
        String type = "", name = "";
        // For example, a category equal to TASK_LABEL gives type "task"; a category matching none
        // of the three labels leaves type and name empty, and the request still goes out with
        // those empty values.
        if (Objects.equals(ResourceFetcher.TASK_LABEL, category)) {
            type = ResourceFetcher.TYPE_TASK;
            name = ResourceFetcher.TASK_LABEL;
        } else if (Objects.equals(ResourceFetcher.CHAP_LABEL, category)) {
            type = ResourceFetcher.TYPE_CHAPTERS;
            name = ResourceFetcher.CHAP_LABEL;
        } else if (Objects.equals(ResourceFetcher.MORE_LABEL, category)) {
            type = ResourceFetcher.TYPE_MORE;
            name = ResourceFetcher.MORE_LABEL;
        }
        String base = "https://api.example/";
        // The encoded label, not the raw one, feeds both the sign and the request, so the sign
        // covers exactly the value sent.
        String encodedName = URLEncoder.encode(name, "utf-8");
        String sign = ResourceFetcher.signWith(owner, id, type, encodedName);
        ClientBuilderFactory
                .createClientBuilder()
                .baseUrl(base)
                .create(CourseApi.class)
                .getCourseTab(id, type, encodedName, sign)
                .enqueue(new PrefetchCallback(this));
    }
}
