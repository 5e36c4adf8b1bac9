/*
 * Opens a book detail screen for CLIENT_OPEN_BOOK_DETAIL, choosing the target by the payload's
 * numeric source. Sources 0 and 2 go through WeiXinLoadingActivity, with the book id, number and a
 * language flag in a Bundle. Sources 1, 6, 7, 8 and 10 open OpdsBookDetailActivity with only the
 * number, and any other source does nothing. Only JSONException is caught.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.weixin.WeiXinLoadingActivity;
import com.fanzhou.bookstore.ui.OpdsBookDetailActivity;
import com.fanzhou.scholarship.ui.BookDetailActivity;
import com.fanzhou.ui.WebClient;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_OPEN_BOOK_DETAIL")
public class OpenBookDetailExecutor extends BaseHandler {
	public OpenBookDetailExecutor(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	@Override
	public void execute(String protocalData) {
		openBookDetail(protocalData);
	}


	private void openBookDetail(String protocalData) {
		// An empty payload makes the JSONObject constructor throw JSONException, which is logged.
		try {
			JSONObject jsonObject = new JSONObject(protocalData);
			String bookId = jsonObject.optString("d", "");
			String dxNumber = jsonObject.optString("dxNumber", "");
			// bookuid is the fallback when dxNumber is missing or empty; for example,
			// {"bookuid":"x"} yields a dxNumber of "x".
			if(StringUtils3.isEmpty(dxNumber)){
                dxNumber=jsonObject.optString("bookuid", "");
            }
            String languageType = jsonObject.optString("languageType", "");
            // source defaults to 0 when it is absent, so such a payload takes the first branch.
            int source = jsonObject.optInt("source");
            if (source == 0||source==2) {
                Bundle bundle = new Bundle();
                bundle.putCharSequence(BookDetailActivity.EXTRA_BOOK_ID, bookId);
                bundle.putCharSequence(BookDetailActivity.EXTRA_DX_NUMBER, dxNumber);
                // The flag is true only when languageType is exactly the string "0"; any other
                // value, including an absent one, gives false.
                bundle.putBoolean(BookDetailActivity.EXTRA_LANGUAGE_TYPE,languageType.equals("0")?true:false);

                // This extra is read by WeiXinLoadingActivity, and its value is fixed at 1 on this
                // path.
                bundle.putInt("_key_WeiXinLoading_type",1);
                Intent intent=new Intent();
                intent.putExtras(bundle);
                intent.setClass(getActivity(), WeiXinLoadingActivity.class);
                getActivity().startActivity(intent);
            } else if (source == 1 || source==6 ||
                    source==7 || source==8 || source==10) //OPDS类图书
            {
                Activity activity=getActivity();
                Intent intent = new Intent(activity, OpdsBookDetailActivity.class);

                // The OPDS path passes only dxNumber; bookId and languageType are not used there.
                intent.putExtra(OpdsBookDetailActivity.EXTRA_DX_NUMBER, dxNumber);
				getActivity().startActivity(intent);
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
