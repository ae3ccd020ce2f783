/*
 * Rewrites each copied diagram's uiData so that it names copied elements instead of originals.
 * copyPairs stores the flat (original, copy) array that fixDiagram reads. For each pair whose
 * original is a diagram, it replaces every original identifier in the copy's uiData with the
 * matching copy identifier.
 */
package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;

class DiagramsCopier {
    private IElement[] pairs;

    public void copyPairs(IElement[] pairs) {
        this.pairs = pairs;

        // pairs holds (original, copy) couples one after the other
        for (int i = 0; i < this.pairs.length; i += 2) {
            IElement from = this.pairs[i];
            IElement to = this.pairs[i + 1];
            if (from instanceof IAbstractDiagram) {
                this.fixDiagram((IAbstractDiagram) to);
            }
        }
    }

    private void fixDiagram(IAbstractDiagram to) {
        Meta gen = new Meta(to);
        String uiData = (String) gen.getAttributeValue("uiData");
        for (int i = 0; i < pairs.length; i += 2) {
            IElement from = pairs[i];
            IElement to2 = pairs[i + 1];
            // Replacements run in pair order: with [A, A', D, D'], A becomes A' before D becomes
            // D'.
            uiData = uiData.replace(from.getIdentifier(), to2.getIdentifier());
        }
        gen.setAttributeValue("uiData", uiData);
    }
}
