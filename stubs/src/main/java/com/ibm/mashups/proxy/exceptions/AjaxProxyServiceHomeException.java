package com.ibm.mashups.proxy.exceptions;

/**
 * Stand-in for the Ajax proxy's failure to give a service (outside code).
 */
public class AjaxProxyServiceHomeException extends Exception {
    private static final long serialVersionUID = 1L;

    public AjaxProxyServiceHomeException(final String message) {
        super(message);
    }
}
