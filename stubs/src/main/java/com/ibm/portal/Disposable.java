package com.ibm.portal;

/**
 * Stand-in for the portal host's interface of objects that release what they hold.
 */
public interface Disposable {
    /** Releases what this object holds. */
    public void dispose();
}
