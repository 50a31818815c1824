/*
 * Builds a CorAjaxProxyServiceHomeImpl over an ExtensionTracker of the ajaxProxyServiceHome
 * extension point in the process registry, and checks which service each kind of context yields.
 * Servlet contexts must give a PortalAjaxProxyService holding the same request and response.
 * Portlet contexts must give a PortletAjaxProxyService carrying the portlet objects and the
 * window's ObjectID. Any other context must give a service of neither kind. Every service must
 * create a connection for the URL asked for. Mockito supplies the container objects, and the
 * constructor wires them together.
 */
package com.ibm.wps.resolver.proxy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.portal.ObjectID;
import com.ibm.portal.portletmodel.PortletWindow;
import com.ibm.portal.resolver.CookieContext;
import com.ibm.portal.resolver.PortletContext;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.portal.resolver.helper.eclipse.Platform;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyService;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService;
import com.ibm.wps.pe.pc.std.core.InternalPortletRequest;
import com.ibm.wps.pe.pc.std.core.InternalPortletResponse;
import com.ibm.wps.resolver.impl.ExtensionTracker;

import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * Jobs 6 to 9: proxy services for resolver contexts, servlet requests and portlet requests, from
 * the homes as the Cor home builds them over the tracked Ajax proxy home. Only the container's
 * objects are test doubles.
 */
public class CorAjaxProxyServiceHomeImplTest {
    /**
     * JUnit 4 creates a new instance of the class for each test method, so every test gets a fresh
     * home and fresh mocks.
     */
    private final CorAjaxProxyServiceHomeImpl home;

    private final HttpServletRequest request = mock(HttpServletRequest.class);

    private final HttpServletResponse response = mock(HttpServletResponse.class);

    private final InternalPortletRequest portletRequest = mock(InternalPortletRequest.class);

    private final InternalPortletResponse portletResponse = mock(InternalPortletResponse.class);

    private final ObjectID windowID = mock(ObjectID.class);

    public CorAjaxProxyServiceHomeImplTest() throws Exception {
        // The tracker gets the extension point id, the attribute name 'class' and the process
        // registry, which reads the plugin.xml files from the class path.
        home = new CorAjaxProxyServiceHomeImpl(new ExtensionTracker("com.ibm.mm.proxy.common.ajaxProxyServiceHome", "class", Platform.getExtensionRegistry()));
        final PortletWindow window = mock(PortletWindow.class);
        // The portlet request leads to its window, whose ObjectID the portlet home must return,
        // and to the servlet request and response beneath it.
        when(window.getObjectID()).thenReturn(windowID);
        when(portletRequest.getPortletWindow()).thenReturn(window);
        when(portletRequest.getHttpServletRequest()).thenReturn(request);
        when(portletResponse.getHttpServletResponse()).thenReturn(response);
    }

    private static void assertConnects(final AjaxProxyService service) throws Exception {
        // Nothing needs to listen on port 1: createConnection returns an unconnected connection,
        // so only its URL is compared.
        final URL url = new URL("http://127.0.0.1:1/target");
        assertEquals(url, service.createConnection(url).getURL());
    }

    private void assertBound(final PortalAjaxProxyService service) throws Exception {
        // Same-instance checks mean the service must return the very request and response it was
        // given.
        assertSame(request, service.getRequest());
        assertSame(response, service.getResponse());
        assertConnects(service);
    }

    @Test
    public void eachContextKindGoesToItsHome() throws Exception {
        final ServletContext servletContext = mock(ServletContext.class);
        when(servletContext.getRequest()).thenReturn(request);
        when(servletContext.getResponse()).thenReturn(response);
        assertBound((PortalAjaxProxyService) home.getAjaxProxyService(servletContext));

        final PortletContext portletContext = mock(PortletContext.class);
        when(portletContext.getRequest()).thenReturn(portletRequest);
        when(portletContext.getResponse()).thenReturn(portletResponse);
        final PortletAjaxProxyService portlet = (PortletAjaxProxyService) home.getAjaxProxyService(portletContext);
        assertSame(portletRequest, portlet.getRequest());
        assertConnects(portlet);

        // A CookieContext is neither a servlet nor a portlet context, so it must get a service of
        // neither bound kind that still creates connections.
        final AjaxProxyService other = home.getAjaxProxyService(mock(CookieContext.class));
        assertFalse(other instanceof PortalAjaxProxyService || other instanceof PortletAjaxProxyService);
        assertConnects(other);
    }

    @Test
    public void portalHomeBindsTheServiceToTheRequest() throws Exception {
        final PortalAjaxProxyServiceHomeImpl portal = (PortalAjaxProxyServiceHomeImpl) home.getPortalAjaxProxyServiceHome();
        assertBound(portal.getAjaxProxyService(request, response));
        // The mapping-path form must bind the same way both with a servlet context and with null,
        // which the interface allows.
        assertBound(portal.getAjaxProxyService(request, response, "/proxy", mock(javax.servlet.ServletContext.class)));
        assertBound(portal.getAjaxProxyService(request, response, "/proxy", null));
    }

    @Test
    public void portletHomeCarriesTheWindowObjectID() throws Exception {
        final PortletAjaxProxyService service = home.getPortletAjaxProxyServiceHome().getAjaxProxyService(portletRequest, portletResponse);
        // The ObjectID must be the one from the window returned by the portlet request, as wired
        // in the constructor.
        assertSame(windowID, service.getObjectID());
        assertSame(portletRequest, service.getRequest());
        assertSame(portletResponse, service.getResponse());
        assertConnects(service);
    }

    @Test
    public void dumpNamesTheTrackerThenBothHomes() {
        final String dump = home.toString();
        final int tracker = dump.indexOf("<tracker>");
        final int portal = dump.indexOf("<portalHome>");
        final int portlet = dump.indexOf("<portletHome>");
        // indexOf gives -1 for a missing tag, so 0 < tracker also fails when the tracker is
        // absent; the chain fixes the order as tracker, portal home, portlet home.
        assertTrue(dump, 0 < tracker && tracker < portal && portal < portlet);
    }
}
