/*
 * Drives in-app purchases through LanvotecApplication, with TestStore supplying the purchases the
 * store holds. The first test queries prices and starts a payment that the store cancels. It then
 * delivers purchases once through the billing update listener and twice through the order query
 * button, checking what leaves the held list and that the local order list (JSON under the key
 * "order") empties. The second test calls the private AddLocalOrder by reflection to show which
 * stored orders survive.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.TestStore;
import com.lanvotec.sdk.ui.DebugActivity;
import com.lanvotec.sdk.utils.DataUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    static final String GEM = "com.and.gunfight.gem0.99";

    /**
     * Reads a private field by reflection; pass null for o when the field is static.
     */
    static Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Counts log lines equal to AddOrder_Success.
     */
    static long added() {
        return logs("Lanvotec").stream().filter("AddOrder_Success"::equals).count();
    }

    /**
     * Joins the devOrderCode of each local order with commas; an empty list gives "".
     */
    static String codes() {
        return JSON.parseArray(DataUtils.getData("order"), Order.class).stream()
                .map(o -> o.devOrderCode).collect(Collectors.joining(","));
    }

    static Order order(String pid, String code, String token, long time) {
        Order o = new Order();
        o.productId = pid;
        o.devOrderCode = code;
        o.token = token;
        o.addtime = time;
        return o;
    }

    /** Clicks a debug screen button and waits until its callback has delivered once more. */
    static String deliver(DebugActivity act, int button) throws Exception {
        int n = logs("DebugActivity").size();
        act.findViewById(button).performClick();
        // Waits for a new DebugActivity log line and returns the first one written after the
        // click.
        TestSupport.idleUntil(() -> logs("DebugActivity").size() > n);
        return logs("DebugActivity").get(n);
    }

    @Test
    public void payThenDeliverPurchases() throws Exception {
        HttpServer server = TestSupport.startBackend();
        try {
            TestSupport.startExampleApp();
            AtomicReference<String> info = new AtomicReference<>();
            LanvotecApplication.queryProductInfo(Arrays.asList(GEM, "none", "com.and.gunfight.gem9.99"), info::set);
            TestSupport.idleUntil(() -> info.get() != null);
            // The unknown id "none" is left out; each product found is written as
            // pid|currency|price followed by "&".
            assertEquals(GEM + "|USD|$0.99&com.and.gunfight.gem9.99|USD|$9.99&", info.get());

            DebugActivity act = Robolectric.buildActivity(DebugActivity.class).setup().get();
            assertEquals("1cancel", deliver(act, R.id.googlepay));
            // The cancelled payment still leaves one local order, so codes() is its single
            // devOrderCode.
            String code = codes();
            assertEquals("launchBillingFlow " + GEM + " account=abc profile=" + code
                    + ": no store here, the user cancels", logs("BillingClient").get(0));

            TestStore.held().add(TestStore.bought(GEM, "t1", false));
            PurchasesUpdatedListener store = (PurchasesUpdatedListener) field(BillingClient.class,
                    field(LanvotecApplication.class, null, "billingClient"), "listener");
            int n = logs("DebugActivity").size();
            store.onPurchasesUpdated(TestStore.ok(), null);
            TestSupport.idleUntil(() -> logs("DebugActivity").size() > n);
            // Delivery logs the local order code followed by the product id; the purchase then
            // leaves held and the order leaves the list.
            assertEquals(code + GEM, logs("DebugActivity").get(n));
            assertTrue(TestStore.held().isEmpty());
            assertEquals("", codes());

            TestStore.held().add(TestStore.bought(GEM, "t1", false));
            String again = deliver(act, R.id.googleorder);
            // A purchase with no local order is delivered under a new 16-digit code but stays in
            // held, and AddOrder_Success is logged a second time.
            assertTrue(again.matches("\\d{16}" + GEM) && !again.startsWith(code));
            assertEquals(1, TestStore.held().size());
            assertEquals("", codes());
            TestSupport.idleUntil(() -> added() == 2);

            TestStore.held().clear();
            TestStore.held().add(TestStore.bought(GEM, "t2", true));
            // Purchase t2, built with the last flag true, is delivered and removed from held with
            // no further AddOrder_Success.
            assertTrue(deliver(act, R.id.googleorder).endsWith(GEM));
            assertTrue(TestStore.held().isEmpty());
            assertEquals(2, added());

            ((EntryData) field(LanvotecApplication.class, null, "entrydata")).canpay = 0;
            // With entrydata.canpay set to 0, CanPay is false, and the pay click creates no local
            // order.
            act.findViewById(R.id.googlepay).performClick();
            assertFalse(LanvotecApplication.CanPay());
            assertEquals("", codes());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void localOrderListDropsStaleOrders() throws Exception {
        // h is one hour in milliseconds.
        long now = System.currentTimeMillis(), h = 3600000;
        DataUtils.saveData("order", JSON.toJSONString(Arrays.asList(order("p", "a", "", now - 2 * h),
                order("p", "b", "tb", now - 47 * h), order("p", "c", "tc", now - 49 * h), order("q", "d", "", now - 2 * h))));
        Method add = LanvotecApplication.class.getDeclaredMethod("AddLocalOrder", Order.class);
        add.setAccessible(true);
        // Of the stored orders, c (49 h old) goes and b (47 h old) stays. Adding e removes a, the
        // untokened order for product p, but keeps d for product q. The repeated code b leaves a
        // single b and keeps e, giving b,d,e.
        add.invoke(null, order("p", "e", "", 0));
        add.invoke(null, order("p", "b", "", 0));
        assertEquals("b,d,e", codes());
        // Leaves an empty order list behind.
        DataUtils.saveData("order", "[]");
    }
}
