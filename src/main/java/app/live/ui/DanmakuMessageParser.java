/*
 * Turns a JSON array of chat messages into danmaku items for the danmaku library. parse checks the
 * parser's data source and hands the array to parseDanmakuArray. That method builds one item for
 * each usable entry, with text passed through SmileUtils.getSmiledText, a 16 dp size and a random
 * palette color. Each item also carries a tag holding the message id, the text and the sender uid.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;

import app.common.util.DisplayUtils;

import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.live.voicelive.DanmakuTagModel;

import java.util.Random;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanmakuMessageParser extends BaseDanmakuParser {
    /**
     * Palette of nine hex colors. random.nextInt(9) picks an index from 0 to 8, so the array
     * length and that bound must match.
     */
    public static final String[] colors =
            {"#E93B01", "#FF8B00", "#FFD200", "#A1DC37", "#2EDAF6", "#EF69C7", "#9B7BF2", "#2FCD8B", "#9ADF66"};  // 弹幕颜色集合
    public final Random random = new Random();  // 随机数生成器
    /**
     * Context used for the text conversion and for the dp-to-pixel text size.
     */
    public Context context;

    public DanmakuMessageParser(Context context) {
        this.context = context;
    }

    @Override
    public IDanmakus parse() {
        IDataSource<?> dataSource = this.mDataSource;
        // A missing source, or any source that is not a JSONSource, yields an empty collection
        // instead of an error.
        if (dataSource == null || !(dataSource instanceof JSONSource)) {
            return new Danmakus();
        }
        JSONArray data = ((JSONSource) dataSource).data();
        return parseDanmakuArray(data);
    }

    private Danmakus parseDanmakuArray(JSONArray data) {
        Danmakus danmakuList = new Danmakus();
        if (data != null) {
            int len = data.length();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    // Each entry has its own try, so a missing time, message, messageId or sendUid
                    // field skips only that entry and the remaining entries are still parsed.
                    try {
                        JSONObject obj = data.getJSONObject(i);
                        if (obj != null) {
                            long time = obj.getLong("time");
                            String message = obj.getString("message");
                            String messageId = obj.getString("messageId");
                            String sendUid = obj.getString("sendUid");
                            // The same type value selects the danmaku kind from the factory and is
                            // the key for the tag stored on the item.
                            int type = 1;
                            BaseDanmaku danmakuItem = this.mContext.mDanmakuFactory.createDanmaku(type, this.mContext);
                            // An item the factory does not create is skipped silently.
                            if (danmakuItem != null) {
                                danmakuItem.setTime(time);
                                danmakuItem.text = SmileUtils.getSmiledText(context, message);
                                // 16 dp is converted to pixels for the current display.
                                danmakuItem.textSize = DisplayUtils.dpToPx(context, 16.0F);
                                danmakuItem.textColor = Color.parseColor(colors[random.nextInt(9)]);
                                danmakuItem.setTimer(mTimer);
                                danmakuItem.flags = this.mContext.mGlobalFlagValues;
                                DanmakuTagModel tag = new DanmakuTagModel();
                                tag.setMessageId(messageId);
                                tag.setMessage(message);
                                tag.setSendUid(sendUid);
                                danmakuItem.setTag(type, tag);
                                danmakuList.addItem(danmakuItem);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return danmakuList;
    }
}
