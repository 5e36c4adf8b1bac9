/*
 * Response converter for the subscribe-count request: reads the body once as a string and
 * delegates to RecommendApi.parseCounts, which returns null instead of throwing on empty or
 * malformed JSON.
 */
package recommend.repo.remote;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public class RecommendCountsConverter extends TypeToken<List<RecommendCount>> {
    public final RecommendApi repository;

    public RecommendCountsConverter(RecommendApi repository) {
        this.repository = repository;
    }

    @Override
    public List<RecommendCount> parseBody(ResponseBody body) throws IOException {
        String json = body.string();
        return repository.parseCounts(json);
    }
}
