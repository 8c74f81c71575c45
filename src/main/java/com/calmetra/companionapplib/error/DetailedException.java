package com.calmetra.companionapplib.error;

/**
 * Custom {@link Exception} to provide a detailed message of the cause of the error.
 */
public final class DetailedException extends Exception {

    public DetailedException(String methodName, String parameters, String cause) {
        // Message reads "method | parameters | cause"; a null part prints as "null".
        super(String.format("%s | %s | %s", methodName, parameters, cause));
    }
}
