/*
 * Supplies SWT images and descriptors by symbolic key, caching them in a JFace ImageRegistry. A
 * key not yet in the registry is looked up in a bitmaps.properties file read from the given bundle
 * at construction. That file maps keys to image paths relative to the bundle's res folder. Every
 * path is tried first under the folder of the platform language and then under res/common.
 * Metaclass images use keys built from the metaclass name, optionally prefixed by a dependency
 * name, and go through the same lookup.
 */
package com.garvato.modelio.core.internal.core.app;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.ISharedImages;
import com.garvato.modelio.core.model.MetaModelExpert;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

public class SharedImages implements ISharedImages {
    private ImageRegistry _imageRegistry;
    private Bundle bundle;
    private PropertyResourceBundle propertiesBundle;
    private InputStream propertiesStream;

    @Override
    public Image getImage(String key) {
        // ImageRegistry.get creates the image from a stored descriptor on first use. When the key
        // has no entry at all, the descriptor lookup below may find one in the properties and
        // register it.
        Image image = this._imageRegistry.get(key);
        if (image == null) {
            ImageDescriptor imageDescriptor = getImageDescriptor(key);
            if (imageDescriptor != null) {
                declareImage(key, imageDescriptor);
                image = this._imageRegistry.get(key);
            }
        }
        return image;
    }

    @Override
    public ImageDescriptor getImageDescriptor(String key) {
        // Descriptors found through the properties file are stored back, so later calls for the
        // same key skip the file lookup.
        ImageDescriptor imageDescriptor = this._imageRegistry.getDescriptor(key);

        if (imageDescriptor == null) {
            imageDescriptor = resolveImageKey(key);

            if (imageDescriptor != null) {
                this._imageRegistry.put(key, imageDescriptor);
            }
        }

        return imageDescriptor;
    }

    @Override
    public Image getMetaclassImage(Class<? extends IElement> metaclass) {
        // The key has no dependency part, for example mm.Foo when the metaclass name is Foo.
        // getImage already tries the properties file for it.
        String key = getMetaclassImageKey(null, metaclass);
        Image image = getImage(key);

        if (image == null) {
            ImageDescriptor imageDescriptor = resolveImageKey(key);
            if (imageDescriptor != null) {
                declareImage(key, imageDescriptor);
                image = getImage(key);
            }
        }

        return image;
    }

    @Override
    public Image getMetaclassImage(String dependencyName, Class<? extends IElement> metaclass) {
        // Same lookup, with the dependency name placed between the prefix and the metaclass name.
        String key = getMetaclassImageKey(dependencyName, metaclass);
        Image image = getImage(key);

        if (image == null) {
            ImageDescriptor imageDescriptor = resolveImageKey(key);
            if (imageDescriptor != null) {
                declareImage(key, imageDescriptor);
                image = getImage(key);
            }
        }

        return image;
    }

