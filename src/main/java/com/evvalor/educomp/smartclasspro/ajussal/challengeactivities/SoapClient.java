/*
 * Builds a SOAP 1.1 request object from the method name and namespace, and addParameter adds its
 * properties. executeCallResponse then posts it over HTTP to the url with the given SOAP action
 * and returns the reply body.
 */
package com.evvalor.educomp.smartclasspro.ajussal.challengeactivities;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * One SOAP call to the validation server: the method's parameters, then the server's reply object.
 */
public class SoapClient {

	private final String soapAction;
	private final String url;
	private final boolean dotNet;
	private final SoapObject request;

	public SoapClient(String soapAction, String methodName, String namespace, String url, boolean dotNet) {
		this.soapAction = soapAction;
		this.url = url;
		this.dotNet = dotNet;
		this.request = new SoapObject(namespace, methodName);
	}

	public void addParameter(String name, Object value) {
		request.addProperty(name, value);
	}

	public SoapObject executeCallResponse() throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = dotNet;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(url).call(soapAction, envelope);
		// If the reply body is not a SoapObject, this cast throws to the caller.
		return (SoapObject) envelope.getResponse();
	}
}
