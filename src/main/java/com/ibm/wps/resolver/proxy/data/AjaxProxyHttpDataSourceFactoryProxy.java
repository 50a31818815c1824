package com.ibm.wps.resolver.proxy.data;

import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.cor.helper.DefaultContentOperationsRegistryFactory;

import org.eclipse.core.runtime.CoreException;

/**
 * A static factory for the <tt>
 * DataSourceFactory</tt> objects returned from the
 * <tt>AjaxProxyHttpDataSourceFactoryProxy</tt> content operation factory.
 */
public class AjaxProxyHttpDataSourceFactoryProxy extends DefaultContentOperationsRegistryFactory
{
    /** Creates the source factory from the registry dependencies. */
    protected Object createObject(Class baseType, ContentOperationsRegistryDependencies cord) throws CoreException
    {
        // baseType is ignored. Every call returns a new source factory bound to cord.
        return new AjaxProxyHttpDataSourceFactory(cord);
    }
}
