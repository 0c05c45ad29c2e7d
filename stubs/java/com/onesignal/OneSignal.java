/*
 * Stand-in for the push notification service's client (com.onesignal), which no registry serves
 * here: the builder chain that the app calls, and nothing is sent or received.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /**
         * Empty, unlike the real OneSignal SDK, where init starts push registration.
         */
        public void init() {
        }
    }
}
