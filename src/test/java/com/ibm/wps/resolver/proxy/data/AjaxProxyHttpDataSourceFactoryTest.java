/*
 * Starts an echo HTTP server on a loopback port once per class and binds the Ajax proxy homes
 * through an AjaxProxyBootstrapService. It then drives the data source and data sink factories
 * against that server. The factories are built through their registry proxies with a
 * ContentOperationsRegistryDependencies that hands out a CorAjaxProxyServiceHome, so each request
 * goes through that home's service to the endpoint. Assertions compare the echoed method, cookie
 * header, content type and body. They also check that a failing home surfaces as
 * IOWithCauseException carrying the very same cause.
 */
package com.ibm.wps.resolver.proxy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.CookieContext;
import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.data.ByteDataSink;
import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;
import com.ibm.wps.resolver.proxy.service.AjaxProxyBootstrapService;
import com.ibm.wps.resolver.proxy.service.CorAjaxProxyServiceHomeProxy;
import com.ibm.wps.resolver.xml.IOWithCauseException;
import com.ibm.wps.state.logging.Helper;
import com.sun.net.httpserver.HttpServer;

import example.EchoEndpoint;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 1 to 3: reads and posts through the factories, built as the host builds them, against the
 * echo endpoint on loopback.
 */
public class AjaxProxyHttpDataSourceFactoryTest {
    /**
     * An empty Context that is neither a CookieContext nor a servlet or portlet context, so no
     * cookies are forwarded and the sink's echoes show cookie: null.
     */
    private static final Context PLAIN = new Context() {
    };

    /**
     * One empty parameter map shared by every call; the dump test expects it printed as {}.
     */
    private static final Map<String, String[]> PARAMS = new HashMap<String, String[]>();

    private static HttpServer endpoint;

    private static String hostAndPath;

    private static AjaxProxyBootstrapService service;

    private static ContentOperationsRegistryDependencies cord;

    @BeforeClass
    public static void start() throws Exception {
        // The bound port is read back from the server address on the next line rather than
        // assumed, since 0 is passed here.
        endpoint = EchoEndpoint.start(0);
        hostAndPath = "127.0.0.1:" + endpoint.getAddress().getPort() + "/echo";
        // The service is created before the home proxy runs, so the homes are already bound when
        // create() looks for them; stop() disposes it.
        service = new AjaxProxyBootstrapService();
        cord = dependencies(new CorAjaxProxyServiceHomeProxy().create());
    }

    @AfterClass
    public static void stop() {
        // The service is disposed first so its bindings go; stop(0) then shuts the server down
        // without waiting for open exchanges.
        service.dispose();
        endpoint.stop(0);
    }

    private static ContentOperationsRegistryDependencies dependencies(final Object home) {
        // Answers only a request for CorAjaxProxyServiceHome and ignores the name; every other
        // type gets null, which the dependencies contract allows for 'none'.
        return (type, name) -> type == CorAjaxProxyServiceHome.class ? home : null;
    }

    private static ContentOperationsRegistryDependencies failing(final AjaxProxyServiceHomeException failure) {
        // A home whose getAjaxProxyService always throws the given exception, so a test can check
        // that this same instance comes back as the cause.
        return dependencies((CorAjaxProxyServiceHome) ctx -> {
            throw failure;
        });
    }

    /**
     * Builds the factory the way the registry does, through the proxy's create with the
     * dependencies handed in, not through a constructor.
     */
    private static DataSourceFactoryEx sourceFactory(final ContentOperationsRegistryDependencies deps) throws Exception {
        return (DataSourceFactoryEx) new AjaxProxyHttpDataSourceFactoryProxy().create(DataSourceFactoryEx.class, deps);
    }

    private static ByteDataSink sink(final ContentOperationsRegistryDependencies deps) throws Exception {
        final DataSinkFactoryEx factory = (DataSinkFactoryEx) new AjaxProxyHttpDataSinkFactoryProxy().create(DataSinkFactoryEx.class, deps);
        // Each call builds a new factory and sink aimed at the echo endpoint in write mode with
        // text/plain, and the plain context adds no cookies.
        return (ByteDataSink) factory.newSink(URI.create("http://" + hostAndPath), "write", PARAMS, "text/plain", PLAIN);
    }

    /**
     * Reads the whole body as UTF-8, and the finally block disposes the source even when reading
     * fails; the cast assumes a ByteDataSource.
     */
    private static String read(final DataSource source) throws IOException {
        try (InputStream in = ((ByteDataSource) source).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            source.dispose();
        }
    }

