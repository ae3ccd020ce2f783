package com.garvato.modelio.core.documents;

import java.util.Collection;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * A document format declared through the {@link IDocumentFormatRegistry#DOCFORMATPROVIDER_EXTENSION_ID}
 * extension point: its MIME type, label, file extensions, icon and the editor that handles it.
 */
public class DocumentFormat {

    private String mimeType;

    private String label;

    private Collection<String> fileExtensions;

    private ImageDescriptor iconDescriptor;

    private Image icon;

    private IDocumentEditor editorProvider;

    /**
     * @param mimeType the MIME type of the format.
     * @param label the label shown to the user.
     * @param fileExtensions the file extensions, without dot, the first one being used for new
     *            files.
     * @param iconDescriptor the icon, may be null.
     * @param editorProvider the editor, null when the format cannot be edited.
     */
    public DocumentFormat(String mimeType, String label, Collection<String> fileExtensions, ImageDescriptor iconDescriptor,
            IDocumentEditor editorProvider) {
        this.mimeType = mimeType;
        this.label = label;
        this.fileExtensions = fileExtensions;
        this.iconDescriptor = iconDescriptor;
        this.editorProvider = editorProvider;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getLabel() {
        return this.label;
    }

    public Collection<String> getFileExtensions() {
        return this.fileExtensions;
    }

    /**
     * @return the editor of this format, null if there is none.
     */
    public IDocumentEditor getEditorProvider() {
        return this.editorProvider;
    }

    /**
     * Tells whether documents of this format can be opened: there is an editor and it is usable.
     */
    public boolean isUsable() {
        return this.editorProvider != null && this.editorProvider.isUsable();
    }

    /**
     * The image is created at the first call and kept.
     * 
     * @return the icon of the format, null if it has none.
     */
    public Image getIcon() {
        if (this.icon == null && this.iconDescriptor != null) {
            this.icon = this.iconDescriptor.createImage();
        }
        return this.icon;
    }

}
