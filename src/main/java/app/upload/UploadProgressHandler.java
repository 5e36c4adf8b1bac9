/*
 * Handles message code 0 carrying a page result: it stores the current page and total count on the
 * activity, derives the page count and flags whether more pages exist. A null result and any other
 * code change nothing.
 */
package app.upload;

import android.os.Handler;
import android.os.Message;

import app.cover.data.model.CoursePageResult;

import com.elnoren.mobile.upload.FileUploadActivity;

public class UploadProgressHandler extends Handler{
	
	public final FileUploadActivity activity;
	
	public UploadProgressHandler(FileUploadActivity context){
		this.activity = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 加载上传列表信息
			CoursePageResult result = (CoursePageResult) msg.obj;
			if (result != null) {
				FileUploadActivity.setCurrentPage(activity , result.getPage());
				FileUploadActivity.setTotalCount(activity , result.getAllCount());

				// Ceiling division: a total of 45 with page size 20 gives 2 remainder 5, so 3
				// pages; a total of 40 gives exactly 2. The page size must be non-zero.
				if (FileUploadActivity.getTotalCount(activity) % FileUploadActivity.getPageSize(activity) == 0) {
					FileUploadActivity.setPageCount(activity , FileUploadActivity.getTotalCount(activity) / FileUploadActivity.getPageSize(activity));
				} else {
					FileUploadActivity.setPageCount(activity , (FileUploadActivity.getTotalCount(activity) / FileUploadActivity.getPageSize(activity)) + 1);
				}
				
				// 判断是否显示底部加载更多
				if (FileUploadActivity.getCurrentPage(activity) < FileUploadActivity.getPageCount(activity)) {
					// hasMore is only ever set to true here; this handler never clears it.
					FileUploadActivity.setHasMore(activity , true);
				}
			} 
			break;
		default:
			break;
		}
	}

}
