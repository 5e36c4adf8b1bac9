/*
 * Loader completion callback that, on the background thread, hands the result of one loader to the
 * fragment's student-result parser.
 */
package app.course.chapter;

import android.content.Context;

import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class LoadCompleteListener implements DataLoader.OnCompleteListener {
    public final ClassStudentFragment owner;
    
    public LoadCompleteListener(ClassStudentFragment owner) {
        this.owner = owner;
    }
    
    // 完成加载时在后台线程解析数据
    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        // Results from any other loader id pass through untouched.
        if (loaderId == 64257) {
            ClassStudentFragment.parseStudentResultFor(owner, result);
        }
    }
}
