/*
 * Stand-in for the Xiaomi push SDK's client, not the SDK: no push server is reached. It registers
 * here, as the server would, with a regid computed from the app's package, id and key, and hands
 * the result to the app's push receiver by a broadcast to the app's own package.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Intent intent = new Intent(PushMessageReceiver.RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, ErrorCode.ERROR_INVALID_PAYLOAD);
        } else {
            String registration = context.getPackageName() + "/" + appId + "/" + appKey;
            ArrayList<String> arguments = new ArrayList<String>();
            // A name-based UUID of package, id and key, so equal inputs always give the same
            // regid; the SDK's comes from its server.
            arguments.add(UUID.nameUUIDFromBytes(registration.getBytes(StandardCharsets.UTF_8)).toString());
            intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, ErrorCode.SUCCESS);
            intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_ARGUMENTS, arguments);
        }
        context.sendBroadcast(intent);
    }
}
