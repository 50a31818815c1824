package com.ibm.portal.resolver.cor.helper;

import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;

import org.eclipse.core.runtime.CoreException;

/**
 * Stand-in for the portal host's base of the factories that its content operations registry
 * builds its objects with.
 */
public abstract class DefaultContentOperationsRegistryFactory {
    /**
     * The registry hands in its dependencies here and gets the object back.
     * @param baseType The type asked for.
     * @param cord The registry's dependencies.
     * @return The object.
     * @exception CoreException Unable to create the object.
     */
    public Object create(final Class baseType, final ContentOperationsRegistryDependencies cord) throws CoreException {
        return createObject(baseType, cord);
    }

    /** Creates the object from the registry's dependencies. */
    protected abstract Object createObject(Class baseType, ContentOperationsRegistryDependencies cord) throws CoreException;
}
