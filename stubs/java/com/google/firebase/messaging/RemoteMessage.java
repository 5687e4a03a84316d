// Stand-in for Firebase Cloud Messaging's RemoteMessage, which is not served: a push message is
// just its data map.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * One data message as the push service hands it to a {@link FirebaseMessagingService}.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    /**
     * The map is copied, so the receiver may change what {@link #getData()} returns.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
