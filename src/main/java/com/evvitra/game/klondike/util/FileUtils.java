/*
 * Copies one file to another through streams, refusing null, identical or missing sources. An
 * existing target is replaced only after the optional listener agrees, and both streams are closed
 * on every path.
 */
package com.evvitra.game.klondike.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copying.
 */
public final class FileUtils {

    /**
     * Throwing here stops instances even through reflection.
     */
    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Copies srcFile to destFile, creating the parent directories of destFile. An existing
     * destFile is overwritten only when the listener agrees. Returns whether the copy was made.
     */
    public static boolean copyFile(File srcFile, File destFile, OnReplaceListener listener) {
        if (srcFile == null || destFile == null) return false;
        if (srcFile.equals(destFile)) return false;
        if (!srcFile.exists() || !srcFile.isFile()) return false;
        if (destFile.exists()) {
            // With a null listener, an existing target is overwritten without asking.
            if (listener != null && !listener.onReplace()) return false;
            // The old target is deleted before copying, so a failed copy leaves no earlier version
            // behind.
            if (!destFile.delete()) return false;
        }
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(srcFile);
            os = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file, and only len bytes are written because the last read
            // may fill the buffer partly.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // closeIO skips a stream that was never opened, for example when opening the source
            // threw.
            CloseUtils.closeIO(is, os);
        }
    }

    public interface OnReplaceListener {
        boolean onReplace();
    }
}
