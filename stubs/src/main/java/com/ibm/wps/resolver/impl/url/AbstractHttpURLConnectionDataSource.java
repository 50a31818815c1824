package com.ibm.wps.resolver.impl.url;

import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.wps.resolver.helper.MapHelper;
import com.ibm.wps.state.logging.DebugParser;
import com.ibm.wps.state.logging.DebugParserBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Stand-in for the portal host's data source over an HttpURLConnection: the request headers and
 * body are set through the hooks, then the response body is read.
 */
public abstract class AbstractHttpURLConnectionDataSource implements ByteDataSource, DebugParser {
    private URI uri;

    private Map<String, String[]> params;

    private HttpURLConnection connection;

    /** Keeps the endpoint, parameters and connection for the next read. */
    public void reset(final URI aURI, final Map<String, String[]> aParams, final HttpURLConnection aConnection) {
        uri = aURI;
        params = aParams;
        connection = aConnection;
    }

    public InputStream getInputStream() throws IOException {
        initRequestHeaders();
        initRequestBody(connection);
        return connection.getInputStream();
    }

    /** Sets the request's Cookie header from the cookies; nothing when there are none. */
    protected void initCookies(final Cookie[] cookies) {
        if (cookies == null || cookies.length == 0) {
            return;
        }
        final StringBuilder header = new StringBuilder();
        for (int i = 0; i < cookies.length; i++) {
            header.append(i > 0 ? "; " : "").append(cookies[i].getName()).append('=').append(cookies[i].getValue());
        }
        connection.setRequestProperty("Cookie", header.toString());
    }

    /** Hook to set the request headers. */
    protected void initRequestHeaders() throws IOException {
    }

    /** Hook to write the request body. */
    protected void initRequestBody(final HttpURLConnection aConnection) throws IOException {
    }

    public void dispose() {
        uri = null;
        params = null;
        connection = null;
    }

    public XMLReader getDumpReader(final Map args) {
        return new DebugParserBase(this, args) {
            public void dump(final Object self) throws SAXException, IOException {
                dumpObject("uri", uri);
                dumpObject("params", MapHelper.toString(params));
            }
        };
    }
}
