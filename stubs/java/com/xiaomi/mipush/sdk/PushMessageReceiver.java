/*
 * Stand-in for the Xiaomi push SDK's receiver base: it turns the push client's broadcast into a
 * register-result callback, the only message that the stand-in client sends.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_RESULT_CODE = "resultCode";
    static final String EXTRA_ARGUMENTS = "arguments";

    /**
     * Every broadcast becomes a register result here; the SDK also dispatches push messages and
     * other command results.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        onReceiveRegisterResult(context, new MiPushCommandMessage(
                intent.getLongExtra(EXTRA_RESULT_CODE, ErrorCode.ERROR_INVALID_PAYLOAD),
                intent.getStringArrayListExtra(EXTRA_ARGUMENTS)));
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
