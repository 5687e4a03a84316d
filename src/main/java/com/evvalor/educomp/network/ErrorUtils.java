/*
 * Two exception types for the network layer; NetworkHandler wraps the error body text of a failed
 * HTTP reply in ApiErrorException and reports it as a failure.
 */
package com.evvalor.educomp.network;

public class ErrorUtils {
    public static class ApiErrorException extends Throwable {
        public ApiErrorException(String message) {
            super(message);
        }
    }

    public static class SessionExpireException extends Exception {
        public SessionExpireException(String message) {
            super(message);
        }
    }
}
