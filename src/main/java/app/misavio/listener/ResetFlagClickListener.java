package app.misavio.listener;

import android.content.DialogInterface;

public class ResetFlagClickListener implements DialogInterface.OnClickListener {
    private final TeacherClazzListFragment host;

    public ResetFlagClickListener(TeacherClazzListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TeacherClazzListFragment.invokeLoadScreenCastClazzes(host, false);
    }
}
