/*
 * Subclassing TypeToken records the generic type List<CourseNoticeCCPerson> at runtime, so Gson
 * can deserialize a JSON array into that list type.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.CourseNoticeCCPerson;
import com.elnoren.mobile.misavio.ui.SelTeacherReceiverActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TeacherReceiverLoader extends TypeToken<List<CourseNoticeCCPerson>> {
    public final SelTeacherReceiverActivity activity;

    public TeacherReceiverLoader(SelTeacherReceiverActivity selTeacherReceiverActivity) {
        this.activity = selTeacherReceiverActivity;
    }
}