    /**
     * Fills the registry with the built-in command images, then reads the key-to-path table for
     * the current language, falling back to the common table when the language has none. If
     * reading fails, only the stack trace is printed and the table stays null.
     */
    public SharedImages(Bundle bundle) {
        if (this._imageRegistry == null) {
            initializeImageRegistry();
        }

        this.bundle = bundle;

        String lang = getLanguage();
        // With a platform locale such as fr_FR the language folder is res/fr, so the first path is
        // res/fr/base/metamodel/bitmaps.properties.
        IPath langBitmapProperties = new Path("res/" + lang + "/base/metamodel/bitmaps.properties");
        IPath commonBitmapProperties = new Path("res/common/base/metamodel/bitmaps.properties");

        URL url = FileLocator.find(bundle, langBitmapProperties, null);
        if (url == null) {
            // File not loaded for selected language: try common.
            url = FileLocator.find(bundle, commonBitmapProperties, null);
        }

        try {
            // The stream is closed once the bundle has been read.
            this.propertiesStream = url.openStream();
            this.propertiesBundle = new PropertyResourceBundle(this.propertiesStream);
        } catch (IOException e) {
            this.propertiesBundle = null;
            e.printStackTrace();
        } finally {
            // The stream is closed as soon as PropertyResourceBundle has read it, since the bundle
            // keeps its own copy of the entries.
            if (this.propertiesStream != null) {
                try {
                    this.propertiesStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void declareImage(String key, ImageDescriptor descriptor) {
        this._imageRegistry.put(key, descriptor);
    }

    /**
     * The missing-image descriptor is registered under MissingImage, and the command images are
     * declared by path from the core plug-in.
     */
    private void initializeImageRegistry() {
        this._imageRegistry = new ImageRegistry();

        this._imageRegistry.put("MissingImage", ImageDescriptor.getMissingImageDescriptor());

        declareImage("core.check.model", "base/command/check.png");
        declareImage("core.element.copy", "base/command/copy_16.png");
        declareImage("core.element.cut", "base/command/cut_16.png");
        declareImage("core.element.delete", "base/command/delete_16.png");
        declareImage("core.element.paste", "base/command/paste_16.png");
        declareImage("core.element.rename", "base/command/rename_16.png");

    }

    /**
     * Resolves the path in the org.modelio.core bundle rather than the bundle given to the
     * constructor, trying the language folder before res/common. It then registers the resulting
     * descriptor under the symbolic name.
     */
    @Override
    public void declareImage(String symbolicName, String relativePath) {
        Bundle imageBundle = Platform.getBundle("org.modelio.core");
        IPath langBitmapPath = new Path("res/" + getLanguage() + "/" + relativePath);
        IPath commonBitmapPath = new Path("res/common/" + relativePath);

        URL bitmapUrl = FileLocator.find(imageBundle, langBitmapPath, null);
        if (bitmapUrl == null) {
            // File not loaded for selected language: try common.
            bitmapUrl = FileLocator.find(imageBundle, commonBitmapPath, null);
        }

        ImageDescriptor desc = ImageDescriptor.createFromURL(bitmapUrl);
        declareImage(symbolicName, desc);
    }

    /**
     * Keeps only the part of Platform.getNL before the first underscore, so en_US gives en and a
     * plain de stays de.
     */
    private static String getLanguage() {
        String lang = Platform.getNL();
        int index = lang.indexOf('_');
        if (index != -1) {
            lang = lang.substring(0, index);
        }
        return lang;
    }

    @Override
    protected void finalize() throws Throwable {
        this.propertiesStream.close();
        super.finalize();
    }

    // Looks up the image path declared for the key in the bitmap properties
    // and locates the image in the bundle.
    private ImageDescriptor resolveImageKey(String key) {
        ImageDescriptor desc = null;

        try {
            // getString throws MissingResourceException when the key has no entry, which is caught
            // below and turned into a null result.
            String relativePath = this.propertiesBundle.getString(key);

            StringBuilder langImagePath = new StringBuilder("res/");
            langImagePath.append(getLanguage());
            langImagePath.append("/");
            langImagePath.append(relativePath);
            IPath langIPath = new Path(langImagePath.toString());

            // For example, for path base/metamodel/x.png with language fr,
            // res/fr/base/metamodel/x.png is tried, then res/common/base/metamodel/x.png.
            URL url = FileLocator.find(this.bundle, langIPath, null);
            // File not loaded for selected language: try common.
            if (url == null) {
                StringBuilder commonImagePath = new StringBuilder("res/common/");
                commonImagePath.append(relativePath);
                IPath commonIPath = new Path(commonImagePath.toString());

                url = FileLocator.find(this.bundle, commonIPath, null);
            }

            desc = ImageDescriptor.createFromURL(url);

        } catch (MissingResourceException e) {
            // Swallow exception, this key was not declared as an ImageDescriptor.
            // We simply don't have the image...
        }

        return desc;
    }

    /**
     * Uses the same key as getMetaclassImage, so an image and its descriptor for a metaclass share
     * one registry entry.
     */
    @Override
    public ImageDescriptor getMetaclassImageDescriptor(Class<? extends IElement> metaclass) {
        String key = getMetaclassImageKey(null, metaclass);
        ImageDescriptor desc = getImageDescriptor(key);

        if (desc == null) {

            desc = resolveImageKey(key);
            if (desc != null) {
                this._imageRegistry.put(key, desc);
            }
        }
        return desc;
    }

    @Override
    public ImageDescriptor getMetaclassImageDescriptor(String dependencyName, Class<? extends IElement> metaclass) {
        String key = getMetaclassImageKey(dependencyName, metaclass);
        ImageDescriptor desc = getImageDescriptor(key);

        if (desc == null) {

            desc = resolveImageKey(key);
            if (desc != null) {
                this._imageRegistry.put(key, desc);
            }
        }
        return desc;
    }

    @Override
    public String getMetaclassImageKey(String dependencyName, Class<? extends IElement> metaclass) {
        // With dependency name dep and metaclass name Foo the key is mm.dep.Foo, while a null or
        // empty dependency name gives mm.Foo.
        String className = MetaModelExpert.getMetaclassName(metaclass);
        String key;

        if (dependencyName != null && !dependencyName.isEmpty()) {
            StringBuilder keyBuffer = new StringBuilder(className.length() + dependencyName.length() + 3);
            keyBuffer.append("mm.");
            keyBuffer.append(dependencyName);
            keyBuffer.append(".");
            keyBuffer.append(className);
            key = keyBuffer.toString();
        } else {
            StringBuilder keyBuffer = new StringBuilder(className.length() + 3);
            keyBuffer.append("mm.");
            keyBuffer.append(className);
            key = keyBuffer.toString();
        }
        return key;
    }
}
