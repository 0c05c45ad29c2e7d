/*
 * Holds one permission name as a string constant at Manifest.permission.C2D_MESSAGE.
 */
package com.lorrinix.strangermeetup;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorrinix.strangermeetup.permission.C2D_MESSAGE";
    }
}
