package com.ibm.portal;

/**
 * Stand-in for the portal host's identifier of a portal resource: a marker.
 */
public interface ObjectID {
}
