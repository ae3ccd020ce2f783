package com.garvato.modelio.utils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Opens a file or a URL with the desktop's program for its kind (e.g. an exported workbook).
 */
public class BareBonesBrowserLaunch {

    private BareBonesBrowserLaunch() {
    }

    /**
     * @param url a file path or a URL
     * @throws IOException when the desktop has no program to open it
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
