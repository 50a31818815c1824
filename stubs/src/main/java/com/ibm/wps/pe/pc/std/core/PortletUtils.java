package com.ibm.wps.pe.pc.std.core;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * Stand-in for the portlet container's helper: the container's portlet requests and responses
 * are its internal ones.
 */
public final class PortletUtils {
    private PortletUtils() {
    }

    /** @return The container's internal request. */
    public static InternalPortletRequest getInternalRequest(final PortletRequest request) {
        return (InternalPortletRequest) request;
    }

    /** @return The container's internal response. */
    public static InternalPortletResponse getInternalResponse(final PortletResponse response) {
        return (InternalPortletResponse) response;
    }
}
