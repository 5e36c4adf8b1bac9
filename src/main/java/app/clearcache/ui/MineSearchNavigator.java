/*
 * Opens the full search screen for one result category when the search list's "more" entry is
 * tapped, and passes along the fragment's current keyword. The tapped option's index is matched
 * against SeparatorId ordinals, so the enum order must match the indices the adapter assigns. Each
 * target screen reads the keyword from its own layout of extras, which the branches below
 * reproduce. An index that matches no branch does nothing.
 */
package app.clearcache.ui;

import android.content.Intent;
import android.os.Bundle;

import app.datalist.IntentExtras;
import app.datalist.Option;

import com.elnoren.mobile.group.branch.GroupSearchActivity;
import com.elnoren.mobile.main.ui.MineSearchAdapter;
import com.elnoren.mobile.main.ui.MineSearchFragment;
import com.elnoren.mobile.main.ui.MySubDataSearchActivity;
import com.elnoren.mobile.note.ui.NoteSearchActivity;
import com.elnoren.mobile.resource.MyCourseSearchActivity;
import com.elnoren.study.contacts.ui.ContactPersonSearchActivity;

/** 跳转到更多搜索分类的具体实现类 */
public class MineSearchNavigator implements MineSearchAdapter.OnMoreClickListener {

    public final MineSearchFragment fragment;

    public MineSearchNavigator(MineSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreClick(Option opt) {
        // The resource and course screens read the keyword as "key" inside a nested bundle stored
        // under "args".
        if (opt.getIndex() == MineSearchFragment.SeparatorId.MORE_RESOURCE.ordinal()) {
            Intent intent = new Intent(fragment.getActivity(), MySubDataSearchActivity.class);
            Bundle args = new Bundle();
            args.putString("key", MineSearchFragment.getKeyword(fragment));
            intent.putExtra("args", args);
            fragment.getActivity().startActivity(intent);
        } else if (opt.getIndex() == MineSearchFragment.SeparatorId.MORE_COURSE.ordinal()) {
            Intent intent = new Intent(fragment.getActivity(), MyCourseSearchActivity.class);
            Bundle args = new Bundle();
            args.putString("key", MineSearchFragment.getKeyword(fragment));
            intent.putExtra("args", args);
            fragment.getActivity().startActivity(intent);
        } else if (opt.getIndex() == MineSearchFragment.SeparatorId.MORE_GROUP.ordinal()) {
            Intent intent = new Intent(fragment.getActivity(), GroupSearchActivity.class);
            Bundle args = new Bundle();
            // The group search screen reads a top-level "keyword" extra instead, so this bundle is
            // merged into the intent's own extras.
            args.putString("keyword", MineSearchFragment.getKeyword(fragment));
            intent.putExtras(args);
            fragment.getActivity().startActivity(intent);
        } else if (opt.getIndex() == MineSearchFragment.SeparatorId.MORE_NOTE.ordinal()) {
            Intent intent = new Intent(fragment.getActivity(), NoteSearchActivity.class);
            Bundle args = new Bundle();
            args.putString("key", MineSearchFragment.getKeyword(fragment));
            // Notes also get a source marker. The bundle is added both nested and merged flat, so
            // either way of reading it finds the values.
            args.putInt(IntentExtras.extraFrom, IntentExtras.fromMineSearch);
            intent.putExtra("args", args);
            intent.putExtras(args);
            fragment.getActivity().startActivity(intent);
        } else if (opt.getIndex() == MineSearchFragment.SeparatorId.MORE_CONTACT.ordinal()) {
            Intent intent = new Intent(fragment.getActivity(), ContactPersonSearchActivity.class);
            Bundle args = new Bundle();
            // Contacts use the same nested-and-flat pairing, without the source marker.
            args.putString("key", MineSearchFragment.getKeyword(fragment));
            intent.putExtra("args", args);
            intent.putExtras(args);
            fragment.getActivity().startActivity(intent);
        }
    }
}
