/*
 * Application subclass that adds nothing but a logging tag constant.
 */
package com.syvoto.sweepthethree;

import android.app.Application;

public class SyvotoApplication extends Application {

	public static final String TAG = "lemi";
}
