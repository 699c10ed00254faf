// Stand-in for the ST push SDK's gzip helper (vendor SDK, not served): gzips a socket frame's body.
package com.my.sdk.stpush.internal.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

public final class GZipUtil {
    private GZipUtil() {}

    /** The text's bytes (in the charset the frame's plain body uses), gzipped. */
    public static byte[] compress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(Charset.defaultCharset()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
