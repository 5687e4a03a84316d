// Stand-in for the SIMalliance Open Mobile API (not served) on a device with no secure element:
// no channel is ever opened.
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Channel {
    private final Session session;

    Channel(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public byte[] transmit(byte[] command) throws IOException {
        throw new IOException("No secure element present");
    }

    public boolean isClosed() {
        return true;
    }

    public void close() {
    }
}
