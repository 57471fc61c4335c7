/*
 * Drives hssgcnet's quit dialog in Robolectric. Cancelling makes no native call and closes the
 * dialog, while confirming makes one nativeCloseApp call and unregisters the regid receiver, after
 * which a purchase reaches nothing native. Each confirmation needs a fresh dialog, so the helper
 * calls quitGame every time.
 */
package com.syvoto.sweepthethree;

import static com.syvoto.sweepthethree.HssgcnetTest.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Quitting tears hssgcnet's statics down: a class, and so a JVM, of its own. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

    private static AlertDialog quitDialog() {
        hssgcnet.quitGame();
        // Whatever quitGame posted to the main thread must run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认退出", shadowOf(dialog).getTitle());
        assertEquals("确认退出游戏吗？", shadowOf(dialog).getMessage());
        return dialog;
    }

    @Test
    public void cancelGoesOnAndConfirmClosesApp() {
        hssgcnet activity = Robolectric.buildActivity(hssgcnet.class).setup().get();
        nativeCalls();
        // Launch calls are drained first and then cleared, so the log starts empty.
        ShadowLog.reset();

        AlertDialog dialog = quitDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(List.of(), nativeCalls());
        assertFalse(dialog.isShowing());

        quitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("nativeCloseApp"), nativeCalls());
        assertTrue(shadowOf(activity.getApplication())
                .getReceiversForIntent(new Intent("com.syvoto.send.regid")).isEmpty());

        hssgcnet.purchase("item7", "200", "alias7");
        // The log still holds only the close call, because the purchase after quitting adds
        // nothing.
        assertEquals(List.of("nativeCloseApp"), nativeCalls());
    }
}
