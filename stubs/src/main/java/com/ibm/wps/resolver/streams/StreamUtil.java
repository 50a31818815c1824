package com.ibm.wps.resolver.streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the portal host's stream helper.
 */
public final class StreamUtil {
    private StreamUtil() {
    }

    /** Copies the whole input stream to the output stream through the buffer. */
    public static void copyTo(final OutputStream out, final InputStream in, final byte[] buffer) throws IOException {
        for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
    }
}
