/*
 * Body parser used by StudyTaskApi.fetchStudyTask. It reads the whole response body as text and
 * stores it as the raw data of a new Result. DataParser.parseObject then fills that Result as a
 * ClassTask, using the Context taken from the owning StudyTaskApi.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.ClassTask;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class ClassTaskConverter extends TypeToken<Result> {
    public final StudyTaskApi service;

    public ClassTaskConverter(StudyTaskApi service) {
        this.service = service;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        String data = body.string();
        Result result = new Result();
        result.setRawData(data);
        DataParser.parseObject(StudyTaskApi.getContext(service), result, ClassTask.class);
        return result;
    }
}
