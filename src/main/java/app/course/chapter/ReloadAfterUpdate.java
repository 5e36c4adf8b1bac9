/*
 * Runnable for a CourseSearchTask that reloads the list. Unless the class list fragment is
 * finishing, it clears the searching flag and reruns the search with the current keyword.
 */
package app.course.chapter;

public class ReloadAfterUpdate implements Runnable {

    public final CourseSearchTask owner;

    public ReloadAfterUpdate(CourseSearchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.fragment.isFinishing()) {
            return;
        }
        ClazzListFragment.setSearching(this.owner.fragment, false);
        ClazzListFragment fragment = this.owner.fragment;
        fragment.search(ClazzListFragment.getKeyword(fragment));
    }
}
