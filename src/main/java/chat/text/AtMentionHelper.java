/*
 * Finds mention text in a chat message and turns it into clickable coloured spans, driven by a
 * JSON list of AtToInfo records. parseMentions decodes that list, copies the input into a
 * SpannableStringBuilder and passes the copy to highlightMentions, which edits it in place; the
 * copy is returned and the caller's Spannable is left unchanged.
 */
package chat.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.elnoren.mobile.group.AtToInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ui.popup.GsonHelper;

@NBSInstrumented
public class AtMentionHelper {
    public static void highlightMentions(SpannableStringBuilder text, List<AtToInfo> atToInfos, int color) {
        // Entries with the same name are kept once, the first one winning, so a repeated mention
        // is processed only once.
        List<AtToInfo> filtered = new ArrayList<>();
        for (AtToInfo info : atToInfos) {
            boolean found = false;
            for (AtToInfo info2 : filtered) {
                if (info.getName().equals(info2.getName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                filtered.add(info);
            }
        }
        for (AtToInfo info : filtered) {
            String[] displayNames = info.getDisplayNames();
            // Index 0 of displayNames is skipped, and the break below means only the first
            // occurrence of each remaining name is handled.
            for (int i = 1; i < displayNames.length; i++) {

                String infoName = displayNames[i];
                int from = 0;
                while (from < text.length()) {
                    int index = text.toString().indexOf(infoName, from);
                    if (index < 0) {
                        // A miss from this position means every later start misses too, so this
                        // just steps from to the end of the text and leaves the loop.
                        from++;
                        continue;
                    }
                    String toInfo = infoName;
                    // The match for displayNames[1] is rewritten to "@", the name and a full-width
                    // colon; later names keep their text and only get a span. Example: text "hi
                    // Bob", name "Robert", displayNames[1] "Bob": index 3, text becomes "hi
                    // @Robert：", span 3..11. Because the text changes length, later searches run
                    // on the edited text.
                    if(i==1)
                        toInfo=  "@"+info.getName()+"：";

                    text.replace(index,index+infoName.length(),toInfo);
                    text.setSpan(new ClickableColorSpan(color), index, index + toInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
    }

    public static Spannable parseMentions(Spannable text,String atToInfoList, int color) {
        Type type = new AtToInfoListToken().getType();
        Gson gson = GsonHelper.getGson();
        List<AtToInfo> atToInfos = (List<AtToInfo>) (!(gson instanceof Gson) ? gson.fromJson(atToInfoList, type)
                : NBSGsonInstrumentation.fromJson(gson, atToInfoList, type));
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        highlightMentions(stringBuilder, atToInfos, color);
        return stringBuilder;
    }
}
