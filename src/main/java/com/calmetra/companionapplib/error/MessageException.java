package com.calmetra.companionapplib.error;

/**
 * Custom {@link Exception} to provide a message describing the error.
 */
public final class MessageException extends Exception {
    /**
     * The message is passed through unchanged as the exception message.
     */
    public MessageException(String message) {
        super(message);
    }
}
