package com.ibm.portal.resolver.data;

import com.ibm.content.operations.registry.api.Context;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Stand-in for the portal host's factory of data sinks.
 */
public interface DataSinkFactoryEx {
    /**
     * @return A new data sink for the URI.
     * @exception IOException Unable to create the sink.
     */
    public DataSink newSink(URI uri, String mode, Map<String, String[]> params, String mimeType, Context ctx) throws IOException;
}
