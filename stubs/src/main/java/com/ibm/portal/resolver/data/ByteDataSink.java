package com.ibm.portal.resolver.data;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the portal host's data sink that takes its content as bytes.
 */
public interface ByteDataSink extends DataSink {
    /**
     * Takes the content and returns the source view of the result.
     * @param in The content.
     * @param mimeType The mime type of the content.
     * @return The source view of the result.
     * @exception IOException Unable to process the content.
     */
    public DataSource read(InputStream in, String mimeType) throws IOException;
}
