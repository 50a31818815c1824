package com.ibm.wps.state.accessors.url;

/**
 * Stand-in for the portal host's URL accessor constants; the plug-in uses none of them.
 */
public interface Constants {
}
