package com.garvato.modelio.core.app;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionNode;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.ObKindOfStateMachineEnum;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ObAggregationKindEnum;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.IMetamodelExtensions;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Retrieve images from the Modelio shared images, including the ones provided by stereotypes of loaded modules.
 */
public class StandardImageService {

    /**
     * One instance serves every key lookup; ImageKeyBuilder declares no fields of its own, so
     * sharing it across calls carries no per-element state.
     */
    private static final ImageKeyBuilder imageKeyBuilder = new ImageKeyBuilder();

    /**
     * Gets the composite image of UML icon element with a status decoration.
     * <p>
     * The status decorations:
     * <ol>
     * <li>NV: not under CMS or not locked by you.</li>
     * <li>CO: under CMS, not locked by you.</li>
     * <li>CI: under CMS, locked by you.</li>
     * <li>ADD: not under CMS yet, but available for import.</li>
     * </ol>
     *
     * @param element
     *            any UML element
     * @return the image of element icon decorated with its status.
     */
    public static Image getCmsUmlImage(IElement element) {
        // A null element yields a null image rather than a key lookup, so callers must accept
        // null.
        if (element == null) {
            return null;
        }

        final IElementStatus elementStatus = element.getElementStatus();

        String key;
        // Managed and locked is tested first so it wins over the other cases. RAMC objects never
        // get the CO or ADD suffix and fall through to NV.
        if (elementStatus.isCmsManaged() && elementStatus.isCmsLocked()) {
            key = getUmlImageKey(element) + ".CI"; //$NON-NLS-1$

        } else if (elementStatus.isCmsManaged() && !elementStatus.isCmsLocked() && !elementStatus.isRamcObject()) {
            key = getUmlImageKey(element) + ".CO"; //$NON-NLS-1$

        } else if (elementStatus.isCmsAdded() && !elementStatus.isRamcObject()) {
            key = getUmlImageKey(element) + ".ADD"; //$NON-NLS-1$

        } else {
            key = getUmlImageKey(element) + ".NV"; //$NON-NLS-1$
        }

        // The decorated image is cached in the shared registry under the suffixed key, e.g. the
        // element key plus ".CI", so it is only built on the first miss.
        Image image = getImage(key);

        if (image == null) {
            // The base icon comes from the undecorated key; the overlay is chosen from the status
            // by StatusImageDecorator.
            final ImageDescriptor imgDesc = StatusImageDecorator.buildDecoratedImage(
                    getUmlImageDescriptor(element),
                    element.getElementStatus());
            O.getDefault().getSharedImages().declareImage(key, imgDesc);
            // The image is fetched back from the registry after declaring it, so the returned
            // instance is the one the registry holds for later lookups.
            image = getImage(key);
        }

        return image;

    }

    /**
     * Get the image of UML icon element (without any status decoration).
     *
     * @param element
     *            any UML element
     * @return the image of element icon.
     */
    public static Image getUmlIcon(IElement element) {
        // Returns null when no image is declared under the element's key.
        return getImage(getUmlImageKey(element));
    }

    public static ImageDescriptor getUmlImageDescriptor(IElement element) {
        return getImageDescriptor(getUmlImageKey(element));
    }

    private StandardImageService() {

    }

    private static String getUmlImageKey(IElement element) {
        // The visitor returns Object; every ImageKeyBuilder override returns a metaclass image key
        // string.
        return (String) element.accept(imageKeyBuilder);
    }

    public static ImageDescriptor getImageDescriptor(String key) {
        return O.getDefault().getSharedImages().getImageDescriptor(key);
    }

    public static Image getImage(String key) {
        return O.getDefault().getSharedImages().getImage(key);
    }

    public static Image getMetaclassImage(Class<? extends IElement> metaclass) {
        return O.getDefault().getSharedImages().getMetaclassImage(metaclass);
    }

    public static void declareImage(String key, ImageDescriptor descriptor) {
        O.getDefault().getSharedImages().declareImage(key, descriptor);
    }

    public static ImageDescriptor getMetaclassImageDescriptor(Class<? extends IElement> metaclass) {
        return O.getDefault().getSharedImages().getMetaclassImageDescriptor(metaclass);
    }

    public static Image getMetaclassImage(String dependencyName, Class<? extends IElement> metaclass) {
        return O.getDefault().getSharedImages().getMetaclassImage(dependencyName, metaclass);
    }

    public static ImageDescriptor getMetaclassImageDescriptor(String dependencyName, Class<IParameter> metaclass) {
        return O.getDefault().getSharedImages().getMetaclassImageDescriptor(dependencyName, metaclass);
    }

