/*
 * Builds and governs the navigator's context-menu actions. The constructor creates one clipboard,
 * then makeActions creates the cut, copy, paste, delete and rename actions around it and binds
 * each to a command handler when the site offers a handler service. Each time the menu opens,
 * fillContextMenu clears it and, unless disableActions has run, adds the editing entries and a
 * related-diagram submenu for the current selection. The editing entries appear only if no
 * selected element is an association or link, and every editing action except copy is disabled
 * when any selected element is not modifiable. The clipboard lives until the view's tree is
 * disposed.
 */
package com.garvato.modelio.explorer.views;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.app.StandardImageService;
import com.garvato.modelio.explorer.commands.CopyElementAction;
import com.garvato.modelio.explorer.commands.CutElementAction;
import com.garvato.modelio.explorer.commands.DeleteElementAction;
import com.garvato.modelio.explorer.commands.OpenRelatedDiagramAction;
import com.garvato.modelio.explorer.commands.PasteElementAction;
import com.garvato.modelio.explorer.commands.RenameElementAction;
import com.garvato.modelio.explorer.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Manages the actions available on the navigator.
 *
 */
class UmlExplorerActionsManager {
    /**
     * The owning navigator; it supplies the site used for handler registration, the tree whose
     * disposal frees the clipboard, and the view handed to the paste action.
     */
    private final UmlNavigatorView view;

    /**
     * Shared by the cut, copy and paste actions, so paste reads what cut or copy stored. It is
     * disposed with the view's tree, on the UI thread.
     */
    private final Clipboard clipboard;

    private CopyElementAction copyElementAction;

    private CutElementAction cutElementAction;

    private DeleteElementAction deleteElementAction;

    private PasteElementAction pasteElementAction;

    /**
     * Gate read by fillContextMenu; while false the menu is left empty. It is changed only by
     * enableActions and disableActions, which also set each action's enabled state.
     */
    private boolean enableActions = true;

    private RenameElementAction renameElementAction;

