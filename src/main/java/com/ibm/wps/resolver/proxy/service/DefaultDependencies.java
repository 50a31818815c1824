/*
 * Supplies the extension registry for AjaxProxyBootstrapService, taken either from the platform or
 * from a parent ContentOperationsRegistryDependencies.
 */
package com.ibm.wps.resolver.proxy.service;

import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.helper.eclipse.Platform;

import java.io.IOException;

import org.eclipse.core.runtime.IExtensionRegistry;

public class DefaultDependencies implements AjaxProxyBootstrapService.Dependencies {
    public DefaultDependencies() throws IOException {
        this(Platform.getExtensionRegistry());
    }

    /**
     * Both public constructors funnel here; the registry is stored as given, with no null check.
     */
    private DefaultDependencies(final IExtensionRegistry registry) throws IOException {
        super();
        extensionRegistry = registry;
    }

    public DefaultDependencies(final ContentOperationsRegistryDependencies parent) throws IOException {
        // The parent's result is cast to IExtensionRegistry, so any other type fails with a
        // ClassCastException.
        this((IExtensionRegistry) parent.getDependency(IExtensionRegistry.class, null));
    }

    public IExtensionRegistry getExtensionRegistry() {
        return extensionRegistry;
    }

    private final IExtensionRegistry extensionRegistry;
}
