package com.ibm.wps.state.logging;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Stand-in for the portal host's dump reader: parsing it emits one <code>object</code> element
 * for the dumped object, holding the parent reader's elements first, then those of
 * {@link #dump(Object)}.
 */
public abstract class DebugParserBase extends XMLFilterImpl {
    private final Object self;

    private final XMLReader parentReader;

    public DebugParserBase(final Object self, final Map args) {
        this(self, args, null);
    }

    public DebugParserBase(final Object self, final Map args, final XMLReader parentReader) {
        super();
        this.self = self;
        this.parentReader = parentReader;
    }

    /** Emits the elements of the dumped object's own fields. */
    public abstract void dump(Object self) throws SAXException, IOException;

    /** Emits one element holding the value as text. */
    protected void dumpObject(final String name, final Object value) throws SAXException {
        getContentHandler().startElement("", name, name, new AttributesImpl());
        final String text = String.valueOf(value);
        getContentHandler().characters(text.toCharArray(), 0, text.length());
        getContentHandler().endElement("", name, name);
    }

    /** Emits one element holding an <code>item</code> element a value. */
    protected void dumpList(final String name, final Object[] values) throws SAXException {
        getContentHandler().startElement("", name, name, new AttributesImpl());
        for (int i = 0; values != null && i < values.length; i++) {
            dumpObject("item", values[i]);
        }
        getContentHandler().endElement("", name, name);
    }

    public void parse(final InputSource input) throws SAXException, IOException {
        final ContentHandler out = getContentHandler();
        final AttributesImpl attributes = new AttributesImpl();
        attributes.addAttribute("", "class", "class", "CDATA", self.getClass().getName());
        out.startDocument();
        out.startElement("", "object", "object", attributes);
        if (parentReader != null) {
            // the parent's elements without its document and its object element
            parentReader.setContentHandler(new XMLFilterImpl() {
                private int depth;

                public void startElement(final String uri, final String local, final String name, final Attributes atts) throws SAXException {
                    if (depth++ > 0) {
                        out.startElement(uri, local, name, atts);
                    }
                }

                public void endElement(final String uri, final String local, final String name) throws SAXException {
                    if (--depth > 0) {
                        out.endElement(uri, local, name);
                    }
                }

                public void characters(final char[] ch, final int start, final int length) throws SAXException {
                    if (depth > 1) {
                        out.characters(ch, start, length);
                    }
                }
            });
            parentReader.parse(input);
        }
        dump(self);
        out.endElement("", "object", "object");
        out.endDocument();
    }
}
