/*
 * Builds the asset and node URLs once, at class initialization, from ConfigurationManager
 * properties, so those properties must be loaded before first use.
 */
package com.calmetra.companionapplib.channellogo;

import com.calmetra.companionapplib.manager.ConfigurationManager;

public final class VodUrls
{
    private static final String baseUrl;
    
    public static final String nodeUrl;
    public static final String assetUrl;
    

    static
    {
        baseUrl = ConfigurationManager.getProperty("vodcontent.base.url.transport", "http") + "://" +
                  ConfigurationManager.getProperty("vodcontent.base.url.path");

        final String mainUrl = baseUrl + ConfigurationManager.getProperty("vodcontent.path.catalog");

        assetUrl = baseUrl + ConfigurationManager.getProperty("vodcontent.path.asset");

        nodeUrl = baseUrl + ConfigurationManager.getProperty("vodcontent.path.node");
        
    }
}
