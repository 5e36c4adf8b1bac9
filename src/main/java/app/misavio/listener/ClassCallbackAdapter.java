/*
 * Adapts a certification callback to a course callback: once certification succeeds, the wrapped
 * course callback is passed to its static handleCertified.
 */
package app.misavio.listener;

import app.account.verify.CertifyHelper;

public class ClassCallbackAdapter implements CertifyHelper.CertifyCallback {
    public final CourseListFragment2.CourseCallback callback;

    public ClassCallbackAdapter(CourseListFragment2.CourseCallback callback){
        this.callback = callback;
    }

    @Override
    public void onCertified() {
        CourseListFragment2.CourseCallback.handleCertified(callback);
    }
}
