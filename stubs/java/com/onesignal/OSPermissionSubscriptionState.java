// Stand-in for the OneSignal push service's subscription state (see OneSignal).
package com.onesignal;

public class OSPermissionSubscriptionState {

    private final OSSubscriptionState subscriptionStatus = new OSSubscriptionState();

    public OSSubscriptionState getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
