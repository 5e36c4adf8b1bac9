package app.note.detail;

import android.support.v4.app.Fragment;

public class NoteDetailFragment extends Fragment {
}
