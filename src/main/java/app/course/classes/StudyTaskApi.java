/*
 * Requests the study task for a class, course and knowledge id. fetchStudyTask builds a client
 * with createInterceptorClientBuilder and a ClassTaskConverter bound to this instance, which reads
 * the stored Context through getContext when parsing. The returned LiveData comes straight from
 * ChapterActiveApi.
 */
package app.course.classes;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.account.api.ChapterActiveApi;

import com.fanzhou.loader.Result;

public class StudyTaskApi {
    public Context context;

    public StudyTaskApi(Context context) {
        this.context = context;
    }

    /**
     * Static accessor through which ClassTaskConverter reaches the Context for DataParser.
     */
    public static Context getContext(StudyTaskApi service) {
        return service.context;
    }

    public LiveData<Resource2<Result>> fetchStudyTask(String clazzid, String courseid, String knowledgeid) {
        ChapterActiveApi chapterActiveApi = ClientBuilderFactory.createInterceptorClientBuilder().converter(new ClassTaskConverter(this))
                .baseUrl("https://study-api.campus.example").create(ChapterActiveApi.class);
        LiveData<Resource2<Result>> result = chapterActiveApi.postNewChapterActive(clazzid, courseid, knowledgeid);
        return result;
    }
}
