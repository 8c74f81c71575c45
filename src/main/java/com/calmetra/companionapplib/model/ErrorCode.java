package com.calmetra.companionapplib.model;

/**
 * Library return codes and error codes.
 */
public enum ErrorCode {
    OK(0),
    E_NOT_REGISTERED(-1),
    E_FAILED(-2),
    E_NO_RESOURCE(-3),
    E_RESOURCE_BUSY(-4),

    /**
     * Generic error code. May be accompanied by a detailed message.
     */
    GENERIC_ERROR(-100);

    /**
     * Enum constants are singletons, so the mutable detail fields below are shared by every holder
     * of the same constant.
     */
    private int code;
    /**
     * Optional detailed code returned along with the error code.
     */
    public int detailedCode;
    /**
     * Optional detailed message returned along with the error code.
     */
    public String detailedMessage;

    ErrorCode(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(super.toString());
        // Only OK has a non-negative code, so only it prints "OK | code:0".
        if (code >= 0) {
            builder.append(" | code:").append(code);
        }
        // Printed only when negative, so the default 0 is omitted.
        if (detailedCode < 0) {
            builder.append(" | detailedCode:").append(detailedCode);
        }
        if (detailedMessage != null) {
            builder.append(" | detailedMessage:").append(detailedMessage);
        }
        return builder.toString();
    }
}
