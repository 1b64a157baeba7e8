/*
 * Tests the payment and order calls of ActivityWrapper4399 after a fresh activity start and login,
 * keeping the uid for every call. pay() sets the status the Baidu pay centre will answer, pays,
 * and returns the order id from onPayOrderSent. An order's later fate follows that status: a 3010
 * order is checked and confirmed as paid, a 3012 order is refused as not paid, and a 3011 order is
 * not among the missing orders that get confirmed. The check, loop, confirm and history calls then
 * reply through their own Plugin4399 messages, read with UnityLog.last().
 */
package com.renvitix.plugin.wrapper4399;

import static com.renvitix.plugin.wrapper4399.UnityLog.last;
import static com.renvitix.plugin.wrapper4399.UnityLog.logs;
import static com.renvitix.plugin.wrapper4399.UnityLog.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.duoku.platform.single.DKPlatform;
import com.lanvelor.fnsdk.platform.DigitUtls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The pay and order jobs, after the started activity's login, on the order stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private String uid;

    @Before
    public void startAndLogin() {
        Robolectric.buildActivity(ActivityWrapper4399.class).setup();
        ActivityWrapper4399.login();
        // The uid is the first field of the login reply.
        uid = last("onLoginSucceed").split(";")[0];
    }

    /** Pays for a product; the Baidu pay centre answers the given status. */
    private String pay(String productId, String price, int status) {
        // Set before pay so the pay centre answers with this status for the order it is about to
        // receive.
        DKPlatform.getInstance().nextPayStatus = status;
        ActivityWrapper4399.pay(uid, "Gems", "a pack of gems", price, "1", productId, 1);
        // The order id is the first field of onPayOrderSent.
        return last("onPayOrderSent").split(";")[0];
    }

    @Test
    public void payConfigWithTheSecretKey() {
        ActivityWrapper4399.payConfig();
        assertEquals("", last("onPayConfigSuccess"));
    }

    @Test
    public void payOrdersThroughTheBaiduPayCentreAndEndsFailedWhenUnpaid() {
        // Left at its default, the pay status leaves the order unpaid, so the check below fails.
        ActivityWrapper4399.pay(uid, "Gems", "a pack of gems", "6", "1", "gem60");
        String[] sent = last("onPayOrderSent").split(";");
        // The second field of onPayOrderSent is the product id.
        assertEquals("gem60", sent[1]);
        // Strips a three-character prefix and a four-character suffix: for an id shaped like
        // FNO1234560000, this leaves 123456.
        String number = sent[0].substring(3, sent[0].length() - 4);
        // The Baidu order id sent to the pay centre is that number in radix 62.
        String baiduOrderId = DigitUtls.encodeRadix62(Long.parseLong(number));
        assertTrue(logs("DKPlatform").contains("pay centre: gem60 6 " + baiduOrderId));

        ActivityWrapper4399.checkOrder(uid, sent[0]);
        // A failed check returns the order id as its argument.
        assertEquals(sent[0], last("onCheckOrderFailed"));
        assertNull(last("onCheckOrderSuccess"));
    }

    @Test
    public void aRefusedOrderFailsToOpen() {
        // An empty price is refused before any order is sent.
        ActivityWrapper4399.pay(uid, "Gems", "a pack of gems", "", "1", "gem60");
        assertEquals("", last("onPayFailedToOpen"));
        assertNull(last("onPayOrderSent"));
    }

    @Test
    public void aPaidOrderIsCheckedThenConfirmedOnce() {
        String orderId = pay("gem60", "6", 3010);
        ActivityWrapper4399.checkOrder(uid, orderId);
        // The single check answers with the order id only; the loop adds ";" and the product id.
        assertEquals(orderId, last("onCheckOrderSuccess"));
        ActivityWrapper4399.checkOrderLoop(uid, orderId, "30", "gem60");
        assertEquals(orderId + ";gem60", last("onCheckOrderSuccess"));

        ActivityWrapper4399.confirmOrder(uid, orderId, "gem60");
        assertEquals(orderId + ";gem60", last("onConfirmOrderSuccess"));
        ActivityWrapper4399.checkOrderLoop(uid, orderId, "30", "gem60");
        // After confirming, the loop reports the order as already confirmed, and a second confirm
        // fails with code 1.
        assertEquals(orderId, last("onCheckOrderConfirmed"));
        ActivityWrapper4399.confirmOrder(uid, orderId, "gem60");
        assertEquals("1;order confirmed already", last("onConfirmOrderFailed"));
    }

    @Test
    public void unpaidAndUnknownOrders() {
        String unpaid = pay("gem300", "30", 3012);
        // For an unpaid order, the loop gives up with failure and confirming is refused.
        ActivityWrapper4399.checkOrderLoop(uid, unpaid, "30", "gem300");
        assertEquals(unpaid, last("onCheckOrderFailed"));
        ActivityWrapper4399.confirmOrder(uid, unpaid, "gem300");
        assertEquals("1;order not paid", last("onConfirmOrderFailed"));

        List<String> before = messages();
        // An id with no order behind it: a single check sends nothing at all, while the loop ends
        // in failure.
        ActivityWrapper4399.checkOrder(uid, "FNO1234560000");
        assertEquals(before, messages());
        ActivityWrapper4399.checkOrderLoop(uid, "FNO1234560000", "30", "gem300");
        assertEquals("FNO1234560000", last("onCheckOrderFailed"));
    }

    @Test
    public void historyListsEveryOrderOfTheUser() {
        pay("gem60", "6", 3010);
        pay("gem300", "30", 3011);
        ActivityWrapper4399.getHistoryOrders(uid);
        List<String> all = messages();
        int end = all.indexOf("Plugin4399.onGetHistoryOrdersComplete()");
        // Both orders come right before the completion message, in the order they were paid,
        // whatever their status.
        assertEquals(Arrays.asList("Plugin4399.onGetHistoryOrder(gem60)", "Plugin4399.onGetHistoryOrder(gem300)"),
                all.subList(end - 2, end));

        ActivityWrapper4399.getHistoryOrders("someone-else");
        all = messages();
        // Another user's query still completes; the assertion reads the second-to-last message
        // because one more message follows the completion.
        assertEquals("Plugin4399.onGetHistoryOrdersComplete()", all.get(all.size() - 2));
    }

    @Test
    public void missingOrdersAreConfirmedOnce() {
        pay("gem60", "6", 3010);
        pay("gem300", "30", 3011);
        ActivityWrapper4399.getMissingOrders(uid);
        // Of the two orders, only the 3010 one is confirmed as missing.
        assertEquals("gem60", last("onConfirmMissingOrderSuccess"));
        ActivityWrapper4399.getMissingOrders(uid);
        // The second call finds nothing left to confirm, leaving one such message across both
        // calls.
        assertEquals(1, messages().stream().filter(m -> m.contains("onConfirmMissingOrder")).count());
    }

    @Test
    public void radix62DecodesWhatItEncodesAndRefusesBadInput() {
        // 1, 61 (the largest single radix-62 digit), 62 (the first two-digit value) and a long
        // value all survive an encode-decode round trip.
        for (long number : new long[]{1, 61, 62, 1797061535237L}) {
            assertEquals(number, DigitUtls.decodeRadix62(DigitUtls.encodeRadix62(number)));
        }
        // Blank input and input containing '-' both decode to 0.
        assertEquals(0, DigitUtls.decodeRadix62("  "));
        assertEquals(0, DigitUtls.decodeRadix62("ab-c"));
    }
}
