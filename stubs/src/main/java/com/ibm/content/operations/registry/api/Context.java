package com.ibm.content.operations.registry.api;

/**
 * Stand-in for the portal host's resolver request context: a marker that the host's contexts
 * implement.
 */
public interface Context {
}
