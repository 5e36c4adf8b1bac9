/*
 * A bridge handler for the card web page. When the page sends its CLIENT_CARD_INFO event, execute
 * ignores the message. It builds a JSON object from the fragment's current fields and sends it
 * back through sendEventData under the same event name.
 */
package app.core.course.ui.widget.bridge;

import android.webkit.WebView;

import app.bookshelf.upload.BaseJsExecutor;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;

import org.json.JSONObject;

/**
 * Answers the card page's question which card it shows: the course, class, chapter and card ids
 * and whether the course is a mirror, under the same event name.
 */
public class CardBridgeHandler extends BaseJsExecutor {

    public final CardContentFragment cardFragment;

    public CardBridgeHandler(CardContentFragment fragment, WebView webView) {
        super(fragment, webView);
        this.cardFragment = fragment;
        // eventName is inherited; it names the event this handler answers and replies under.
        eventName = "CLIENT_CARD_INFO";
    }

    @Override
    public void execute(String msg) {
        try {
            JSONObject object = new JSONObject();
            object.put("courseId", cardFragment.courseId);
            object.put("clazzId", cardFragment.clazzId);
            // Without a card, knowledgeId and cardId are left out rather than sent as null. The
            // reply then holds only courseId, clazzId and isMirror.
            if (cardFragment.card != null) {
                object.put("knowledgeId", cardFragment.card.knowledgeid);
                object.put("cardId", cardFragment.card.id);
            }
            object.put("isMirror", cardFragment.mirror);
            sendEventData(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
