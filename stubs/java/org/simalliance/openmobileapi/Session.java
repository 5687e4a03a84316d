// Stand-in for the SIMalliance Open Mobile API (not served) on a device with no secure element:
// no session is ever opened.
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Session {
    private final Reader reader;

    Session(Reader reader) {
        this.reader = reader;
    }

    public Reader getReader() {
        return reader;
    }

    public Channel openLogicalChannel(byte[] aid) throws IOException {
        throw new IOException("No secure element present");
    }

    public void close() {
    }
}
