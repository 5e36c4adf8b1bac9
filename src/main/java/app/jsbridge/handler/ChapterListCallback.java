/*
 * Reports the course and knowledge points chosen in the chapter selector back to the page as a
 * CLIENT_LESSON_CHOOSECHPATER event through the owning ChapterSelectHandler. The course id, image
 * URL and name go into selectInfo. selectInfo also holds a chapterList whose entries carry each
 * knowledge point's id, name, label and a cards URL from ApiUrls.
 */
package app.jsbridge.handler;

import app.misavio.listener.CourseSelectHolder;

import app.common.config.ApiUrls;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterListCallback implements CourseSelectHolder.CourseSelectCallback {

    public final ChapterSelectHandler owner;

    public ChapterListCallback(ChapterSelectHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onKnowledgeSelected(Course course, ArrayList<Knowledge> knowledges) {
        try {
            JSONObject result = new JSONObject();
            JSONObject selectInfo = new JSONObject();

            selectInfo.put("id", course.id);
            selectInfo.put("imageurl", course.imageurl);
            selectInfo.put("name", course.name);
            JSONArray chapterList = new JSONArray();
            // A null or empty selection still sends the event, with an empty chapterList.
            if (knowledges != null && !knowledges.isEmpty()) {
                for (Knowledge knowledge : knowledges) {
                    JSONObject knleNode = new JSONObject();
                    String url = ApiUrls.cardsUrl("", course.id, knowledge.id, 0, 1, "false");
                    knleNode.put("id", knowledge.id);
                    knleNode.put("name", knowledge.name);
                    knleNode.put("label", knowledge.label);
                    knleNode.put("url", url);
                    chapterList.put(knleNode);
                }
            }
            selectInfo.put("chapterList", chapterList);
            // selectInfo is stored as a string, so the page receives JSON text nested inside the
            // outer object and must parse it a second time.
            result.put("selectInfo", selectInfo.toString());
            owner.triggerJs("CLIENT_LESSON_CHOOSECHPATER", result.toString());
        } catch (JSONException e) {
            // On a JSONException no event is sent.
            e.printStackTrace();
        }
    }
}
