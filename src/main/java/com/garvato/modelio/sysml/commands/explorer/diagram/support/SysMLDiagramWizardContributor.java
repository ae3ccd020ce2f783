package com.garvato.modelio.sysml.commands.explorer.diagram.support;

import com.garvato.modelio.sysml.i18n.I18nMessageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.IModule;
import org.modelio.api.module.contributor.diagramcreation.standard.GenericDiagramWizardContributor;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * A SysML diagram of the diagram creation wizard and of the SysML diagram contextual menu: a diagram
 * of a metaclass, bearing a stereotype of the module's profile, created in the elements of one kind
 * (a metaclass, with a stereotype of the profile or any).
 */
public class SysMLDiagramWizardContributor extends GenericDiagramWizardContributor implements ISysMLDiagramWizardContributor {

    /**
     * The SysML diagrams: diagram stereotype, diagram metaclass, owner metaclass, owner stereotype
     * (null for any).
     */
    private static final String[][] DIAGRAMS = {
            { "BlockDiagram", "StaticDiagram", "Package", null },
            { "InternalBlockDiagram", "StaticDiagram", "Class", "Block" },
            { "ParametricDiagram", "StaticDiagram", "Class", "ConstraintBlock" },
            { "SysMLRequirementDiagram", "StaticDiagram", "Package", null },
            { "PackageDiagram", "StaticDiagram", "Package", null },
            { "SysMLActivityDiagram", "ActivityDiagram", "Activity", null },
            { "SysMLSequenceDiagram", "SequenceDiagram", "Interaction", null },
            { "SysMLStateMachineDiagram", "StateMachineDiagram", "StateMachine", null } };

    /**
     * Makes the module's SysML diagram contributors; the stereotypes are looked up in the module's
     * profile, which must be deployed.
     */
    public static List<ISysMLDiagramWizardContributor> createAll(IModule module) {
        MMetamodel metamodel = module.getModuleContext().getModelioServices().getMetamodelService().getMetamodel();
        List<ISysMLDiagramWizardContributor> ret = new ArrayList<>();
        for (String[] diagram : DIAGRAMS) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("label", I18nMessageService.getString("Ui.Diagram." + diagram[0] + ".Label"));
            parameters.put("information", I18nMessageService.getString("Ui.Diagram." + diagram[0] + ".Information"));
            parameters.put("metaclass", diagram[1]);
            parameters.put("stereotype", diagram[0]);
            MClass owner = metamodel.getMClass(diagram[2]);
            SysMLDiagramWizardContributor contributor = new SysMLDiagramWizardContributor();
            ElementScope scope = new ElementScope(owner, true, findStereotype(module, owner, diagram[3]), false);
            contributor.configure(module, parameters, Collections.singletonList(scope));
            ret.add(contributor);
        }
        return ret;
    }

    private static Stereotype findStereotype(IModule module, MClass metaclass, String name) {
        return name != null ? module.getModuleContext().getModelingSession().getMetamodelExtensions().getStereotype(module.getName(), name, metaclass) : null;
    }

    @Override
    public String getIconPath() {
        return getModule().getConfiguration().getModuleResourcesPath() + "/res/icons/sysmldiagram.png";
    }
}
