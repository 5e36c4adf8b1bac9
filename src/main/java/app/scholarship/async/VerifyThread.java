/*
 * Background thread that submits a consultation for the journal detail helper. When no consult URL
 * is known, it first runs the verifier on the account. If that reports code 0, it stops with the
 * verifier's message; otherwise it fetches a consult URL from the detail URL and stores it. It
 * then submits the URL's parameters plus the verification code and reports through the helper's
 * handler, using what 1 for accepted results and what 2 for failures.
 */
package app.scholarship.async;

import app.common.util.StringUtils3;
import app.scholarship.SearchConstants;
import scholarship.model.CodeNameHolder;
import app.common.scholarship.service.BookDetailService;

import com.fanzhou.scholarship.ui.JournalDetailActivity;

public class VerifyThread extends Thread {
    public final JournalDetailActivity.JournalDetailHelper host;
    public final String account;
    public final String verifyCode;

    public VerifyThread(JournalDetailActivity.JournalDetailHelper host, String account, String verifyCode) {
        this.host = host;
        this.account = account;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        try {
            // The consult URL is stored on the helper, so once one is found, later runs skip both
            // verification and fetching.
            if (StringUtils3.isEmpty(JournalDetailActivity.JournalDetailHelper.getConsultUrl(host))) {
                CodeNameHolder ret = JournalDetailActivity.JournalDetailHelper.getVerifier(host).verify(new Object[]{account});
                // Code 0 from the verifier ends the run with its name as a what 2 message, and
                // nothing is submitted.
                if (ret.getCode() == 0) {
                    JournalDetailActivity.JournalDetailHelper.getHandler(host).obtainMessage(2, ret.getName()).sendToTarget();
                    return;
                } else {
                    JournalDetailActivity.JournalDetailHelper.setConsultUrl(host, BookDetailService.fetchConsultUrl(JournalDetailActivity.JournalDetailHelper.getDetailUrl(host)));
                    if (StringUtils3.isEmpty(JournalDetailActivity.JournalDetailHelper.getConsultUrl(host))) {
                        JournalDetailActivity.JournalDetailHelper.getHandler(host).obtainMessage(2, "咨询提交失败！").sendToTarget();
                        return;
                    }
                }
            }
            // The URL must contain the marker; if it does not, nothing is submitted and the
            // failure message is sent.
            if (!StringUtils3.isEmpty(JournalDetailActivity.JournalDetailHelper.getConsultUrl(host)) &&
                    JournalDetailActivity.JournalDetailHelper.getConsultUrl(host).contains(JournalDetailActivity.CONSULT_URL_MARKER)) {
                //从链接中截取参数并附加验证码
                String params = JournalDetailActivity.JournalDetailHelper.getConsultUrl(host).substring(JournalDetailActivity.JournalDetailHelper.getConsultUrl(host).indexOf(JournalDetailActivity.CONSULT_URL_MARKER))
                        + "&mf.verifycode=" + verifyCode;
                // params is the consult URL from the marker onward plus the code; with marker M,
                // URL aM?x=1 and code 42, the request goes to the submit URL followed by
                // M?x=1&mf.verifycode=42.
                CodeNameHolder ret = BookDetailService.submitRequest(SearchConstants.CONSULT_SUBMIT_URL + params);
                int val = ret.getCode();
                // Both 0 and 1 count as accepted and send what 1; any other code sends what 2 with
                // the returned text.
                if (val == 0 || val == 1)
                    JournalDetailActivity.JournalDetailHelper.getHandler(host).obtainMessage(1, ret.getName()).sendToTarget();
                else
                    JournalDetailActivity.JournalDetailHelper.getHandler(host).obtainMessage(2, ret.getName()).sendToTarget();
            }
            else {
                JournalDetailActivity.JournalDetailHelper.getHandler(host).obtainMessage(2, "咨询提交失败！").sendToTarget();
            }
        }
        catch (Exception ex) {
            // Any exception, including a null result from a service call, becomes the generic
            // failure message, so the screen still gets a reply.
            ex.printStackTrace();
            JournalDetailActivity.JournalDetailHelper.getHandler(host).obtainMessage(2, "咨询提交失败！").sendToTarget();
        }
    }
}
