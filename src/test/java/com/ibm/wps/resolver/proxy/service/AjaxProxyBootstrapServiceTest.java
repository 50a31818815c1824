/*
 * Checks that an AjaxProxyBootstrapService, while alive, binds a Cor, a portal and a portlet home
 * under three portal: names in the naming service, and that dispose unbinds them. The Cor home
 * found there must hold the other two, and each home proxy must return the bound object, or build
 * its own local home when nothing is bound. Every test disposes its service in a finally block, so
 * later tests start with the names unbound.
 */
package com.ibm.wps.resolver.proxy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.helper.eclipse.Platform;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;

import java.net.URL;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.junit.Test;

/**
 * Jobs 4 and 5: the bootstrap service binds the homes in the naming service, and the home proxies
 * find them, or build a local home when nothing is bound.
 */
public class AjaxProxyBootstrapServiceTest {
    /**
     * The order matters to the tests: index 0 is the Cor home, 1 the portal home and 2 the portlet
     * home.
     */
    private static final String[] NAMES = { "portal:service/cor/ajaxproxy", "portal:service/portal/ajaxproxy", "portal:service/portlet/ajaxproxy" };

    private static Object lookup(final String name) throws NamingException {
        // Uses the default InitialContext environment; a name that is not bound raises
        // NamingException.
        return new InitialContext().lookup(name);
    }

    @Test
    public void bindsTheThreeHomesUntilDisposed() throws Exception {
        final AjaxProxyBootstrapService service = new AjaxProxyBootstrapService();
        try {
            final CorAjaxProxyServiceHomeImpl cor = (CorAjaxProxyServiceHomeImpl) lookup(NAMES[0]);
            // Same-instance checks prove that the bound portal and portlet homes are exactly the
            // ones the Cor home returns.
            assertSame(cor.getPortalAjaxProxyServiceHome(), lookup(NAMES[1]));
            assertSame(cor.getPortletAjaxProxyServiceHome(), lookup(NAMES[2]));
        } finally {
            service.dispose();
        }
        // After dispose, every lookup must fail; if a name is still bound, fail reports that name.
        for (final String name : NAMES) {
            try {
                lookup(name);
                fail(name);
            } catch (final NamingException expected) {
            }
        }
    }

    @Test
    public void takesTheRegistryFromTheRegistryDependencies() throws Exception {
        // Only the IExtensionRegistry type is answered, with the process registry; any other
        // dependency gets null.
        final AjaxProxyBootstrapService service = new AjaxProxyBootstrapService(
            new DefaultDependencies((type, name) -> type == IExtensionRegistry.class ? Platform.getExtensionRegistry() : null));
        try {
            assertTrue(lookup(NAMES[0]) instanceof CorAjaxProxyServiceHomeImpl);
        } finally {
            service.dispose();
        }
    }

    @Test
    public void proxiesReturnTheBoundHomes() throws Exception {
        final AjaxProxyBootstrapService service = new AjaxProxyBootstrapService();
        try {
            assertSame(lookup(NAMES[0]), new CorAjaxProxyServiceHomeProxy().create());
            assertSame(lookup(NAMES[1]), new PortalAjaxProxyServiceHomeProxy().create());
            assertSame(lookup(NAMES[2]), new PortletAjaxProxyServiceHomeProxy().create());
        } finally {
            service.dispose();
        }
    }

    @Test
    public void proxiesBuildWorkingLocalHomesWhenNothingIsBound() throws Exception {
        // No service is alive here, so each proxy must fall back to building a local home of the
        // matching Impl class.
        final Object cor = new CorAjaxProxyServiceHomeProxy().create();
        assertTrue(cor instanceof CorAjaxProxyServiceHomeImpl);
        assertTrue(new PortalAjaxProxyServiceHomeProxy().create() instanceof PortalAjaxProxyServiceHomeImpl);
        assertTrue(new PortletAjaxProxyServiceHomeProxy().create() instanceof PortletAjaxProxyServiceHomeImpl);

        // Nothing needs to listen on port 1, because createConnection returns a connection that is
        // not yet connected; only its URL is compared.
        final URL url = new URL("http://127.0.0.1:1/local");
        assertEquals(url, ((CorAjaxProxyServiceHome) cor).getAjaxProxyService(new Context() {
        }).createConnection(url).getURL());
    }

    @Test
    public void dumpNamesTheHomesAndTheTracker() throws Exception {
        final AjaxProxyBootstrapService service = new AjaxProxyBootstrapService();
        try {
            final String dump = service.toString();
            // Each field name must appear as an opening tag in the service's toString dump.
            for (final String field : new String[] { "portalAjaxProxyServiceHome", "portletAjaxProxyServiceHome", "corAjaxProxyServiceHome", "tracker" }) {
                assertTrue(dump, dump.contains("<" + field + ">"));
            }
        } finally {
            service.dispose();
        }
    }
}
