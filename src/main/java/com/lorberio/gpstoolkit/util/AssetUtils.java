/*
 * Reads the bundled city.json asset fully into memory and decodes it as UTF-8 text.
 */
package com.lorberio.gpstoolkit.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtils {

    /** The asset city.json: a JSON list of {cityName, adCode}. */
    public static String readCityJson(Context context) {
        try (InputStream in = context.getAssets().open("city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read signals the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as an unchecked IllegalStateException, with
            // the IOException as its cause.
            throw new IllegalStateException(e);
        }
    }
}
