/*
 * Holds the package-scoped custom permission string for XG push receiving.
 */
package com.solrotra.chsg;

public final class Manifest {
    public static final class permission {
        public static final String XGPUSH_RECEIVE = "com.solrotra.chsg.permission.XGPUSH_RECEIVE";

    }
}
