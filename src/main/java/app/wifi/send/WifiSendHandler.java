/*
 * Maps numeric message codes onto WifiSendFragment's views. Code 0 shows the Wi-Fi name and server
 * URL, 7 a service-closed text, and 1 the connection layout and tips. Code 2 starts the circle
 * animation and shows a 0–100 bar, 3 shows a text, and 4 sets progress. Codes 5 and 6 end a failed
 * or finished transfer, raising the progress or connect counter and refreshing the summary tip.
 * Other codes are ignored.
 */
package app.wifi.send;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.cover.base.ResourceUtil;
import app.wifi.util.WifiUtils;

import com.elnoren.bookshelf.wifi.WifiSendFragment;

public class WifiSendHandler extends Handler {

    public final WifiSendFragment fragment;
    public WifiSendHandler(WifiSendFragment older){
        this.fragment=older;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // server started, obj is the port
                int serverPort = (Integer) msg.obj;
                // WifiInfo.getSSID usually returns the name wrapped in double quotes, and it is
                // shown as returned.
                String wifiSsid = "已连接WI-FI名称为" + WifiUtils.getWifiSsid(WifiSendFragment.getHostContext(fragment));
                WifiSendFragment.getWifiNameText(fragment).setText(wifiSsid);
                WifiSendFragment.getPcInputText(fragment).setText(ResourceUtil.getResourceId(WifiSendFragment.getHostContext(fragment), "string", "pc_input"));
                WifiSendFragment.getServerAddressText(fragment).setText("http://" + WifiUtils.getLocalIpAddress(WifiSendFragment.getHostContext(fragment))
                        + ":" + serverPort);
                break;
            }
            case 7: {
                WifiSendFragment.getWifiStateText(fragment).setText("WIFI服务已关闭");
                WifiSendFragment.getServerAddressText(fragment).setText("网络连接异常");
                break;
            }
            case 1: {
                WifiSendFragment.getWifiConnectLayout(fragment).setVisibility(View.VISIBLE);
                WifiSendFragment.getSendTipText(fragment).setText(fragment.getString(ResourceUtil.getResourceId(WifiSendFragment.getHostContext(fragment), "string", "noclose")));
                WifiSendFragment.getSendStateText(fragment).setText(ResourceUtil.getResourceId(WifiSendFragment.getHostContext(fragment), "string", "wifi_connected"));
                break;
            }
            case 2:
                WifiSendFragment.getCircleView(fragment).startLoop();
                WifiSendFragment.getUploadProgressBar(fragment).setVisibility(View.VISIBLE);
                // The maximum is 100 because case 4 converts progress to a percentage.
                WifiSendFragment.getUploadProgressBar(fragment).setMax(100);
                break;

            case 3: {
                // obj must be a String here and in cases 5 and 6, or the cast throws
                // ClassCastException.
                String fileLength = (String) msg.obj;
                WifiSendFragment.getSendStateText(fragment).setText(fileLength);
                break;
            }
            case 4: {
                // arg1 is the current amount, arg2 the total
                int total = msg.arg2;
                int current = msg.arg1;
                // Percentage truncated to an int; for example, 300 of 1200 gives 25. With a total
                // of 0 the double division yields NaN or infinity, which the cast turns into 0 or
                // Integer.MAX_VALUE.
                WifiSendFragment.getUploadProgressBar(fragment).setProgress((int) (((double) current / (double) total) * 100.0));
                break;
            }
            case 5: {
                String exception1 = (String) msg.obj;
                WifiSendFragment.getUploadProgressBar(fragment).setVisibility(View.INVISIBLE);
                WifiSendFragment.getCircleView(fragment).stopAnimations();
                WifiSendFragment.getSendStateText(fragment).setText("传输失败"+exception1);
                // Failure raises the progress count before the tip is formatted. The tip's first
                // argument is the sum of both counts (connect 2 and progress 1 give 3), and its
                // second is the progress count.
                WifiSendFragment.incrementProgressCount(fragment);
                WifiSendFragment.getSendTipText(fragment).setText(fragment.getString(ResourceUtil.getResourceId(WifiSendFragment.getHostContext(fragment), "string", "wifi_send_over"), WifiSendFragment.getConnectCount(fragment) + WifiSendFragment.getProgressCount(fragment), WifiSendFragment.getProgressCount(fragment)));
                break;
            }
            case 6: {
                WifiSendFragment.getCircleView(fragment).stopAnimations();
                WifiSendFragment.getUploadProgressBar(fragment).setVisibility(View.INVISIBLE);
                // The bar is reset to 0 so the next transfer starts empty.
                WifiSendFragment.getUploadProgressBar(fragment).setProgress(0);
                String filename = (String) msg.obj;
                WifiSendFragment.getSendStateText(fragment).setText("传输完成"+filename);
                // Success raises the connect count, which is then passed as the tip's first
                // argument on its own.
                WifiSendFragment.incrementConnectCount(fragment);
                WifiSendFragment.getSendTipText(fragment).setText(fragment.getString(ResourceUtil.getResourceId(WifiSendFragment.getHostContext(fragment), "string", "wifi_send_over"), WifiSendFragment.getConnectCount(fragment), WifiSendFragment.getProgressCount(fragment)));
                break;
            }
            default:
                break;
        }
    }
}
