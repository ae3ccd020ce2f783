/*
 * Supplies icons and display labels for extern documents. A document's icon comes from the
 * registered document format for its MIME type. A plain file's icon comes from the
 * operating-system program associated with its extension. The label joins the document name with
 * its type's label or name.
 */
package com.garvato.modelio.edition.extern.helper;

import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.documents.DocumentFormat;

import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.program.Program;

public class ExternDocLabelProvider {

    /**
     * Throwing here also stops instances from being created through reflection, so the class is
     * used only through its static methods.
     */
    private ExternDocLabelProvider() {
        throw new UnsupportedOperationException();
    }

    public static Image getIcon(IExternDocument doc) {
        DocumentFormat format = O.getDefault().getDocumentFormatsRegistry().getDocumentFormatForMime(doc.getMimeType());
        return format.getIcon();
    }
    
    public static ImageDescriptor getIcon(File aFile) {
        String fname = aFile.getName();

        int idx = fname.lastIndexOf('.');
        if (idx != -1) {
            // The extension keeps its leading dot, so "report.pdf" looks up ".pdf". A name without
            // a dot, no associated program or no image data all lead to null.
            Program program = Program.findProgram(fname.substring(idx));
            if (program != null) {
                ImageData data = program.getImageData();
                if (data != null) {
                    return ImageDescriptor.createFromImageData(data);
                }
            }
        }
        return null;
    }

    public static String getLabel(IExternDocument document) {
        String name = document.getName();

        IExternDocumentType type = document.getType();
        if (type != null) {
            // The space is added only after a non-empty name. An unnamed document of type label
            // "Spec" gives "[Spec]", and "Plan" gives "Plan [Spec]".
            if (!name.isEmpty()) {
                name += " ";
            }
            String label = type.getLabel();
            if (!label.isEmpty()) {
                return name + "[" + label + "]";
            }
            // When the type has an empty label, its name is shown in the brackets instead.
            return name + "[" + type.getName() + "]";
        }
        return name;
    }
}
