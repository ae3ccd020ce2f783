package org.modelio.api.modelio.mc;

import java.util.Set;
import org.modelio.api.module.IModule;
import org.modelio.gproject.ramc.core.packaging.IModelComponentContributor;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.mc.AbstractModelComponentContributor} (not in this repo): only what the parts call.
 * Base class of what a module adds to a model component (RAMC) being packaged.
 */
public abstract class AbstractModelComponentContributor implements IModelComponentContributor {
    private final IModule module;

    public AbstractModelComponentContributor(IModule module) {
        this.module = module;
    }

    public IModule getModule() {
        return this.module;
    }

    public abstract Set<Stereotype> getDependencyStereotypes();

    public abstract Set<MObject> getElements();

    public abstract Set<NoteType> getNoteTypes();

    public abstract Set<TagType> getTagTypes();
}
