package com.ibm.portal.resolver.cor;

/**
 * Stand-in for the portal host's content operations registry dependencies: what the registry
 * hands to the factories it builds.
 */
public interface ContentOperationsRegistryDependencies {
    /**
     * @param type The type of the dependency.
     * @param name The name of the dependency, may be <code>null</code>.
     * @return The dependency, or <code>null</code> if there is none.
     */
    public Object getDependency(Class type, String name);
}
