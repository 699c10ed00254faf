/*
 * Copies the asset into memory through a 4 KB buffer and decodes it as UTF-8. try-with-resources
 * closes the stream even on error, and a missing asset throws IOException.
 */
package com.melrivik.xiangyu.information.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a bundled asset as text. */
public class AssetsUtils {

    public static String getFromAssets(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
