/*
 * Stand-in for the egame payment (billing) SDK, not the SDK: no payment is made, and every request
 * is answered unpaid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {

    /** The error code of an unpaid answer. */
    public static final int NOT_PAID = -1;

    public static void init(Activity activity) {
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        // Answers before pay returns; the SDK answers after its payment flow.
        listener.payFailed(params, NOT_PAID);
    }
}
