package com.ibm.wps.state.logging;

import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * Stand-in for the portal host's interface of objects that can dump their state.
 */
public interface DebugParser {
    /**
     * @param args Objects the dump may be aware of.
     * @return A reader whose parse emits the state as XML events.
     */
    public XMLReader getDumpReader(Map args);
}
