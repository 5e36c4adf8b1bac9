package app.misavio.adapter;

/**
 * The student list's handler of a student row's actions, handed to TeacherClassManageAdapter by
 * StudentListFragment. The rows' clicks reach the screen through the adapter's ClassManageListener,
 * so no call of this type is made yet.
 */
public interface OnStudentActionListener {
}
