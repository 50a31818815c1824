package com.ibm.mashups.proxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Ajax proxy's service (outside code): opens connections to remote endpoints.
 */
public interface AjaxProxyService {
    /** @return A connection to the URL, not yet connected. */
    public HttpURLConnection createConnection(URL url) throws IOException;
}
