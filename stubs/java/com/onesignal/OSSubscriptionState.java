// Stand-in for the OneSignal push service's subscription (see OneSignal): the user id is made
// once, as a registration would.
package com.onesignal;

import java.util.UUID;

public class OSSubscriptionState {

    private final String userId = UUID.randomUUID().toString();

    public String getUserId() {
        return userId;
    }
}
