/*
 * Adds an image picked in the recent-images popup to the notice being created. Once the limit is
 * reached it shows a toast with the maximum instead.
 */
package app.notice.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.chat.group2.RecentImagePopup;
import app.common.util.ToastUtils2;

public class PicturePathCallback implements RecentImagePopup.ImageSelectListener {
   public final CreateNoticeActivity2 activity;

   public PicturePathCallback(CreateNoticeActivity2 activity) {
      this.activity = activity;
   }

   @Override
   public void onImageSelected(String imagePath) {
      // Nothing is added while the activity has no selected-image list.
      if (CreateNoticeActivity2.getSelectedImages(activity) != null) {
         //判断是否还能继续添加图片
         if (CreateNoticeActivity2.selectedImageCount >= CreateNoticeActivity2.getMaxImageCount(activity)) {
            String prompt = String.format(activity.getString(R.string.choose_pic_max_count),
                  CreateNoticeActivity2.getMaxImageCount(activity) );
            ToastUtils2.showText(activity, prompt);
            return;
         }
         CreateNoticeActivity2.addImage(activity, imagePath);
      }
   }
}
