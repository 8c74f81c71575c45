/*
 * Carries an ErrorCode as a checked exception; getMessage builds its text from the code's
 * toString, with that first and any detail message on the following line.
 */
package com.calmetra.companionapplib.error;

import com.calmetra.companionapplib.model.ErrorCode;

/**
 * Custom {@link Exception} to hold an {@link ErrorCode} instance.
 */
public final class ErrorCodeException extends Exception {
    private ErrorCode errorCode;

    public ErrorCodeException(ErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }

    @Override
    public final String getMessage() {
        final String message = super.getMessage();
        return message == null ? errorCode.toString() : String.format("%s\n%s", errorCode.toString(), message);
    }
}
