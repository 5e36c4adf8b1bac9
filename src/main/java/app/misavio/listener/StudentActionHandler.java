/*
 * Implements OnStudentActionListener and holds only the StudentListFragment that owns it, set once
 * through the constructor.
 */
package app.misavio.listener;

import app.misavio.adapter.OnStudentActionListener;

/**
 * StudentListFragment's student-row action handler, kept by its adapter.
 */
public class StudentActionHandler implements OnStudentActionListener {
    public final StudentListFragment owner;

    public StudentActionHandler(StudentListFragment owner) {
        this.owner = owner;
    }
}
