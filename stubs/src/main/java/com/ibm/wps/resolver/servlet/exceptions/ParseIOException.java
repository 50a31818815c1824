package com.ibm.wps.resolver.servlet.exceptions;

import java.io.IOException;

import javax.mail.internet.ParseException;

/**
 * Stand-in for the portal host's IOException that carries a parse failure.
 */
public class ParseIOException extends IOException {
    private static final long serialVersionUID = 1L;

    public ParseIOException(final ParseException cause) {
        super(cause);
    }
}
