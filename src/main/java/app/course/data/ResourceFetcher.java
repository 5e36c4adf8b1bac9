/*
 * Lazily created single instance that prefetches course tabs in the background and signs those
 * requests. prefetch wraps the work in a ResourceFetchTask run through TaskRunner.runSafely, and
 * that task calls back into signWith for the request's sign value.
 */
package app.course.data;

import core.util.Md5Utils;
import core.util.TaskRunner;

public class ResourceFetcher {

    public static ResourceFetcher instance;

    public static final String TYPE_TASK = "task";//任务
    public static final String TYPE_CHAPTERS = "chapters";// 章节
    public static final String TYPE_MORE = "more";// 更多

    public static final String TASK_LABEL = "任务";//任务
    public static final String CHAP_LABEL = "章节";// 章节
    public static final String MORE_LABEL = "更多";// 更多

    /**
     * Static bridge that lets ResourceFetchTask reach the private sign method of a given fetcher.
     */
    public static String signWith(ResourceFetcher fetcher, String id, String type, String name) {
        return fetcher.sign(id, type, name);
    }

    public static ResourceFetcher getInstance() {
        if (instance == null) {
            synchronized (ResourceFetcher.class) {
                // The null check is repeated inside the lock so that two threads that both saw
                // null do not each create an instance.
                if (instance == null) {
                    instance = new ResourceFetcher();
                }
            }
        }
        return instance;
    }

    public void prefetch(String courseId, String category) {
        TaskRunner.runSafely(new ResourceFetchTask(this, category, courseId));
    }

    // MD5 of name + type + id + secret
    private String sign(String id, String type, String name) {
        String secret = "SIGN_SECRET_PLACEHOLDER";
        String sign = name + type + id + secret;
        sign = Md5Utils.md5(sign);
        return sign;
    }
}
