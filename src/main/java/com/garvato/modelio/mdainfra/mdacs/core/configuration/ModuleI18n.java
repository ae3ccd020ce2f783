package com.garvato.modelio.mdainfra.mdacs.core.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * Localized strings of a module descriptor. A value "%key" is looked up in the module.properties
 * (then module_&lt;lang&gt;.properties) of the module folder; other values are returned as they are.
 */
public class ModuleI18n {
    private final Properties properties = new Properties();

    public ModuleI18n(File moduleDirectory) {
        load(new File(moduleDirectory, "module.properties"));
        load(new File(moduleDirectory, "module_" + Locale.getDefault().getLanguage() + ".properties"));
    }

    private void load(File file) {
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                this.properties.load(in);
            } catch (IOException e) {
                // the keys are shown as they are
            }
        }
    }

    public String getString(String value) {
        if (value != null && value.startsWith("%")) {
            return this.properties.getProperty(value.substring(1), value);
        }
        return value;
    }
}
