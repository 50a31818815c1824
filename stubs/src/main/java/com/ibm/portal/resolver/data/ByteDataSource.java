package com.ibm.portal.resolver.data;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the portal host's data source that gives its content as bytes.
 */
public interface ByteDataSource extends DataSource {
    /**
     * @return The content.
     * @exception IOException Unable to get the content.
     */
    public InputStream getInputStream() throws IOException;
}
