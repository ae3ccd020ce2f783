/*
 * Makes the navigator follow element activation: an activated element is mapped to the element it
 * points to, and that element is selected in the view. TargetMapper's visit methods pick, for each
 * relationship kind, its target end, such as a dependency's depends-on element or a
 * generalization's super type; any other element maps to null and is ignored. The listener joins
 * the activation service only once this view is opened. When the view closes, it leaves that
 * service, drops its part listener and clears its view reference.
 */
package com.garvato.modelio.explorer.views;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.IActivationListener;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * An activation listener that selects, in the navigator view, the target of an activated element.
 * <p>
 * The target is computed by {@link TargetMapper}; elements without a target are ignored.
 */
class UmlExplorerActivateListener implements IActivationListener {

    /**
     * One shared instance serves every lookup; it keeps no state between calls because each visit
     * method returns its answer directly. map returns whatever the dispatched method returns, cast
     * to IElement.
     */
    static class TargetMapper extends DefaultMetamodelVisitor {
        private static TargetMapper _instance = new TargetMapper();

        public static IElement map(final IElement e) {
            return (IElement) e.accept(_instance);
        }

        @Override
        public Object visitActivityEdge(final IActivityEdge theActivityEdge) {
            return theActivityEdge.getTarget();
        }

        @Override
        public Object visitAssociationEnd(final IAssociationEnd theAssociationEnd) {
            // Returns the owner of the first entry in the opposite-ends list, that is, the element
            // at the far side from this end.
            return theAssociationEnd.getOppositeEnds().get(0).getOwner();
        }

        @Override
        public Object visitCommunicationChannel(final ICommunicationChannel theCommunicationChannel) {
            return theCommunicationChannel.getEnd();
        }

        @Override
        public Object visitDependency(final IDependency theDependency) {
            return theDependency.getDependsOn();
        }

        @Override
        public Object visitElement(final IElement theElement) {
            // Fallback for element kinds without an override. Returning null tells activateElement
            // to leave the selection unchanged.
            return null;
        }

        @Override
        public Object visitElementImport(final IElementImport theElementImport) {
            return theElementImport.getImportedElement();
        }

        @Override
        public Object visitGeneralization(final IGeneralization theGeneralization) {
            return theGeneralization.getSuperType();
        }

        @Override
        public Object visitInformationFlow(final IInformationFlow theInformationFlow) {
            return theInformationFlow.getInformationTarget();
        }

        @Override
        public Object visitInterfaceRealization(final IInterfaceRealization theInterfaceRealization) {
            return theInterfaceRealization.getImplemented();
        }

        @Override
        public Object visitManifestation(final IManifestation theManifestation) {
            return theManifestation.getUtilizedElement();
        }

        @Override
        public Object visitPackageImport(final IPackageImport thePackageImport) {
            return thePackageImport.getImportedPackage();
        }

        @Override
        public Object visitPackageMerge(final IPackageMerge thePackageMerge) {
            return thePackageMerge.getMergedPackage();
        }

        @Override
        public Object visitRaisedException(final IRaisedException theRaisedException) {
            return theRaisedException.getThrownType();
        }

        @Override
        public Object visitTransition(final ITransition theTransition) {
            return theTransition.getTarget();
        }

        @Override
        public Object visitUseCaseDependency(final IUseCaseDependency theUseCaseDependency) {
            return theUseCaseDependency.getTarget();
        }
    }

    private UmlNavigatorView view;

    public UmlExplorerActivateListener(final UmlNavigatorView umlNavigatorView) {
        this.view = umlNavigatorView;
        // Registration with the activation service waits for partOpened of this view, and
        // partClosed undoes it. The activation service therefore holds this listener only while
        // the view is open.
        this.view.getViewSite().getPage().addPartListener(new IPartListener() {

            @Override
            public void partActivated(final IWorkbenchPart part) {
                // nothing
            }

            @Override
            public void partBroughtToTop(final IWorkbenchPart part) {
                // nothing
            }

            @Override
            public void partClosed(final IWorkbenchPart part) {
                // Only the closing of this view matters. The activation listener and the part
                // listener are both removed before view is set to null.
                if (UmlExplorerActivateListener.this.view == part) {
                    O.getDefault().getActivationService().removeActivationListener(UmlExplorerActivateListener.this);
                    part.getSite().getPage().removePartListener(this);
                    UmlExplorerActivateListener.this.view = null;
                }
            }

            @Override
            public void partDeactivated(final IWorkbenchPart part) {
                // nothing
            }

            @Override
            public void partOpened(final IWorkbenchPart part) {
                if (UmlExplorerActivateListener.this.view == part) {
                    O.getDefault().getActivationService().addActivationListener(UmlExplorerActivateListener.this);

                }
            }

        });

    }

    @Override
    public boolean activateElement(final IElement target) {
        // For example, activating a generalization selects its super type in the navigator, while
        // activating an element that maps to null leaves the selection as it is. The method
        // returns false in every case.
        final IElement mappedElt = TargetMapper.map(target);
        if (mappedElt != null) {
            this.view.selectElement(mappedElt);
        }
        return false;
    }
}
