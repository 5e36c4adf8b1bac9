/*
 * Checks that AlipayResult splits a key={value}; string into status, memo and result with the
 * braces dropped. It also checks that the pay SDK's network-error constant yields status 6002 and
 * an empty result.
 */
package app.main.client.pay;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;

public class AlipayResultTest {

    @Test
    public void readsStatusMemoAndResult() {
        AlipayResult paid = new AlipayResult("resultStatus={9000};memo={done};result={out_trade_no=\"42\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("done", paid.getMemo());
        assertEquals("out_trade_no=\"42\"", paid.getResult());

        AlipayResult unpaid = new AlipayResult(PayTask.RESULT_NETWORK_ERROR);
        assertEquals("6002", unpaid.getResultStatus());
        assertEquals("", unpaid.getResult());
    }
}
