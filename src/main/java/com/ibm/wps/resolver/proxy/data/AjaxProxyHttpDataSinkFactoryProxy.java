package com.ibm.wps.resolver.proxy.data;

import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.cor.helper.DefaultContentOperationsRegistryFactory;

import org.eclipse.core.runtime.CoreException;

/**
 * A static factory for the <tt>
 * DataSinkFactory</tt> objects returned from the
 * <tt>AjaxProxyHttpDataSinkFactoryProxy</tt> content operation factory.
 */
public class AjaxProxyHttpDataSinkFactoryProxy extends DefaultContentOperationsRegistryFactory
{
    /** Creates the sink factory from the registry dependencies. */
    protected Object createObject(Class baseType, ContentOperationsRegistryDependencies cord) throws CoreException
    {
        // baseType is ignored. Every call returns a new sink factory bound to cord.
        return new AjaxProxyHttpDataSinkFactory(cord);
    }
}
