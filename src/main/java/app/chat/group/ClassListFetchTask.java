/*
 * Fetches the class list for chat, flattens it into one list of Clazz objects and hands that list
 * to ChatCacheManager on the main thread. doInBackground reads the "data" array. Each element may
 * hold a "course" list, whose classes are tagged state 1 and linked to their course, and a "clazz"
 * list, whose classes are tagged state 0. onPostExecute stores the result, clears the pending chat
 * id when it appears, and posts ConversationChangedEvent; a null result increments the retry count
 * instead.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.common.util.NetworkUtils2;
import app.model.parcel.BeanMapper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import app.chat.event.ConversationChangedEvent;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ClassListFetchTask extends AsyncTask<String, Boolean, List<Clazz>> {
    /**
     * Chat id whose presence among the fetched classes is checked; when it is empty, that check is
     * skipped.
     */
    public final String chatId;
    public final ChatCacheManager owner;

    public ClassListFetchTask(ChatCacheManager chatCacheManager, String chatId) {
        this.owner = chatCacheManager;
        this.chatId = chatId;
    }

    @Override
    public List<Clazz> doInBackground(String... dataURLS) {
        // An empty or failed response ends with null, which onPostExecute counts as a retry.
        String response = NetworkUtils2.request(dataURLS[0]);
        if (TextUtils.isEmpty(response))
            return null;
        BeanMapper<Clazz> clazzBeanMapper = new BeanMapper<Clazz>(Clazz.class);
        BeanMapper<Course> courseBeanMapper = new BeanMapper<Course>(Course.class);
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(response);
            ArrayList<Clazz> clazzList = new ArrayList<>();
            ArrayList<Course> courseList = new ArrayList<>();
            // getJSONArray throws when "data" is missing or is not an array, and the catch below
            // turns that into a null result.
            JSONArray jArray = json.getJSONArray("data");
            if (jArray != null && jArray.length() > 0) {
                JSONObject jObj;
                ArrayList<Course> crs;
                ArrayList<Clazz> clz;
                for (int i = 0; i < jArray.length(); i++) {
                    jObj = jArray.optJSONObject(i);
                    clz = clazzBeanMapper.parseListByKey(jObj, "clazz");
                    crs = courseBeanMapper.parseListByKey(jObj, "course");
                    // Example: one element with a course holding two classes plus a clazz list of
                    // one class gives three entries. The first two have state 1 and their course
                    // set; the last has state 0.
                    if (crs != null) {
                        for (Course c : crs) {
                            for (Clazz clazz : c.clazzList) {
                                clazz.course = c;
                                clazz.state = 1;
                                ChatCacheManager.addClazzTo(owner, clazzList, clazz);
                            }
                            ChatCacheManager.addCourseTo(owner, courseList, c);
                        }
                    }
                    if (clz != null) {
                        for (Clazz clazz : clz) {
                            clazz.state = 0;
                            ChatCacheManager.addClazzTo(owner, clazzList, clazz);
                        }
                        // Called once for each element that has a clazz list, passing the courses
                        // collected up to that element.
                        ChatCacheManager.setCourseClazzes(owner, new ArrayList(clz));
                        ChatCacheManager.setCourses(owner, courseList);
                    }
                }
            }
            return clazzList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(List<Clazz> clazzes) {
        // A cancelled task returns before starting the refresh thread, so the loading flag is not
        // cleared here.
        if (isCancelled()) return;
        // A refresh thread starts on both the success and the null path.
        new Thread(new ClassListRefreshTask(this)).start();
        if (clazzes != null) {
            ChatCacheManager.setAllClazzes(owner, clazzes);
            if (!TextUtils.isEmpty(chatId)) {
                boolean isChatIdExist = false;
                for (Clazz clazz : clazzes) {
                    // This local variable shadows the field. The comparison uses the field through
                    // this.chatId, and after the loop, chatId again refers to the field.
                    String chatId = clazz.chatid;
                    if (this.chatId.equals(chatId)) {
                        isChatIdExist = true;
                        break;
                    }
                }
                if (isChatIdExist) {
                    ChatCacheManager.getRequestedChatIds(owner).remove(chatId);
                }
            }

            EventBus.getDefault().post(new ConversationChangedEvent());
        } else {
            // Only the null path increments the count; an empty list still counts as success and
            // posts the event.
            ChatCacheManager.incrementRetryCount(owner);
        }
    }
}
