/*
 * Captures the generic type List<ClassTask> in a TypeToken subclass, so Gson can deserialize a
 * JSON array into that type; the stored host is not read here.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import com.elnoren.mobile.misavio.ClassTask;

import java.util.List;

// 携带 List<ClassTask> 类型参数的空子类
public class ClassTaskLoader extends com.google.gson.reflect.TypeToken<List<ClassTask>> {
    public final ResourceFetchTask host;

    public ClassTaskLoader(ResourceFetchTask host) {
        this.host = host;
    }
}
