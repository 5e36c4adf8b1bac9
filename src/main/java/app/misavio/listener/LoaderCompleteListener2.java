package app.misavio.listener;

import android.content.Context;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.course.attach.ClassManageParser;

/**
 * Parses loader results in the background, choosing the parser by loader id.
 */
public class LoaderCompleteListener2 implements DataLoader.OnCompleteListener {
    public final StudentListFragment owner;

    public LoaderCompleteListener2(StudentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            // Ids 65280 and 65281 share the student-list parser. Ids that are not listed leave the
            // result unparsed.
            case 65280:
            case 65281:
                StudentListFragment.parseResultOf(owner, result);
                break;
            case 65282: ClassManageParser.getInstance().parseStatus(result); break;
            case 65283:
            case 65284: DataParser.parseResultStatus(context, result); break;
        }
    }
}