    public static void declareImage(String symbolicName, String relativePath) {
        O.getDefault().getSharedImages().declareImage(symbolicName, relativePath);
    }

    /**
     * Get the image of stereotyped UML the most represented stereotype of the element with a status decoration, if no
     * iconBrowser, returns the element icon.
     * <p>
     * The most represented stereotype is the first stereotype (from the element stereotypes list) providing an icon
     * browser.
     * <p>
     * The status decorations:
     * <ol>
     * <li>NV: not under CMS or not locked by you.</li>
     * <li>CO: under CMS, not locked by you.</li>
     * <li>CI: under CMS, locked by you.</li>
     * <li>ADD: not under CMS yet, but available for import.</li>
     * </ol>
     *
     * @param element
     *            the element displayed by browser
     * @param filter
     *            the plug-in which must provide the stereotype. Can be <code>null</code> if the plug-in is not known (in
     *            that case, the image is searched in the common image registry)
     * @return The image of this element if no filter has been set (meaning all plug-in images are gathered together),
     *         else return <code>null</code> if the image has not been found.
     */
    public static Image getCmsStereotypedImage(IElement element, IPeerMdac filter) {
        Image ret = null;

        // Only model elements carry stereotypes; any other element goes straight to the fallback
        // below.
        IStereotype stereo = (element instanceof IModelElement) ? getIconBrowserProvidingStereotype(
                (IModelElement) element, filter) : null;
        if (stereo != null) {
            ret = getCmsDecoratedStereotypeImage(stereo, element.getElementStatus());
        }
        // The default UML icon is used only when no filter is given. With a filter and no matching
        // stereotype image, null is returned.
        if ((ret == null) && (filter == null)) {
            // delegate default icon
            return getCmsUmlImage(element);
        }
        return ret;
    }

    /**
     * Use the stereotype iconBrowser property to get the icon associated to an extended element.
     *
     * @param modelElement
     *            the element displayed by the browser
     * @param filter
     *            the plug-in which must provide the stereotype. Can be <code>null</code> to search the stereotypes from
     *            all installed plug-in.
     * @return the first stereotype (order in element stereotype list) with icon browser property defined, or
     *         <code>null</code> if no one.
     */
    public static IStereotype getIconBrowserProvidingStereotype(IModelElement modelElement, IPeerMdac filter) {
        IModelingSession modelingSession = O.getDefault().getModelingSession();
        IMetamodelExtensions extensions = modelingSession.getModel().getMetamodelExtensions();

        // Stereotypes are scanned in the element's own extension order, so the first match wins
        // even if later ones also define an icon browser.
        for (IStereotype stereotype : modelElement.getExtension()) {
            // A null or empty iconBrowser means the stereotype provides no browser icon and is
            // skipped.
            if ((stereotype.getIconBrowser() != null) && !stereotype.getIconBrowser().isEmpty()) {
                IModule module = extensions.getModule(stereotype);

                // A stereotype with no owning module never matches. The filter is compared by
                // module name, not by identity.
                if ((module != null) && ((filter == null) || filter.getName().equals(module.getName()))) {
                    // Deployed stereotypes whose module is not loaded are skipped, so every
                    // returned stereotype has a loaded owner.
                    if (modelingSession.getMdacRegistry().getLoadedMdac(module) == null) {
                        // Stereotype deployed but plugin unloaded
                        continue;
                    }
                    return stereotype;
                }
            }
        }
        return null;
    }

    private static IMdac getMdacOwner(IStereotype stereotype) {
        IModelingSession modelingSession = O.getDefault().getModelingSession();
        IMetamodelExtensions extensions = modelingSession.getModel().getMetamodelExtensions();

        IModule module = extensions.getModule(stereotype);

        if (module == null) {
            return null;
        }

        // Null when the module is known but not currently loaded.
        return modelingSession.getMdacRegistry().getLoadedMdac(module);
    }

