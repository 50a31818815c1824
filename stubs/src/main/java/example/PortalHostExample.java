package example;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.CookieContext;
import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.data.ByteDataSink;
import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.portal.resolver.helper.eclipse.Platform;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;
import com.ibm.wps.resolver.proxy.data.AjaxProxyHttpDataSinkFactoryProxy;
import com.ibm.wps.resolver.proxy.data.AjaxProxyHttpDataSourceFactoryProxy;
import com.ibm.wps.resolver.proxy.service.AjaxProxyBootstrapService;
import com.ibm.wps.resolver.proxy.service.CorAjaxProxyServiceHomeProxy;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;

import javax.servlet.http.Cookie;

import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * Plays the portal host's part: starts the bootstrap service, builds the two factories as the
 * host's registry does, and reads or posts through them.
 * <pre>
 * get URI [name=value ...]            prints the endpoint's answer, sending the cookies
 * post URI MIME-TYPE [name=value ...] posts standard input and prints the answer
 * </pre>
 */
public final class PortalHostExample {
    private PortalHostExample() {
    }

    public static void main(final String[] args) throws Exception {
        final boolean post = "post".equals(args[0]);
        final URI uri = new URI(args[1]);
        final Cookie[] cookies = Arrays.stream(args, post ? 3 : 2, args.length)
            .map(pair -> new Cookie(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1)))
            .toArray(Cookie[]::new);
        final Context ctx = (CookieContext) () -> cookies;

        final AjaxProxyBootstrapService service = new AjaxProxyBootstrapService();
        try {
            final Object home = new CorAjaxProxyServiceHomeProxy().create();
            final ContentOperationsRegistryDependencies cord = (type, name) ->
                type == CorAjaxProxyServiceHome.class ? home : type == IExtensionRegistry.class ? Platform.getExtensionRegistry() : null;

            final DataSource source;
            if (post) {
                final DataSinkFactoryEx factory = (DataSinkFactoryEx) new AjaxProxyHttpDataSinkFactoryProxy().create(DataSinkFactoryEx.class, cord);
                source = ((ByteDataSink) factory.newSink(uri, "write", new HashMap<>(), args[2], ctx)).read(System.in, args[2]);
            } else {
                final DataSourceFactoryEx factory = (DataSourceFactoryEx) new AjaxProxyHttpDataSourceFactoryProxy().create(DataSourceFactoryEx.class, cord);
                source = factory.newSource(uri, "read", new HashMap<>(), ctx);
            }
            try {
                ((ByteDataSource) source).getInputStream().transferTo(System.out);
                System.out.flush();
            } finally {
                source.dispose();
            }
        } finally {
            service.dispose();
        }
    }
}
