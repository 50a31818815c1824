package com.ibm.wps.resolver.impl;

import com.ibm.portal.Disposable;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Stand-in for the portal host's extension tracker: makes the executable extension that the
 * attribute names on the element contributed to the extension point, and holds it until disposed.
 */
public class ExtensionTracker<T> implements Disposable {
    private T extension;

    public ExtensionTracker(final String extensionPointId, final String attribute, final IExtensionRegistry registry) throws CoreException {
        final IConfigurationElement[] elements = registry.getConfigurationElementsFor(extensionPointId);
        if (elements.length == 0) {
            throw new CoreException(new Status(IStatus.ERROR, ExtensionTracker.class.getName(), "No extension at " + extensionPointId));
        }
        extension = (T) elements[0].createExecutableExtension(attribute);
    }

    /** @return The tracked extension, <code>null</code> once disposed. */
    public T getExtension() {
        return extension;
    }

    public void dispose() {
        extension = null;
    }
}
