package com.ibm.wps.resolver.xml;

import java.io.IOException;

/**
 * Stand-in for the portal host's IOException that carries its cause.
 */
public class IOWithCauseException extends IOException {
    private static final long serialVersionUID = 1L;

    public IOWithCauseException(final Throwable cause) {
        super(cause);
    }
}
