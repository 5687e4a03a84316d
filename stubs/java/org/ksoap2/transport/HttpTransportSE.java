// Stand-in for ksoap2's HTTP transport (not served) to the SOAP licence service. That service's
// stand-in always refuses: every call fails with an IOException and sends nothing anywhere.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public HttpTransportSE(String url, int timeout) {
        this(url);
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        throw new IOException("The licence service refuses the request " + soapAction + " at " + url);
    }
}
