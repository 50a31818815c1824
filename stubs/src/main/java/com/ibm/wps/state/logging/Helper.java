package com.ibm.wps.state.logging;

import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * Stand-in for the portal host's logging helper.
 */
public final class Helper {
    private Helper() {
    }

    /** @return The dump of the object as XML text. */
    public static String toString(final DebugParser object) {
        final StringWriter writer = new StringWriter();
        try {
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new SAXSource(object.getDumpReader(new HashMap()), new InputSource()), new StreamResult(writer));
        } catch (final TransformerException e) {
            throw new IllegalStateException(e);
        }
        return writer.toString();
    }
}