    private static String getKey(IStereotype stereotype, IElementStatus elementStatus) {
        // The key is built from the base class name, the stereotype name and the ICON image type,
        // then suffixed with the status. It must stay distinct from the plain UML element keys,
        // which share the same registry.
        String key = "mdac." + stereotype.getBaseClassName() + "." + stereotype.getName() + "." + IMdac.ImageType.ICON; //$NON-NLS-1$
        // Same suffix rules as getCmsUmlImage: CI first, and RAMC objects never get CO or ADD.
        if (elementStatus.isCmsManaged() && elementStatus.isCmsLocked()) {
            return key + ".CI"; //$NON-NLS-1$

        } else if (elementStatus.isCmsManaged() && !elementStatus.isCmsLocked() && !elementStatus.isRamcObject()) {
            return key + ".CO"; //$NON-NLS-1$

        } else if (elementStatus.isCmsAdded() && !elementStatus.isRamcObject()) {
            return key + ".ADD"; //$NON-NLS-1$

        } else {
            return key + ".NV"; //$NON-NLS-1$
        }
    }

    private static Image getCmsDecoratedStereotypeImage(IStereotype stereo, IElementStatus elementStatus) {

        String key = getKey(stereo, elementStatus);

        // Cache hit: the decorated image was already declared by an earlier call with the same
        // stereotype and status.
        Image img = O.getDefault().getSharedImages().getImage(key);

        if (img != null) {
            return img;
        }

        // The owner is not null-checked; callers pass stereotypes from
        // getIconBrowserProvidingStereotype, which only returns stereotypes whose module is
        // loaded.
        IMdac mdac = getMdacOwner(stereo);

        ImageDescriptor baseImageDescriptor = mdac.getImageDescriptor(stereo, IMdac.ImageType.ICON);
        // A module that provides no icon for this stereotype gives null, and nothing is declared
        // in the registry.
        if (baseImageDescriptor == null) {
            return null;
        }

        ImageDescriptor decoratedImageDesc = StatusImageDecorator.buildDecoratedImage(
                baseImageDescriptor,
                elementStatus);

        O.getDefault().getSharedImages().declareImage(key, decoratedImageDesc);

        return O.getDefault().getSharedImages().getImage(key);
    }

    /**
     * Get the image of stereotyped UML model element, if no iconBrowser, returns the element icon.
     *
     * @param element
     *            the element displayed by the browser
     * @param filter
     *            the plug-in which must provide the stereotype. Can be <code>null</code> if the plug-in is not known (in
     *            that case, the image is searched in the common image registry)
     * @return The image of this element if no filter has been set (meaning all plug-in images are gathered together),
     *         else return <code>null</code> if the image has not been found.
     */
    public static Image getStereotypedImage(IElement element, IPeerMdac filter) {
        Image ret = null;

        // Invalid elements are never asked for stereotypes and go to the fallback instead.
        IStereotype stereo = (element.isValid() && (element instanceof IModelElement)) ? getIconBrowserProvidingStereotype(
                (IModelElement) element, filter) : null;
        if (stereo != null) {
            // No null check on the owner, for the same reason as in
            // getCmsDecoratedStereotypeImage. The module's own image is used without any status
            // decoration.
            ret = getMdacOwner(stereo).getImage(stereo, IMdac.ImageType.ICON);
        }

        // As in getCmsStereotypedImage, a filtered lookup that finds nothing returns null instead
        // of the default icon.
        if ((ret == null) && (filter == null)) {
            // delegate default icon
            return getUmlIcon(element);
        }

        return ret;
    }

    /**
     * Get the big image of the UML element (without any status decoration).
     *
     * @param element
     *            any element
     * @return the big image of the element or <code>null</code>.
     */
    public static Image getUmlImage(IElement element) {
        // The large variant is declared under the element key plus "_big"; null if none is
        // declared.
        return getImage(getUmlImageKey(element) + "_big"); //$NON-NLS-1$
    }

    /**
     * Use the stereotype icon property to get the icon associated to an extended element.
     *
     * @param modelElement
     *            the element displayed by the browser
     * @return the first stereotype (order in element stereotype list) with icon property defined, or
     *         <code>null</code> if no one.
     */
    public static IStereotype getIconProvidingStereotype(IModelElement modelElement) {
        IModelingSession modelingSession = O.getDefault().getModelingSession();
        IMetamodelExtensions extensions = modelingSession.getModel().getMetamodelExtensions();

        // Same scan as getIconBrowserProvidingStereotype but on the icon property, with no module
        // filter.
        for (IStereotype stereotype : modelElement.getExtension()) {
            if ((stereotype.getIcon() != null) && !stereotype.getIcon().isEmpty()) {

                IModule owingModule = extensions.getModule(stereotype);
                if (owingModule != null) {
                    if (modelingSession.getMdacRegistry().getLoadedMdac(owingModule) == null) {
                        continue;
                    }
                    return stereotype;
                }
            }
        }
        return null;
    }

