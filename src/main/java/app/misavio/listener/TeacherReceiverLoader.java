package app.misavio.listener;

import com.elnoren.mobile.misavio.CourseNoticeCCPerson;
import com.elnoren.mobile.misavio.ui.SelTeacherReceiverActivity;

import b.o.a.c.a_2;

import java.util.List;

/**
 * Loader for the teacher receiver list, holding the activity it serves.
 */
public class TeacherReceiverLoader extends a_2<List<CourseNoticeCCPerson>> {
    public final SelTeacherReceiverActivity activity;

    public TeacherReceiverLoader(SelTeacherReceiverActivity selTeacherReceiverActivity) {
        this.activity = selTeacherReceiverActivity;
    }
}
