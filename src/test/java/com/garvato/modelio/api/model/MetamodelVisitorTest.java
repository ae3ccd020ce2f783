/*
 * Checks that the default metamodel visitor sends an element to the visit method of its own
 * metaclass and then climbs the chain of super calls up to visitElement. Trail records each step
 * and passes on to the default behaviour, except at Element, where it ends the chain with a fixed
 * result. The abstract visitor with no overrides shows what an unhandled visit returns.
 */
package com.garvato.modelio.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.AbstractMetamodelVisitor;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MetamodelVisitorTest {

    /** Records the visit methods the default visitor walks through, from the metaclass up to Element. */
    static class Trail extends DefaultMetamodelVisitor {
        /**
         * Filled in call order, so the list is the path of the climb.
         */
        final List<String> visited = new ArrayList<>();

        @Override
        public Object visitClass(IClass e) { visited.add("Class"); return super.visitClass(e); }
        @Override
        public Object visitGeneralClass(IGeneralClass e) { visited.add("GeneralClass"); return super.visitGeneralClass(e); }
        @Override
        public Object visitClassifier(IClassifier e) { visited.add("Classifier"); return super.visitClassifier(e); }
        @Override
        public Object visitNameSpace(INameSpace e) { visited.add("NameSpace"); return super.visitNameSpace(e); }
        @Override
        public Object visitModelTree(IModelTree e) { visited.add("ModelTree"); return super.visitModelTree(e); }
        @Override
        public Object visitDiagramContainer(IDiagramContainer e) { visited.add("DiagramContainer"); return super.visitDiagramContainer(e); }
        @Override
        public Object visitModelElement(IModelElement e) { visited.add("ModelElement"); return super.visitModelElement(e); }
        /**
         * Ends the chain without calling super; "done" goes back through each super call to the
         * caller of accept.
         */
        @Override
        public Object visitElement(IElement e) { visited.add("Element"); return "done"; }
    }

    @Test
    public void anElementIsVisitedAsItsMetaclassThenClimbsToElement() {
        Trail trail = new Trail();

        Object result = new ObClass(1, 2L, 3L).accept(trail);

        // accept returns whatever the visitor chain returns.
        assertEquals("done", result);
        assertEquals(Arrays.asList("Class", "GeneralClass", "Classifier", "NameSpace", "ModelTree", "ModelElement", "Element"), trail.visited);
    }

    @Test
    public void aDiagramContainerIsVisitedAsSuch() {
        Trail trail = new Trail();

        new ObDiagramContainer(1, 2L, 3L).accept(trail);

        // A diagram container skips the class levels and goes straight to ModelElement and
        // Element.
        assertEquals(Arrays.asList("DiagramContainer", "ModelElement", "Element"), trail.visited);
        // A visitor that overrides nothing returns null.
        assertNull(new ObDiagramContainer(1, 2L, 3L).accept(new AbstractMetamodelVisitor() { }));
    }

}
