/*
 * Holds the CorAjaxProxyServiceHome that the source and sink factories hand to each
 * AjaxProxyHttpDataSource, which uses it on every reset to obtain a proxy service. The home is
 * resolved once per object, from Platform.createInstance or from the content operations registry.
 */
package com.ibm.wps.resolver.proxy.data;

import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.helper.eclipse.Platform;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;

import java.io.IOException;

public class AjaxProxyHttpDataSourceFactoryDependencies implements AjaxProxyHttpDataSourceFactory.Dependencies, AjaxProxyHttpDataSinkFactory.Dependencies
{
    private final CorAjaxProxyServiceHome corAjaxProxyServiceHome;

    public AjaxProxyHttpDataSourceFactoryDependencies() throws IOException
    {
        // An object that is not a CorAjaxProxyServiceHome fails here with ClassCastException.
        corAjaxProxyServiceHome = (CorAjaxProxyServiceHome)Platform.createInstance("com.ibm.portal.resolver.proxy.CorAjaxProxyServiceHome", "com.ibm.wps.resolver.proxy.CorAjaxProxyServiceHome", "class");
    }

    public AjaxProxyHttpDataSourceFactoryDependencies(ContentOperationsRegistryDependencies cord)
    {
        assert cord != null;
        // Looked up by the interface class; the asserts only check this when assertions are
        // enabled.
        corAjaxProxyServiceHome = (CorAjaxProxyServiceHome)cord.getDependency(CorAjaxProxyServiceHome.class, null);
        assert corAjaxProxyServiceHome != null;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.wps.resolver.proxy.data.AjaxProxyHttpDataSourceFactory.Dependencies#getCorAjaxProxyServiceHome()
     */
    public CorAjaxProxyServiceHome getCorAjaxProxyServiceHome()
    {
        return corAjaxProxyServiceHome;
    }
}
