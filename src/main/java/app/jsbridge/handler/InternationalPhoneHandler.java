/*
 * Lets the page pick a country calling code. execute opens the national code screen for a result
 * through the viewer fragment. onActivityResult then takes the returned code and chooses the
 * Chinese or English country name by the device language. It replies to the page with the
 * URL-encoded name, the phone code and the pinyin.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.study.account.NationalCode;
import com.elnoren.mobile.study.account.NationalCodeActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

import app.readsubject.TargetNames;

/**
 * 获取地区号码
 */
@TargetNames(name = "CLIENT_INTERNATIONAL_PHONE")
@NBSInstrumented
public class InternationalPhoneHandler extends BaseHandler {
    /**
     * Request code that onActivityResult matches to tell this picker's result apart from other
     * screens' results.
     */
    public static final int NATIONAL_CODE_REQUEST = 0xAAA0; //国家代号选择请求

    public InternationalPhoneHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * Locale.getLanguage returns only the language code, such as "zh", so every Chinese locale
     * counts here whatever its region.
     */
    private boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    @Override
    public void execute(String json) {
        // The JSON argument is not read; any call opens the picker.
        NationalCodeActivity.launchForResult(getViewerFragment(), NATIONAL_CODE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, another request code or an empty intent gives no reply to the page.
        if (requestCode == NATIONAL_CODE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            NationalCode nationalCode = bundle
                    .getParcelable("nationalCode");
            String nationName;
            if (isChineseLocale(getActivity())) {
                nationName = nationalCode.getZh();
            } else {
                nationName = nationalCode.getEn();
            }
            String countryCode = nationalCode.getCode();
            // A missing pinyin is sent as an empty string, so the key is always present in the
            // reply.
            String countryPinyin = nationalCode.getPinyin() == null ? "" : nationalCode.getPinyin();
            try {
                JSONObject json = new JSONObject();
                // The name is URL-encoded as UTF-8. A space becomes "+" and non-ASCII letters
                // become percent escapes, so the page has to decode it.
                json.put("countryName ", URLEncoder.encode(nationName, "UTF-8"));
                json.put("phoneCode", countryCode);
                json.put("countryPinyin", countryPinyin);
                replyToPage(NBSJSONObjectInstrumentation.toString(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
