/*
 * A Robolectric shadow replaces EgamePay.pay for this class only. It records the request map and
 * answers paySuccess at once, so a purchase through hssgcnet can be checked on its success path.
 * The test checks that the native call carries the item code and that the map carries the alias.
 */
package com.syvoto.sweepthethree;

import static com.syvoto.sweepthethree.HssgcnetTest.nativeCalls;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** A paying billing SDK, for this test alone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidPurchaseTest.PaidEgamePay.class)
public class PaidPurchaseTest {

    @Implements(EgamePay.class)
    public static class PaidEgamePay {
        /**
         * The last request's map, read by the test after purchase returns.
         */
        static Map<String, String> params;

        @Implementation
        public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
            PaidEgamePay.params = params;
            listener.paySuccess(params);
        }
    }

    @Test
    public void paidPurchaseReportsSuccessWithItemCode() {
        Robolectric.buildActivity(hssgcnet.class).setup();
        // Drains and then discards the launch's native calls, so only the purchase's remain.
        nativeCalls();
        ShadowLog.reset();
        hssgcnet.purchase("item7", "200", "alias7");
        assertEquals(List.of("nativePurchaseSuccess item7"), nativeCalls());
        assertEquals("alias7", PaidEgamePay.params.get("toolsAlias"));
    }
}
