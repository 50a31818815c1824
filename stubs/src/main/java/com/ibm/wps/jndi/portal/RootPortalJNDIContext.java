package com.ibm.wps.jndi.portal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Stand-in for the portal host's naming service: binds into the JNDI context that
 * <code>new InitialContext()</code> gives (the in-memory one of jndi.properties).
 */
public final class RootPortalJNDIContext {
    private RootPortalJNDIContext() {
    }

    /** Binds the object under the name. */
    public static void bindObject(final String name, final Object object) throws NamingException {
        new InitialContext().bind(name, object);
    }

    /** Unbinds the name. */
    public static void unbindObject(final String name) throws NamingException {
        new InitialContext().unbind(name);
    }
}
