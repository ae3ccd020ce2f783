/*
 * Creates an attribute as a diagram box and turns it into a single-valued tag type definition. Its
 * multiplicity is fixed to exactly one, spaces are stripped from its name, and the cardinality,
 * i18n key and native uid are recorded on the MTagType view of the attribute.
 */
package com.garvato.modelio.module.modeliostudio.handlers.tools;

import com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MTagType;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.tools.standard.GenericBoxTool;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MTagTypeTool extends GenericBoxTool {

    @Override
    protected void postConfigure(final IDiagramHandle diagramHandle, final IDiagramGraphic parentGraphic, final Rectangle rect, final ModelElement parentElement, final MObject newElement,
            final List<IDiagramGraphic> newGraphics) {
        super.postConfigure(diagramHandle, parentGraphic, rect, parentElement, newElement, newGraphics);

        // The cast presumes this tool only ever creates Attribute elements.
        final Attribute att = (Attribute) newElement;

        att.setMultiplicityMax("1");
        att.setMultiplicityMin("1");
        // Spaces are removed before the name is reused as the i18n key, so "my tag" becomes
        // "mytag".
        att.setName(att.getName().replaceAll(" ", ""));
        MTagType tagType = MTagType.safeInstantiate(att);
        // The cardinality is read back from the attribute, so it is the "1" set above.
        tagType.setCard(att.getMultiplicityMax());
        tagType.setI18nkey(att.getName());
        tagType.setNativeUid(att.getUuid());
    }
}
