package com.ibm.portal.resolver.proxy.service;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

/**
 * Gives the Ajax proxy service that serves a content operations registry context.
 */
public interface CorAjaxProxyServiceHome {
    /**
     * Returns an AjaxProxyService for the given context.
     * @param ctx The request context.
     * @return The service for that context.
     * @exception AjaxProxyServiceHomeException Unable to create the AjaxProxyService.
     */
    public AjaxProxyService getAjaxProxyService(Context ctx) throws AjaxProxyServiceHomeException;
}
