/*
 * Reads the course's classes from the static CourseSelection.course and shows them as a
 * multiple-choice list. Rows are ticked when a class with the same id is in the incoming
 * selection. selectedClazzes holds the picks from every course. save adds this course's newly
 * ticked classes and removes its unticked ones, leaving other courses' entries alone, then returns
 * the list together with the original extras.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.model.parcel.CourseSelection;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

/**
 * Picks the classes of the chosen course (CourseSelection.course) as receivers. Classes in the
 * "selectedClazzItems" extra start ticked; the save button answers with the ticked classes of this
 * course added to those of other courses, and the extras it was given.
 */
public class SelClazzReceiverActivity extends Activity {

    /**
     * This course's classes. Index i here is row i in the list, because the names are built in the
     * same order.
     */
    private final ArrayList<Clazz> clazzes = new ArrayList<Clazz>();
    /**
     * The selection across all courses, changed in place by save.
     */
    private ArrayList<Clazz> selectedClazzes;
    private ListView listView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_clazz_receiver);
        Course course = CourseSelection.course;
        // With no course or no class list the screen is empty, and save returns the incoming
        // selection unchanged.
        if (course != null && course.clazzList != null) {
            clazzes.addAll(course.clazzList);
        }
        // A missing extra starts an empty selection.
        selectedClazzes = (ArrayList<Clazz>) getIntent().getSerializableExtra("selectedClazzItems");
        if (selectedClazzes == null) {
            selectedClazzes = new ArrayList<Clazz>();
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(course != null ? course.name : "");
        listView = (ListView) findViewById(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> names = new ArrayList<String>();
        for (Clazz clazz : clazzes) {
            names.add(clazz.name);
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < clazzes.size(); i++) {
            // Ticks a row when its class's id is already selected.
            listView.setItemChecked(i, indexOf(selectedClazzes, clazzes.get(i)) >= 0);
        }
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Finds the first entry with the same id. Entries whose own id is null never match.
     */
    private static int indexOf(ArrayList<Clazz> list, Clazz clazz) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id != null && list.get(i).id.equals(clazz.id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The left button finishes without calling setResult, so only this path delivers RESULT_OK.
     */
    private void save() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < clazzes.size(); i++) {
            // The index is looked up again on every pass, because an earlier removal shifts
            // positions. For example, with [A of another course, B] and rows B and C, unticking B
            // and ticking C gives [A, C].
            int index = indexOf(selectedClazzes, clazzes.get(i));
            if (checked.get(i) && index < 0) {
                selectedClazzes.add(clazzes.get(i));
            } else if (!checked.get(i) && index >= 0) {
                selectedClazzes.remove(index);
            }
        }
        Intent data = new Intent();
        // All the original extras are copied first, and then selectedClazzItems is replaced with
        // the updated list.
        data.putExtras(getIntent());
        data.putExtra("selectedClazzItems", selectedClazzes);
        setResult(RESULT_OK, data);
        finish();
    }
}
