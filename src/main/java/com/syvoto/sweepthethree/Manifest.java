/*
 * Holds the custom permission name that the push broadcast receiver requires of senders.
 */
package com.syvoto.sweepthethree;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE="com.syvoto.sweepthethree.permission.MIPUSH_RECEIVE";
    }
}
