/*
 * A successful push registration result has its first command argument, the regid, posted in a
 * Message to hssgcnet.getDemoHandler(). DemoHandler then broadcasts it on its looper's thread
 * under action com.syvoto.send.regid. Other result codes post nothing.
 */
package com.syvoto.sweepthethree;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * The app's push receiver: a successful register result hands its regid to hssgcnet's DemoHandler.
 */
public class MessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (message.getResultCode() == ErrorCode.SUCCESS) {
            Message msg = Message.obtain();
            // A successful result must carry at least one argument, or get(0) throws.
            msg.obj = message.getCommandArguments().get(0);
            hssgcnet.getDemoHandler().sendMessage(msg);
        }
    }

    /**
     * Sends each regid it is given to hssgcnet's Receiver; keeps the application context it is
     * built from.
     */
    public static class DemoHandler extends Handler {
        private Context context;

        public DemoHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent("com.syvoto.send.regid");
            intent.putExtra("regid", (String) msg.obj);
            // Only receivers holding this package's MIPUSH_RECEIVE permission get the broadcast.
            context.sendBroadcast(intent, Manifest.permission.MIPUSH_RECEIVE);
        }
    }
}
