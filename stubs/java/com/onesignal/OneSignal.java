// Stand-in for the OneSignal push service, which no registry serves: it registers nothing and
// hands out one user id for this install, which Home stores as "player_id".
package com.onesignal;

public class OneSignal {

    private static final OSPermissionSubscriptionState state = new OSPermissionSubscriptionState();

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return state;
    }
}
