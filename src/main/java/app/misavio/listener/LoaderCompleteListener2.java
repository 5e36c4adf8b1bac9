/*
 * Completion hook for StudentListFragment's data loaders that parses each loader's Result in
 * place, choosing the parser by loader id. Parsing happens in the background completion callback,
 * so the Result is already parsed before the fragment handles it.
 */
package app.misavio.listener;

import android.content.Context;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.course.attach.ClassManageParser;

public class LoaderCompleteListener2 implements DataLoader.OnCompleteListener {
    public final StudentListFragment owner;

    public LoaderCompleteListener2(StudentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            // The search and list loaders share the student-list parser. Ids that are not listed
            // leave the result unparsed.
            case StudentListFragment.LOADER_SEARCH:
            case StudentListFragment.LOADER_LIST:
                StudentListFragment.parseResultOf(owner, result);
                break;
            // The member-removal result is parsed for its status by ClassManageParser.
            case StudentListFragment.LOADER_REMOVE_MEMBER: ClassManageParser.getInstance().parseStatus(result); break;
            // Score and group-removal results share the generic DataParser status parsing, which
            // also receives the context.
            case StudentListFragment.LOADER_SCORE:
            case StudentListFragment.LOADER_REMOVE_FROM_GROUP: DataParser.parseResultStatus(context, result); break;
        }
    }
}
