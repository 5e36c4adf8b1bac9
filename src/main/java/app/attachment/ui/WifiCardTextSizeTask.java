/*
 * Runnable that sizes the Wi-Fi card title by its rendered line count: 16 sp on one line, 14 sp
 * otherwise.
 */
package app.attachment.ui;

import com.elnoren.mobile.attachment.AttachmentViewWifiCard;

public class WifiCardTextSizeTask implements Runnable{
    public final AttachmentViewWifiCard wifiCardView;
    public WifiCardTextSizeTask(AttachmentViewWifiCard view){
        this.wifiCardView = view;
    }
    @Override
    public void run() {
        // getLineCount reflects the last layout, so run this after the title is laid out; before
        // that it reports 0 and 14 sp wins.
        if (AttachmentViewWifiCard.getTitleView(wifiCardView).getLineCount() == 1){
            AttachmentViewWifiCard.getTitleView(wifiCardView).setTextSize(16);
        }else{
            AttachmentViewWifiCard.getTitleView(wifiCardView).setTextSize(14);
        }
    }
}
