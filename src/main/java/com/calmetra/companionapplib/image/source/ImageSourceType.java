package com.calmetra.companionapplib.image.source;

/**
 * Source types
 */
public enum ImageSourceType {
    /**
     * File path source
     */
    PATH,
    /**
     * Resource id source
     */
    RESOURCE,
    /**
     * File source
     */
    FILE,
    /**
     * Uri source
     */
    URI
}
