// Stand-in for the SIMalliance Open Mobile API (not served) on a device with no secure element:
// SEService lists no readers, so none is ever made; a reader would hold no card.
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Reader {
    Reader() {
    }

    public Session openSession() throws IOException {
        throw new IOException("No secure element present");
    }

    public void closeSessions() {
    }
}
