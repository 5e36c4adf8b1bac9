/*
 * Handles CLIENT_OPEN_TOPIC: reads the GroupId, Groupbbsid and TopicId fields from the JSON
 * message and opens the topic through the course navigator's openCourseTimed.
 */
package app.bookshelf.upload;

import android.webkit.WebView;

import app.common.util.StringUtils3;
import app.course.data.CourseNavigatorProxy;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class TopicHandler extends BaseJsExecutor {
    public TopicHandler(CardContentFragment fragment, WebView webview) {
        super(fragment, webview);
        eventName = "CLIENT_OPEN_TOPIC";
    }

    @Override
    public void execute(String json) {
        // Empty input ends the call before any parsing.
        if (StringUtils3.isEmpty(json)) {
            return;
        }
        try {
            JSONObject topicItem = NBSJSONObjectInstrumentation.init(json);
            String GroupId = topicItem.optString("GroupId");
            String Groupbbsid = topicItem.optString("Groupbbsid");
            // A missing TopicId reads as 0 through optLong; missing string fields read as empty.
            long TopicId = topicItem.optLong("TopicId");

            // Argument order is Groupbbsid, then GroupId, then TopicId.
            CourseNavigatorProxy.getInstance().openCourseTimed(activity, Groupbbsid, GroupId, TopicId);
        } catch (Exception e) {
            // Malformed JSON is logged and nothing opens.
            e.printStackTrace();
        }
    }
}
