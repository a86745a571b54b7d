/*
 * A small stand-in for the ksoap2-android library's org.ksoap2.transport.HttpResponseException,
 * written from this app's calls: thrown by HttpTransportSE when the server answers with an HTTP
 * status other than 200 (or 500 carrying a SOAP fault). FrmSplashScreen compares its toString(),
 * "org.ksoap2.transport.HttpResponseException: HTTP request failed, HTTP status: 404".
 */
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {

    public HttpResponseException(int statusCode) {
        super("HTTP request failed, HTTP status: " + statusCode);
    }
}
