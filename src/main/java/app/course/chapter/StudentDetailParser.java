/*
 * Turns a student course-detail response into a flat list of Content rows inside the loader's
 * background callback, so the UI receives rows ready to display. The success flag here is the
 * boolean "status", not a numeric "result".
 */
package app.course.chapter;

import android.content.Context;

import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Content;
import com.elnoren.misavio.common.model.StudentCourseDetail;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//将学生课程详情解析成列表内容，每项详情先加一行标签，再加它的子项
@NBSInstrumented
public class StudentDetailParser implements DataLoader.OnCompleteListener {
    public final StudentDetailPresenter owner;

    public StudentDetailParser(StudentDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // A blank body returns early, leaving the Result's status and data untouched.
        if (StringUtils3.isBlank(result.getRawData())) return;
        try {
            List<Content> contentList = new ArrayList<>();
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result.getRawData());
            boolean isSuccess = jsonObject.optBoolean("status");
            if (isSuccess) {
                JSONArray dataArray = jsonObject.optJSONArray("data");
                // A successful reply without a "data" array also sets neither status nor data.
                if (dataArray != null) {
                    String data = NBSJSONArrayInstrumentation.toString(dataArray);
                    // The element type comes from StudentDetailTypeToken, because a plain List
                    // class would lose the StudentCourseDetail element type.
                    List<StudentCourseDetail> dataList = (List<StudentCourseDetail>) NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), data, new StudentDetailTypeToken(this).getType());
                    // Example: two details, the first with two subtitles and the second with none,
                    // produce four rows: label, sub, sub, label.
                    for (StudentCourseDetail one : dataList) {
                        Content te = new Content();
                        // The label row's type is stored as the ordinal of ITEM_LABEL, so
                        // reordering that enum changes the stored value.
                        te.setItemType(Content.ItemType.ITEM_LABEL.ordinal());
                        te.setLeft(one.getTitle());
                        te.setRight(one.getRight());
                        contentList.add(te);
                        if (one.getSubtitle() != null && !one.getSubtitle().isEmpty()) {
                            // Subtitle entries are already Content objects and are added unchanged
                            // after their label.
                            contentList.addAll(one.getSubtitle());
                        }
                    }
                    result.setStatus(1);
                    result.setData(contentList);
                }
            } else {
                result.setMessage(jsonObject.optString("msg"));
                result.setStatus(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
