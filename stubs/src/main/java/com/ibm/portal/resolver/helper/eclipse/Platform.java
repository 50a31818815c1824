package com.ibm.portal.resolver.helper.eclipse;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryStrategy;

/**
 * Stand-in for the portal host's platform: one extension registry per process, run without OSGi,
 * holding this plug-in's plugin.xml and the stand-ins' own declarations.
 */
public final class Platform {
    /** The declarations read into the registry, as class path resources. */
    private static final String[] CONTRIBUTIONS = { "plugin.xml", "com/ibm/mashups/proxy/plugin.xml" };

    private static IExtensionRegistry registry;

    private Platform() {
    }

    /** @return The process's extension registry. */
    public static synchronized IExtensionRegistry getExtensionRegistry() {
        if (registry == null) {
            final Object userToken = new Object();
            registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), new Object(), userToken);
            for (final String name : CONTRIBUTIONS) {
                try (InputStream in = Platform.class.getClassLoader().getResourceAsStream(name)) {
                    registry.addContribution(in, ContributorFactorySimple.createContributor(name), false, name, null, userToken);
                } catch (final IOException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
        return registry;
    }

    /**
     * @return The executable extension that the attribute names on the extension's element.
     * @exception IOException No such extension, or it cannot be created.
     */
    public static Object createInstance(final String extensionPointId, final String extensionId, final String attribute) throws IOException {
        final IExtension extension = getExtensionRegistry().getExtension(extensionPointId, extensionId);
        if (extension == null) {
            throw new IOException("No extension " + extensionId + " at " + extensionPointId);
        }
        try {
            return extension.getConfigurationElements()[0].createExecutableExtension(attribute);
        } catch (final CoreException e) {
            throw new IOException(e);
        }
    }
}
