package com.ibm.portal.portletmodel;

import com.ibm.portal.ObjectID;

/**
 * Stand-in for the portal host's portlet window.
 */
public interface PortletWindow {
    /** @return The ObjectID of this window. */
    public ObjectID getObjectID();
}