    public UmlExplorerActionsManager(final UmlNavigatorView view) {
        super();
        this.view = view;
        // Display.getCurrent() is non-null only on the UI thread, so the manager must be built
        // there. The clipboard must exist before makeActions runs, because the cut, copy and paste
        // actions receive this field when they are constructed and would otherwise get null.
        this.clipboard = new Clipboard(Display.getCurrent());
        makeActions();
        // Ties the clipboard's lifetime to the tree, so the clipboard is freed on the UI thread
        // when the view's tree goes away.
        view.getCommonViewer().getTree().addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(final DisposeEvent e) {
                UmlExplorerActionsManager.this.clipboard.dispose();
            }
        });
    }

    /**
     * Fill the context menus
     *
     * @param manager
     */
    public void fillContextMenu(final IMenuManager manager, final List<IElement> selectedElements) {
        // The menu is rebuilt from scratch on every call, so entries from the previous selection
        // never linger; removeAll has to come before the fill steps.
        manager.removeAll();

        manager.updateAll(true);
        if (this.enableActions) {
            this.fillStaticMenu(manager, selectedElements);
            this.fillRelatedDiagramMenu(manager, selectedElements);
        }
    }

    /**
     * Adds action to the submenu whose id is slotName, creating that submenu with slotName as both
     * id and label on first use. Later calls with the same name reuse it. An item already found
     * under slotName must be a MenuManager, because the lookup result is cast.
     */
    public void insertInSlot(IMenuManager menuManager, String slotName, IAction action) {
        MenuManager subMenu = (MenuManager) menuManager.find(slotName);

        if (subMenu == null) {
            subMenu = new MenuManager(slotName, slotName);
            menuManager.add(subMenu);
        }

        subMenu.add(action);
    }

    /**
     * Fills the static menu with actions.
     *
     * @param manager
     */
    protected void fillStaticMenu(final IMenuManager manager, final List<IElement> selectedElements) {

        // The MdaMenu separator is added for every selection, even when the editing entries are
        // left out.
        manager.add(new Separator("MdaMenu"));
        if (this.acceptsStaticMenu(selectedElements)) {
            manager.add(new Separator("StaticMenu"));

            // Enabled state is recomputed each time the menu opens. For example, if one of three
            // selected elements is read-only, cut, paste, delete and rename are disabled for the
            // whole selection, while copy keeps its current state.
            if (this.containsReadonlyElement(selectedElements)) {
                setModifyActionsEnabled(false);
            } else {
                setModifyActionsEnabled(true);
            }

            manager.add(this.cutElementAction);
            manager.add(this.copyElementAction);

            manager.add(this.pasteElementAction);
            manager.add(this.deleteElementAction);
            manager.add(this.renameElementAction);
            manager.add(new Separator("audit"));
        }
    }

    /**
     * Returns true at the first element whose status is not modifiable. An empty selection yields
     * false, so the modify actions are enabled.
     */
    private boolean containsReadonlyElement(final List<IElement> selectedElements) {
        for (final IElement element : selectedElements) {
            final IElementStatus elementStatus = element.getElementStatus();
            if (!elementStatus.isModifiable()) {
                return true;
            }
        }
        return false;
    }

    private void makeActions() {
        // The handler service may be absent. In that case the actions still exist for the context
        // menu, but no command handlers are activated.
        final IHandlerService handlerService = this.view.getSite().getService(IHandlerService.class);

        final ImageDescriptor cutElementDesc = StandardImageService.getImageDescriptor("core.element.cut");
        this.cutElementAction = new CutElementAction(Messages.getString("Cut"), cutElementDesc, this.clipboard);
        if (handlerService != null) {
            // The ActionHandler routes this command id to the same action object the menu shows,
            // so key bindings and menu clicks run identical code.
            handlerService.activateHandler("com.garvato.modelio.explorer.CutElementCommandID", new ActionHandler(this.cutElementAction));
        }

        final ImageDescriptor copyElementDesc = StandardImageService.getImageDescriptor("core.element.copy");
        this.copyElementAction = new CopyElementAction(Messages.getString("Copy"), copyElementDesc, this.clipboard);
        if (handlerService != null) {
            handlerService.activateHandler("com.garvato.modelio.explorer.CopyElementCommandID", new ActionHandler(this.copyElementAction));
        }

        final ImageDescriptor pasteElementDesc = StandardImageService.getImageDescriptor("core.element.paste");
        this.pasteElementAction = new PasteElementAction(Messages.getString("Paste"), pasteElementDesc, this.clipboard, this.view);
        if (handlerService != null) {
            handlerService.activateHandler("com.garvato.modelio.explorer.PasteElementCommandID", new ActionHandler(this.pasteElementAction));
        }

        final ImageDescriptor deleteElementDesc = StandardImageService.getImageDescriptor("core.element.delete");
        this.deleteElementAction = new DeleteElementAction(Messages.getString("Delete"), deleteElementDesc);
        if (handlerService != null) {
            handlerService.activateHandler("com.garvato.modelio.explorer.DeleteElementCommandID", new ActionHandler(this.deleteElementAction));
        }

        final ImageDescriptor renameElementDesc = StandardImageService.getImageDescriptor("core.element.rename");
        this.renameElementAction = new RenameElementAction(Messages.getString("Rename"), renameElementDesc);
        if (handlerService != null) {
            handlerService.activateHandler("com.garvato.modelio.explorer.RenameElementCommandID", new ActionHandler(this.renameElementAction));
        }

        // Add Stereotype
        ImageDescriptor addStereotypeDesc = StandardImageService.getImageDescriptor("AddStereotype");
        //Declare image if not found
        if (addStereotypeDesc == null) {
            // Runs only when no image is registered under AddStereotype. The icon is loaded from
            // the org.modelio.core plugin and declared, so later lookups by that key find it; if
            // the plugin icon is not found either, nothing is declared.
            final ImageDescriptor desc = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.core", "icons/addStereotype_16.png");
            if (desc != null) {
                StandardImageService.declareImage("AddStereotype", desc);
                addStereotypeDesc = StandardImageService.getImageDescriptor("AddStereotype");
            }
        }

    }

    /**
     * Enable actions
     */
    public void enableActions() {
        // Turns the menu gate back on and enables all five actions, copy included.
        this.enableActions = true;
        this.copyElementAction.setEnabled(true);
        this.cutElementAction.setEnabled(true);
        this.deleteElementAction.setEnabled(true);
        this.pasteElementAction.setEnabled(true);
        this.renameElementAction.setEnabled(true);
    }

    /**
     * Disable actions
     */
    public void disableActions() {
        // Turns off the menu gate, so fillContextMenu adds nothing, and disables all five actions.
        this.enableActions = false;
        this.copyElementAction.setEnabled(false);
        this.cutElementAction.setEnabled(false);
        this.deleteElementAction.setEnabled(false);
        this.pasteElementAction.setEnabled(false);
        this.renameElementAction.setEnabled(false);
    }

    /**
     * Checks if the static entries are accepted for all the specified UML elements.<br>
     * The static menu is not accepted for {@link ILink}/{@link IAssociation}.
     *
     * @param selectedElements
     *            selected elements.
     * @return true if the static menu is accepted, false otherwise
     */
    private boolean acceptsStaticMenu(final List<IElement> selectedElements) {
        // Each element gets a fresh visitor, and the first element the visitor rejects ends the
        // loop with false. An empty selection returns true, so the editing entries are still
        // shown.
        for (final IElement element : selectedElements) {
            final AcceptStaticEntriesVisitor visitor = new AcceptStaticEntriesVisitor();
            // Default for an element whose dispatch reaches none of the overridden visit methods.
            visitor.accepted = true;
            element.accept(visitor);
            if (!visitor.accepted) {
                return false;
            }
        }
        return true;
    }

    /**
     * Covers only the four actions that change the model. Copy is not touched, so it stays usable
     * when the selection holds read-only elements.
     */
    public void setModifyActionsEnabled(final boolean enable) {
        this.cutElementAction.setEnabled(enable);
        this.pasteElementAction.setEnabled(enable);
        this.deleteElementAction.setEnabled(enable);
        this.renameElementAction.setEnabled(enable);
    }

    /**
     * Records in accepted whether one element allows the editing entries. Dispatch to
     * visitAssociation or visitLink refuses them, while dispatch to visitElement accepts.
     */
    private class AcceptStaticEntriesVisitor extends DefaultMetamodelVisitor {
        public boolean accepted;

        public AcceptStaticEntriesVisitor() {
        }

        @Override
        public Object visitElement(final IElement theElement) {
            this.accepted = true;
            return null;
        }

        @Override
        public Object visitAssociation(final IAssociation theAssociation) {
            this.accepted = false;
            return null;
        }

        @Override
        public Object visitLink(final ILink theLink) {
            this.accepted = false;
            return null;
        }
    }

    private void fillRelatedDiagramMenu(final IMenuManager manager, final List<IElement> selectedElements) {
        // only handled when exactly one element is selected
        if (selectedElements.size() != 1) {
            return;
        }

        final IElement currentElement = selectedElements.get(0);
        // Only model elements carry depends-on dependencies, so other element kinds get no
        // related-diagram submenu.
        if (!(currentElement instanceof IModelElement)) {
            return;
        }
        final IModelElement currentModelElement = (IModelElement) currentElement;

        // search related diagrams
        final ObList<IDependency> dependencies = currentModelElement.getDependsOnDependency();
        final List<IAbstractDiagram> relatedDiagrams = new ArrayList<IAbstractDiagram>();
        // A dependency counts only if it carries the related_diagram stereotype and its depends-on
        // end is a diagram. For example, three stereotyped dependencies pointing to two diagrams
        // and one non-diagram element yield two entries.
        for (final IDependency dependency : dependencies) {
            if (dependency.isStereotyped("related_diagram")) {
                final IModelElement relatedElement = dependency.getDependsOn();
                if (relatedElement instanceof IAbstractDiagram) {
                    relatedDiagrams.add((IAbstractDiagram) relatedElement);
                }
            }
        }

        final ImageDescriptor image = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.core", "icons/umldiagram.png");
        // The submenu is added for every single selected model element, and it is left empty when
        // no related diagram is found.
        final MenuManager subMenu = new MenuManager(Messages.getString("related_diagram"), image, "related_diagram");
        manager.add(subMenu);

        if (relatedDiagrams.size() > 0) {
            for (final IAbstractDiagram relatedDiagram : relatedDiagrams) {

                // add diagram entry
                final ImageDescriptor desc = ImageDescriptor.createFromImage(StandardImageService.getStereotypedImage(relatedDiagram, null));
                // Each entry is labelled with the diagram's name and shows the diagram's
                // stereotyped image.
                final OpenRelatedDiagramAction openAction = new OpenRelatedDiagramAction(relatedDiagram.getName(), desc, relatedDiagram);
                subMenu.add(openAction);
            }
        }
    }
}
