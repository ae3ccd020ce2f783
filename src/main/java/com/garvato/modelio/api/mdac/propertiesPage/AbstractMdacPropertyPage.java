/*
 * Keeps the owning module and the fixed name, label and image path of a module property page.
 * Subclasses still supply update and changeProperty.
 */
package com.garvato.modelio.api.mdac.propertiesPage;

import com.garvato.modelio.api.mdac.IMdac;

/**
 * Base class of the module property pages.
 */
public abstract class AbstractMdacPropertyPage implements IMdacPropertyPage {

    /**
     * Not part of IMdacPropertyPage; subclasses reach it through getMdac.
     */
    private final IMdac mdac;

    private final String name;

    private final String label;

    private final String bitmap;

    public AbstractMdacPropertyPage(IMdac mdac, String name, String label, String bitmap) {
        this.mdac = mdac;
        this.name = name;
        this.label = label;
        this.bitmap = bitmap;
    }

    public IMdac getMdac() {
        return this.mdac;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getBitmap() {
        return this.bitmap;
    }
}
