package com.syvoto.sweepthethree;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
