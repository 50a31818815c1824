package com.ibm.mashups.proxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the Ajax proxy's home (outside code), contributed to
 * <code>com.ibm.mm.proxy.common.ajaxProxyServiceHome</code> by com/ibm/mashups/proxy/plugin.xml:
 * its services open a direct HttpURLConnection to the URL asked for.
 */
public class DirectAjaxProxyServiceHome implements AjaxProxyServiceHome {
    private static final AjaxProxyService SERVICE = new AjaxProxyService() {
        public HttpURLConnection createConnection(final URL url) throws IOException {
            return (HttpURLConnection) url.openConnection();
        }
    };

    public AjaxProxyService getAjaxProxyService() {
        return SERVICE;
    }

    public AjaxProxyService getAjaxProxyService(final String mappingPath, final Map<String, Object> params) {
        return SERVICE;
    }
}
