/*
 * Reads a whole asset into memory by copying its stream through an 8 KB buffer, then decodes the
 * collected bytes as UTF-8 text.
 */
package com.calrovan.youjiajob.corecommon.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * The whole asset as UTF-8 text, "" when it cannot be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after every byte is read keeps a multi-byte character that spans two
            // buffer reads intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset and a failed read both give the same empty result.
            return "";
        }
    }
}
