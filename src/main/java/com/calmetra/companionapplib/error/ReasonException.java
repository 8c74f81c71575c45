package com.calmetra.companionapplib.error;

/**
 * Custom {@link Exception} to provide a reason of the error.
 */
public final class ReasonException extends Exception {
    /**
     * The reason becomes the exception message, unchanged.
     */
    public ReasonException(String reason) {
        super(reason);
    }
}
