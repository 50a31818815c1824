package com.ibm.mashups.proxy;

import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

import java.util.Map;

/**
 * Stand-in for the Ajax proxy's service home (outside code).
 */
public interface AjaxProxyServiceHome {
    /** @return The default service. */
    public AjaxProxyService getAjaxProxyService() throws AjaxProxyServiceHomeException;

    /** @return The service for the mapping path and the request's objects. */
    public AjaxProxyService getAjaxProxyService(String mappingPath, Map<String, Object> params) throws AjaxProxyServiceHomeException;
}
