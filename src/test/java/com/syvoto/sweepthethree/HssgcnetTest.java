/*
 * Robolectric tests that start hssgcnet and check its view, its static queries and the native
 * calls it makes. Native calls are read back from the log under tag cocos2dcpp once the main
 * looper is drained. Each test first snapshots the calls made during launch, so it can assert on
 * its own calls alone.
 */
package com.syvoto.sweepthethree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HssgcnetTest {
    private ActivityController<hssgcnet> controller;
    private hssgcnet activity;
    private List<String> launchCalls;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(hssgcnet.class).setup();
        activity = controller.get();
        launchCalls = nativeCalls();
    }

    /** What the native stand-in received, in order. */
    static List<String> nativeCalls() {
        // Runs posted messages, such as DemoHandler's regid broadcast and its delivery, before the
        // log is read; without this those calls would be missed.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private List<String> nativeCallsSinceLaunch() {
        List<String> calls = nativeCalls();
        // Drops the first launchCalls.size() entries, so with one call at launch and three logged
        // in all, this returns the last two. It relies on the log only growing during a test.
        return calls.subList(launchCalls.size(), calls.size());
    }

    @Test
    public void launchShowsGameViewAndLogsChannel() {
        assertTrue(activity.getApplication() instanceof SyvotoApplication);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals("EGAME_CHANNEL:10000000", ShadowLog.getLogsForTag("chanlog").get(0).msg);
    }

    @Test
    public void unpaidPurchaseReportsFailureWithItemCodeAlsoAfterRecreate() {
        // Every payment here is answered unpaid, so the item code comes back through
        // nativePurchaseFailed.
        hssgcnet.purchase("item7", "200", "alias7");
        assertEquals(List.of("nativePurchaseFailed item7"), nativeCallsSinceLaunch());
        // Rebuilding the activity must leave the static purchase path still reaching native code.
        controller.recreate();
        hssgcnet.purchase("item8", "200", "alias8");
        assertTrue(nativeCallsSinceLaunch().contains("nativePurchaseFailed item8"));
    }

    @Test
    public void deviceFacts() {
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), hssgcnet.getSystemDate());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), hssgcnet.getSystemVersion());
        assertEquals(Build.MODEL, hssgcnet.getDeviceInf());
        assertEquals("-1,-1", hssgcnet.getLocation());
        assertEquals(activity, hssgcnet.getContext());
    }

    @Test
    public void moreGameOpensStore() {
        hssgcnet.moreGame();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://wapgame.189.cn/hd/yx?VAF=20110041", started.getDataString());
    }

    @Test
    public void resumeAndPauseReportAnalyticsAndEachResumeSendsRegidToNative() {
        // Takes the regid from the last regid broadcast seen so far; if none was sent, regid stays
        // null and the next assertion throws.
        String regid = null;
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if ("com.syvoto.send.regid".equals(intent.getAction())) {
                regid = intent.getStringExtra("regid");
            }
        }
        assertFalse(regid.isEmpty());
        assertEquals(List.of("nativeSendReGid " + regid), launchCalls);
        // A pause and resume must send the same regid once more, and nothing else.
        controller.pause().resume();
        assertEquals(List.of("nativeSendReGid " + regid), nativeCallsSinceLaunch());
    }

    @Test
    public void failedRegistrationAndEmptyRegidReachNothingNative() {
        // An empty app id makes registration fail, so nothing is posted to the handler.
        MiPushClient.registerPush(activity, "", hssgcnet.APP_KEY);
        // An empty regid sent straight to the regid receivers must also be dropped before it
        // reaches native code.
        activity.sendBroadcast(new Intent("com.syvoto.send.regid").putExtra("regid", ""),
                Manifest.permission.MIPUSH_RECEIVE);
        assertEquals(List.of(), nativeCallsSinceLaunch());
    }
}
