package com.ibm.portal.resolver.data;

import com.ibm.content.operations.registry.api.Context;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Stand-in for the portal host's factory of data sources.
 */
public interface DataSourceFactoryEx {
    /**
     * @return A new data source for the URI.
     * @exception IOException Unable to create the source.
     */
    public DataSource newSource(URI uri, String mode, Map<String, String[]> params, Context ctx) throws IOException;
}