    /**
     * Maps an element to its shared image key. The first argument to getMetaclassImageKey selects
     * a variant of the metaclass icon; null means the plain one.
     */
    private static class ImageKeyBuilder extends DefaultMetamodelVisitor {
        public ImageKeyBuilder() {
        }

        @Override
        public Object visitElement(IElement theElement) {
            return O.getDefault().getSharedImages().getMetaclassImageKey(null, theElement.getClass());
        }

        @Override
        public Object visitParameter(IParameter theParameter) {
            // A returned parameter is tested before a composed one, so "Return" wins if both are
            // set.
            if (theParameter.getReturned() != null) {
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey("Return", theParameter.getClass()); //$NON-NLS-1$
            }

            if (theParameter.getComposed() != null) {
                return O.getDefault().getSharedImages().getMetaclassImageKey("IO", theParameter.getClass()); //$NON-NLS-1$
            }

            return O.getDefault().getSharedImages().getMetaclassImageKey(null, theParameter.getClass());
        }

        @Override
        public Object visitBehaviorParameter(IBehaviorParameter theBehaviorParameter) {
            // A behavior parameter mapped to a parameter shows that parameter's icon; an unmapped
            // one gets its own metaclass icon.
            IParameter theParameter = theBehaviorParameter.getMapped();
            if (theParameter != null) {
                return visitParameter(theParameter);
            }
            return this.visitElement(theBehaviorParameter);
        }

        @Override
        public Object visitStaticDiagram(IStaticDiagram theStaticDiagram) {
            List<IStereotype> streotypes = theStaticDiagram.getExtension();
            // Only the first stereotype selects the diagram variant; any others are ignored.
            if (streotypes.size() > 0) {
                IStereotype stereotype = streotypes.get(0);
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey(stereotype.getName(), theStaticDiagram.getClass());
            }
            return O.getDefault().getSharedImages().getMetaclassImageKey(null, theStaticDiagram.getClass());
        }

        @Override
        public Object visitStateMachine(IStateMachine theStateMachine) {
            if (theStateMachine.getKind() == ObKindOfStateMachineEnum.PROTOCOL) {
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey("Protocol", theStateMachine.getClass()); //$NON-NLS-1$
            }
            // Non-protocol state machines use the generic behavior key.
            return super.visitBehavior(theStateMachine);
        }

        @Override
        public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
            switch (theAssociationEnd.getAggregation()) {
            case KIND_IS_AGGREGATION:
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey("aggregation", theAssociationEnd.getClass()); //$NON-NLS-1$
            case KIND_IS_COMPOSITION:
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey("composition", theAssociationEnd.getClass()); //$NON-NLS-1$
            default:
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey(null, theAssociationEnd.getClass());
            }
        }

        @Override
        public Object visitExpansionNode(IExpansionNode theExpansionNode) {
            // The node counts as input whenever it is not the output of a region.
            if (theExpansionNode.getRegionAsOutput() == null) {
                // This is an input expansion node
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey("InputElement", theExpansionNode.getClass()); //$NON-NLS-1$
            } else {
                // This is an output expansion node
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey("OutputElement", theExpansionNode.getClass()); //$NON-NLS-1$
            }
        }

        @Override
        public Object visitInformationFlow(IInformationFlow theInformationFlow) {
            // The flow uses the realized icon if any one of the five realizing cardinalities is
            // nonzero. Zero on every relation gives the plain icon.
            if ((theInformationFlow.cardRealizingActivityEdge() == 0) && (theInformationFlow
                    .cardRealizingAssociation() == 0) && (theInformationFlow.cardRealizingCommunicationMessage() == 0) &&
                    (theInformationFlow.cardRealizingLink() == 0) && (theInformationFlow.cardRealizingMessage() == 0)) {
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey(null, theInformationFlow.getClass());
            } else {
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey("RealizedInformationFlow", theInformationFlow.getClass()); //$NON-NLS-1$
            }
        }

        @Override
        public Object visitConnectionPointReference(IConnectionPointReference theConnectionPointReference) {
            // Entry is tested before exit; a reference with neither uses the default key.
            if (theConnectionPointReference.getEntry() != null) {
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey("Entry", theConnectionPointReference.getClass()); //$NON-NLS-1$
            } else if (theConnectionPointReference.getExit() != null) {
                return O.getDefault().getSharedImages()
                        .getMetaclassImageKey("Exit", theConnectionPointReference.getClass()); //$NON-NLS-1$
            } else {
                return super.visitConnectionPointReference(theConnectionPointReference);
            }
        }

    }

}
