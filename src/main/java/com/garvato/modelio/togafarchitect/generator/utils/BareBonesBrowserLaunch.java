package com.garvato.modelio.togafarchitect.generator.utils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Opens a generated document with the desktop's viewer for its kind.
 */
public class BareBonesBrowserLaunch {

    /**
     * @param url a file path or a URL
     * @throws IOException when the desktop has no viewer for it
     */
    public static void openURL(String url) throws IOException {
        if (!Desktop.isDesktopSupported()) {
            throw new IOException("No desktop to open " + url);
        }
        File file = new File(url);
        if (file.exists()) {
            Desktop.getDesktop().open(file);
        } else {
            Desktop.getDesktop().browse(java.net.URI.create(url));
        }
    }
}