    private static InputStream body(final String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void sourceReadsTheEndpointWithTheContextCookies() throws Exception {
        final Cookie[] cookies = { new Cookie("a", "1"), new Cookie("b", "2") };
        final DataSource source = sourceFactory(cord).newSource(URI.create("http://" + hostAndPath), "read", PARAMS, (CookieContext) () -> cookies);
        // Cookies come out in array order as name=value pairs joined by '; '. A GET sends no
        // content type and an empty body.
        assertEquals("method: GET\ncookie: a=1; b=2\ncontent-type: null\nbody: \n", read(source));
    }

    @Test
    public void shortHttpPrefixesReachTheEndpointAndOtherSchemesAreRefused() throws Exception {
        // Neither prefix yields a URI with a host: 'http:/' puts everything in the path, and
        // 'http:' makes an opaque URI. The factory is still expected to reach the endpoint.
        for (final String prefix : new String[] { "http:/", "http:" }) {
            assertTrue(prefix, read(sourceFactory(cord).newSource(URI.create(prefix + hostAndPath), "read", PARAMS, PLAIN)).startsWith("method: GET"));
        }
        try {
            // A non-HTTP scheme must fail with IllegalStateException as soon as the source is
            // created.
            sourceFactory(cord).newSource(URI.create("ftp://" + hostAndPath), "read", PARAMS, PLAIN);
            fail();
        } catch (final IllegalStateException expected) {
        }
    }

    @Test
    public void homeFailuresComeOutAsIOWithCauseException() throws Exception {
        // For the sink, the failure may come from building it or from the read, since both are
        // inside the try; either way the cause must be this instance.
        final AjaxProxyServiceHomeException failure = new AjaxProxyServiceHomeException("down");
        try {
            sourceFactory(failing(failure)).newSource(URI.create("http://" + hostAndPath), "read", PARAMS, PLAIN);
            fail();
        } catch (final IOWithCauseException e) {
            assertSame(failure, e.getCause());
        }
        try {
            sink(failing(failure)).read(body("x"), "text/plain");
            fail();
        } catch (final IOWithCauseException e) {
            assertSame(failure, e.getCause());
        }
    }

    @Test
    public void sinkPostsEachReadWithItsContentType() throws Exception {
        // One sink serves several reads. Each post carries the content type passed to that read,
        // here application/json, not the text/plain given when the sink was created.
        final ByteDataSink sink = sink(cord);
        assertEquals("method: POST\ncookie: null\ncontent-type: application/json\nbody: {\"a\":1}\n", read(sink.read(body("{\"a\":1}"), "application/json")));
        assertEquals("method: POST\ncookie: null\ncontent-type: text/plain\nbody: second\n", read(sink.read(body("second"), "text/plain")));

        final Cookie[] cookies = { new Cookie("c", "3") };
        ((AjaxProxyHttpDataSink) sink).reset(URI.create("http:/" + hostAndPath), PARAMS, (CookieContext) () -> cookies);
        assertTrue(read(sink.read(body("third"), "text/plain")).startsWith("method: POST\ncookie: c=3\n"));
    }

    @Test
    public void noArgumentFactoriesFindTheHomeThroughPluginXml() throws Exception {
        // The no-argument constructors get no dependencies handed in, so the test expects them to
        // reach the Cor home through the plug-in declarations instead.
        assertTrue(read(new AjaxProxyHttpDataSourceFactory().newSource(URI.create("http://" + hostAndPath), "read", PARAMS, PLAIN)).startsWith("method: GET"));
        final ByteDataSink sink = (ByteDataSink) new AjaxProxyHttpDataSinkFactory().newSink(URI.create("http://" + hostAndPath), "write", PARAMS, "text/plain", PLAIN);
        assertTrue(read(sink.read(body("x"), "text/plain")).startsWith("method: POST"));
    }

    @Test
    public void dumpListsTheRequestCookiesAfterTheUriAndParameters() throws Exception {
        final Cookie[] cookies = { new Cookie("a", "1"), new Cookie("b", "2") };
        // The supplier looks up the home in the dependencies each time it is called; reset then
        // supplies the URI, parameters and cookie context.
        final AjaxProxyHttpDataSource source = new AjaxProxyHttpDataSource(() -> (CorAjaxProxyServiceHome) cord.getDependency(CorAjaxProxyServiceHome.class, null));
        source.reset(URI.create("http://" + hostAndPath), PARAMS, (CookieContext) () -> cookies);
        // Helper.toString renders the source as tagged fields; the checks require uri, then
        // params, then requestCookies in that order.
        final String dump = Helper.toString(source);
        source.dispose();

        final int uri = dump.indexOf("<uri>http://" + hostAndPath + "</uri>");
        final int params = dump.indexOf("<params>{}</params>");
        final int requestCookies = dump.indexOf("<requestCookies><item>");
        assertTrue(dump, 0 < uri && uri < params && params < requestCookies);
        // Splitting on <item> yields one more piece than there are occurrences, so two cookies
        // give three pieces and a count of 2.
        assertEquals(dump, 2, dump.split("<item>").length - 1);
    }
}
