/*
 * Builds the explorer's right-click menu and manages the element actions behind it. The
 * constructor creates a clipboard and loads the CMS node metaclasses. It then creates cut, copy,
 * paste, delete, audit, rename and add-stereotype actions, binding each to a workbench command
 * when a handler service exists. fillContextMenu clears the menu and, while actions are enabled,
 * adds the static entries and a related-diagram submenu. The creation and module submenus are
 * built by separate protected methods. The enableActions flag and each action's enabled state are
 * shared state rewritten by disableActions, enableActions, setModifyActionsEnabled and
 * fillStaticMenu.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.app.StandardImageService;
import com.garvato.modelio.core.mdacs.IMdacRegistry;
import com.garvato.modelio.core.model.CmsNodeExpert;
import com.garvato.modelio.explorer.commands.AuditElementAction;
import com.garvato.modelio.explorer.popup.model.AbstractCreateAction;
import com.garvato.modelio.mda.explorer.commands.CommandModel;
import com.garvato.modelio.mda.explorer.commands.ItemModel;
import com.garvato.modelio.mda.explorer.commands.MdaAddStereotypeAction;
import com.garvato.modelio.mda.explorer.commands.MdaContextMenuModel;
import com.garvato.modelio.mda.explorer.commands.MdaCopyElementAction;
import com.garvato.modelio.mda.explorer.commands.MdaCutElementAction;
import com.garvato.modelio.mda.explorer.commands.MdaDeleteElementAction;
import com.garvato.modelio.mda.explorer.commands.MdaPasteElementAction;
import com.garvato.modelio.mda.explorer.commands.MdaRenameElementAction;
import com.garvato.modelio.mda.explorer.commands.MenuModel;
import com.garvato.modelio.mda.explorer.commands.OpenRelatedDiagramAction;
import com.garvato.modelio.mda.explorer.commands.SeparatorModel;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class MdaExplorerActionsManager {

	private AuditElementAction auditElementAction;
	private MdaContextMenuModel contextMenuModel;
	private MdaCopyElementAction copyElementAction;
	private MdaCutElementAction cutElementAction;
	private MdaDeleteElementAction deleteElementAction;
	/**
	 * When false, fillContextMenu leaves the menu empty after clearing it; only disableActions and
	 * enableActions change it.
	 */
	private boolean enableActions = true;
	private MdaPasteElementAction pasteElementAction;
	private MdaRenameElementAction renameElementAction;
	private MdaExplorerView view;
	private MdaAddStereotypeAction mdaAddStereotypeAction;
	/**
	 * Metaclass names from CmsNodeExpert; a create action whose target class is listed here is not
	 * forced off when the selection holds a read-only element.
	 */
	private Collection<String> cmsNodeTypes = null;
	private Clipboard clipboard;

	public MdaExplorerActionsManager(MdaExplorerView view) {
		this.view = view;
		contextMenuModel = new MdaContextMenuModel();
		// Bound to the display of the calling thread, so the manager is constructed on the UI
		// thread.
		clipboard = new Clipboard(Display.getCurrent());

		cmsNodeTypes = CmsNodeExpert.getCmsNodeMetaclasses();

		// Runs last because the cut, copy and paste actions receive the clipboard, and the paste
		// and add-stereotype actions receive the view, both assigned above.
		makeActions();
	}

	/**
	 * The clipboard is shared by the cut, copy and paste actions, so it is released only when the
	 * view is disposed, on the UI thread.
	 */
	public void dispose() {
		clipboard.dispose();
	}

	/**
	 * Disables context menu actions.
	 */
	public void disableActions() {
		// The flag keeps entries out of the menu, and the setEnabled calls also block the same
		// actions through their key bindings, since each ActionHandler follows its action's
		// enabled state.
		enableActions = false;
		auditElementAction.setEnabled(false);
		copyElementAction.setEnabled(false);
		cutElementAction.setEnabled(false);
		deleteElementAction.setEnabled(false);
		pasteElementAction.setEnabled(false);
		renameElementAction.setEnabled(false);
		mdaAddStereotypeAction.setEnabled(false);
	}

	/**
	 * Enables context menu actions.
	 */
	public void enableActions() {
		// Turns every action on unconditionally; fillStaticMenu narrows cut, copy, paste, delete
		// and add-stereotype again the next time the menu is built.
		enableActions = true;
		auditElementAction.setEnabled(true);
		copyElementAction.setEnabled(true);
		cutElementAction.setEnabled(true);
		deleteElementAction.setEnabled(true);
		pasteElementAction.setEnabled(true);
		renameElementAction.setEnabled(true);
		mdaAddStereotypeAction.setEnabled(true);
	}

	public void fillContextMenu(IMenuManager manager, List<IElement> selectedElements) {
		// The same action objects are re-added on every opening, so the previous entries must be
		// removed first; updateAll(true) forces the emptied menu to refresh.
		manager.removeAll();
		manager.updateAll(true);

		if (enableActions) {
			fillStaticMenu(manager, selectedElements);
			fillRelatedDiagramMenu(manager, selectedElements);
		}
	}

	public MdaExplorerView getView() {
		return view;
	}

	/**
	 * Walks the slot path from outermost to innermost, creating missing submenus and caching them
	 * in slotMap under the path joined with "|". For example, slots ["Gen","Java"] look up "Gen"
	 * then "Gen|Java"; a later action with ["Gen","Doc"] reuses the "Gen" menu and adds "Doc"
	 * beside "Java". Reuse only happens when the same slotMap is passed for every action of one
	 * module menu.
	 */
	public void insertInSlot(Map<String, IMenuManager> slotMap, IMenuManager menu, List<String> slots, IAction action,
			IMdacAction mdacAction) {

		// Initialisation fo foreach parentMenu and slotMenu
		//
		IMenuManager parentMenu = menu;
		IMenuManager slotMenu = menu;
		String slotCompleteName = "";

		// For each slot get the menu. If it's null create it and add it to the
		// parent menu
		//
		for (String slotSimpleName : slots) {
			// The separator is skipped before the first name, so keys read "Gen", "Gen|Java" and
			// never start with "|".
			slotCompleteName = slotCompleteName + (slotCompleteName.isEmpty() ? "" : "|") + slotSimpleName;
			slotMenu = slotMap.get(slotCompleteName);
			if (slotMenu == null) {
				// indexOf returns the first match, so a path that repeats a name, such as
				// ["A","A"], gets the first slot's image at both levels.
				slotMenu = new MenuManager(slotSimpleName, mdacAction.getSlotImage(slots.indexOf(slotSimpleName)), null);
				slotMap.put(slotCompleteName, slotMenu);
				parentMenu.add(slotMenu);
			}
			parentMenu = slotMenu;
		}
		// Add the action to the last slot
		//
		slotMenu.add(action);
	}

	/**
	 * Copy, rename and audit are left as they are, so copying stays available on a read-only
	 * selection.
	 */
	public void setModifyActionsEnabled(boolean enable) {
		cutElementAction.setEnabled(enable);
		pasteElementAction.setEnabled(enable);
		deleteElementAction.setEnabled(enable);
		mdaAddStereotypeAction.setEnabled(enable);
	}

	protected void fillCreationMenu(IMenuManager manager, List<IElement> selectedElements) {

		// An empty selection adds nothing, not even the separator.
		if (selectedElements.size() <= 0) {
			return;
		}

		// Only the first selected element's metaclass chooses the items; addActionItem then tests
		// each item against the whole selection.
		String metaclass = selectedElements.get(0).getMetaclassName();
		manager.add(new Separator("CreationMenus"));

		// pour chaque element de la premiere sous selection
		List<ItemModel> items = contextMenuModel.getItems(metaclass);
		for (ItemModel item : items) {
			addActionItem(manager, selectedElements, item);
		}
	}

	protected void fillMDAMenu(IMenuManager manager, List<IElement> selectedElements) {

		if (selectedElements.size() <= 0) {
			return;
		}

		// The registry is read on every call, so the list reflects the modules started when the
		// menu opens.
		IMdacRegistry mdacRegistry = MdaExplorer.getInstance().getModelingSession().getMdacRegistry();

		Collection<IMdac> activeMdacs = mdacRegistry.getStartedMdacs();

		// Creates the first separator
		manager.add(new Separator("MDACMenus"));

		for (IMdac javaMdac : activeMdacs) {

			// The module submenu appears only if one of its contextual popup actions accepts the
			// selection, and its entries below come from those contextual popup actions.
			if (hasCommandToDisplay(javaMdac, selectedElements)) {
				ImageDescriptor mdacBitmap = javaMdac.getMdacImageDescriptor();

				// Creation of the item
				IMenuManager subMenu = null;
				MenuManager mdacMenu;

				if (mdacBitmap != null) {
					mdacMenu = new MenuManager(javaMdac.getLabel(), mdacBitmap, javaMdac.getName());
				} else {
					mdacMenu = new MenuManager(javaMdac.getLabel(), javaMdac.getName());
				}

				Map<String, IMenuManager> slotMap = new HashMap<String, IMenuManager>();
				// The same contextual popup actions are fetched again after hasCommandToDisplay;
				// accept decides whether an entry appears, while createAction decides whether it
				// is enabled.
				Collection<IMdacAction> mdacActions = javaMdac.getMdacActions(ActionLocation.contextualpopup);

				for (IMdacAction mdacAction : mdacActions) {
					if (mdacAction.accept(selectedElements.toArray(new IElement[selectedElements.size()]))) {

						IAction action = createAction(javaMdac, mdacAction, selectedElements);

						List<String> slots = mdacAction.getSlots();
						// Actions without slots sit directly in the module menu; the rest are
						// nested through insertInSlot.
						if ((slots == null) || slots.isEmpty()) {
							mdacMenu.add(action);
						} else {
							insertInSlot(slotMap, mdacMenu, slots, action, mdacAction);
						}

					}
				}
				// rajout des elements suivant la hiearchy de la strucutre
				manager.add(mdacMenu);
			}
		}
	}

	/**
	 * Add-stereotype is added for every selection, including associations and links that the
	 * static block rejects, and its enabled state is whatever the last call left it.
	 */
	protected void fillStaticMenu(IMenuManager manager, List<IElement> selectedElements) {
		manager.add(new Separator("MdaMenu"));
		manager.add(mdaAddStereotypeAction); // ADDSTEREOTYPE

		if (acceptsStaticMenu(selectedElements)) {
			manager.add(new Separator("StaticMenu"));

			// The read-only test wins over the module test. A read-only selection disables cut,
			// paste, delete and add-stereotype but leaves copy as last set; a modifiable selection
			// holding a module disables cut, paste and copy and leaves delete and add-stereotype
			// as last set. Only the last branch turns all five back on.
			if (containsReadonlyElement(selectedElements)) {
				setModifyActionsEnabled(false);
			} else if (containsCopyDisabledElement(selectedElements)) {
				cutElementAction.setEnabled(false);
				pasteElementAction.setEnabled(false);
				copyElementAction.setEnabled(false);
			} else {
				setModifyActionsEnabled(true);
				copyElementAction.setEnabled(true);
			}

			manager.add(cutElementAction);
			manager.add(copyElementAction);
			manager.add(pasteElementAction);
			manager.add(deleteElementAction);
			manager.add(new Separator("audit"));
			manager.add(auditElementAction);
		}
	}

	/**
	 * A fresh visitor is used for each element and preset to true, so only a visit that clears the
	 * flag rejects the element. The first rejected element ends the loop, and an empty selection
	 * returns true.
	 */
	private boolean acceptsStaticMenu(List<IElement> selectedElements) {

		for (IElement element : selectedElements) {
			AcceptStaticEntriesVisitor visitor = new AcceptStaticEntriesVisitor();
			visitor.accepted = true;
			element.accept(visitor);
			if (!visitor.accepted) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Recurses through the menu model. A command is added only if its action accepts the
	 * selection; a menu becomes a submenu only if it has child items, even if none of them is then
	 * accepted.
	 */
	private void addActionItem(IMenuManager manager, List<IElement> selectedElements, ItemModel item) {

		if (item instanceof CommandModel) {
			AbstractCreateAction abstractCreateAction = ((CommandModel) item).getAction();
			if (abstractCreateAction.accept(selectedElements)) {

				// Disables action if selection contains read-only or RAMC
				// element
				if (containsRamcElement(selectedElements)) {
					abstractCreateAction.setEnabled(false);
				} else if (containsReadonlyElement(selectedElements)
						&& !cmsNodeTypes.contains(abstractCreateAction.getTargetClass())) {
					abstractCreateAction.setEnabled(false);
				} else {
					abstractCreateAction.setEnabled(abstractCreateAction.isActiveFor(selectedElements));
				}

				manager.add(abstractCreateAction);
			}

		} else if (item instanceof MenuModel) {
			MenuModel menuItem = (MenuModel) item;
			List<ItemModel> items = menuItem.getItems();
			if (items.size() > 0) {
				MenuManager subMenu = new MenuManager(menuItem.getLabel(), menuItem.getImage(), menuItem.getId());
				for (ItemModel model : items) {
					addActionItem(subMenu, selectedElements, model);
				}
				manager.add(subMenu);
			}
		} else if (item instanceof SeparatorModel) {
			SeparatorModel separatorItem = (SeparatorModel) item;
			String separatorId = separatorItem.getId();
			// A null or empty id gives an anonymous separator, since Separator ids are used to
			// find groups in the menu.
			if ((separatorId == null) || separatorId.equals("")) {
				manager.add(new Separator());
			} else {
				manager.add(new Separator(separatorId));
			}
		}
	}

	/**
	 * Stops at the first element whose status reports a RAMC object.
	 */
	private boolean containsRamcElement(List<IElement> selectedElements) {
		for (IElement element : selectedElements) {
			IElementStatus elementStatus = element.getElementStatus();
			if (elementStatus.isRamcObject()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stops at the first element whose status is not modifiable.
	 */
	private boolean containsReadonlyElement(List<IElement> selectedElements) {
		for (IElement element : selectedElements) {
			IElementStatus elementStatus = element.getElementStatus();
			if (!elementStatus.isModifiable()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies the descriptor's name, label, tooltip, bitmap and command into an ExplorerMdacAction.
	 * Its enabled state is computed once, when the menu is built, from isActiveFor with false as
	 * the second argument.
	 */
	private IAction createAction(IMdac javaMdac, IMdacAction mdacAction, List<IElement> selectedElements) {
		String name = mdacAction.getName();
		String label = mdacAction.getLabel();
		String tooltip = mdacAction.getTooltip();
		ImageDescriptor imageDescriptor = mdacAction.getBitmap();
		IMdacContextualCommand command = mdacAction.getCommand();

		ExplorerMdacAction action = new ExplorerMdacAction(javaMdac, name, label, tooltip, imageDescriptor, command);
		if (!mdacAction.isActiveFor(selectedElements.toArray(new IElement[selectedElements.size()]), false)) {
			action.setEnabled(false);
		} else {
			action.setEnabled(true);
		}
		return action;
	}

	// ajoute le sous-menu des diagrammes lies a l'element selectionne

	private void fillRelatedDiagramMenu(IMenuManager manager, List<IElement> selectedElements) {

		// Only a selection of exactly one model element gets the submenu.
		if (selectedElements.size() != 1) {
			return;
		}

		IElement currentElement = selectedElements.get(0);

		if (!(currentElement instanceof IModelElement)) {
			return;
		}

		IModelElement currentModelElement = (IModelElement) currentElement;

		ObList<IDependency> dependencies = currentModelElement.getDependsOnDependency();
		List<IAbstractDiagram> relatedDiagrams = new ArrayList<IAbstractDiagram>();

		// On recupere l'ensemble des diagrammes relies
		for (IDependency dependency : dependencies) {

			// Only dependencies stereotyped related_diagram whose target is a diagram are kept;
			// other dependencies are ignored.
			if (dependency.isStereotyped("related_diagram")) {
				IModelElement relatedElement = dependency.getDependsOn();
				if (relatedElement instanceof IAbstractDiagram) {
					relatedDiagrams.add((IAbstractDiagram) relatedElement);
				}
			}
		}

		ImageDescriptor image = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.core", "icons/umldiagram.png");

		// The submenu is added even when no related diagram was found, in which case it has no
		// entries.
		MenuManager subMenu = new MenuManager(MdaExplorer.I18N.getString("related_diagram"), image, "related_diagram");
		manager.add(subMenu);
		if (relatedDiagrams.size() > 0) {

			for (IAbstractDiagram relatedDiagram : relatedDiagrams) {

				// Each entry shows the diagram's stereotyped image and opens that diagram.
				ImageDescriptor desc = ImageDescriptor.createFromImage(StandardImageService.getStereotypedImage(relatedDiagram,
						null));
				OpenRelatedDiagramAction openAction = new OpenRelatedDiagramAction(relatedDiagram.getName(), desc,
						relatedDiagram);
				subMenu.add(openAction);
			}

		}
	}

	// select the menu related to Mdac where command in context should be
	// displayed

	private boolean hasCommandToDisplay(IMdac javaMdac, List<IElement> selectedElements) {

		// Uses the same accept test as fillMDAMenu and stops at the first accepting action, so a
		// module without any is left out of the menu.
		Collection<IMdacAction> mdacActions = javaMdac.getMdacActions(ActionLocation.contextualpopup);

		for (IMdacAction mdacAction : mdacActions) {
			if (mdacAction.accept(selectedElements.toArray(new IElement[selectedElements.size()]))) {
				return true;
			}
		}
		return false;
	}

	private void makeActions() {

		IHandlerService handlerService = null;

		// Bind key command
		handlerService = view.getSite().getService(IHandlerService.class);

		// Action de coupe d'un element du modele
		ImageDescriptor cutElementDesc = StandardImageService.getImageDescriptor("core.element.cut");
		cutElementAction = new MdaCutElementAction(MdaExplorer.I18N.getString("Cut"), cutElementDesc, clipboard);
		if (handlerService != null) {
			handlerService.activateHandler("com.garvato.modelio.mda.CutElementCommandID",

			new ActionHandler(cutElementAction));
		}

		// Action de copie d'un element du modele
		ImageDescriptor copyElementDesc = StandardImageService.getImageDescriptor("core.element.copy");
		copyElementAction = new MdaCopyElementAction(MdaExplorer.I18N.getString("Copy"), copyElementDesc, clipboard);
		if (handlerService != null) {
			handlerService.activateHandler("com.garvato.modelio.mda.CopyElementCommandID", new ActionHandler(
					copyElementAction));
		}

		// Action de coller un element du modele
		ImageDescriptor pasteElementDesc = StandardImageService.getImageDescriptor("core.element.paste");
		pasteElementAction = new MdaPasteElementAction(MdaExplorer.I18N.getString("Paste"), pasteElementDesc, clipboard, view);
		if (handlerService != null) {
			handlerService.activateHandler("com.garvato.modelio.mda.PasteElementCommandID", new ActionHandler(
					pasteElementAction));
		}

		// Action de suppression d'un element du modele
		ImageDescriptor deleteElementDesc = StandardImageService.getImageDescriptor("core.element.delete");
		deleteElementAction = new MdaDeleteElementAction(MdaExplorer.I18N.getString("Delete"), deleteElementDesc);
		if (handlerService != null) {
			handlerService.activateHandler("com.garvato.modelio.mda.DeleteElementCommandID", new ActionHandler(
					deleteElementAction));
		}

		// Action d'audit d'un element du modele
		ImageDescriptor auditElementDesc = StandardImageService.getImageDescriptor("core.check.model");
		auditElementAction = new AuditElementAction(MdaExplorer.I18N.getString("Audit"), auditElementDesc);
		if (handlerService != null) {
			handlerService.activateHandler("com.garvato.modelio.explorer.AuditElementCommandID", new ActionHandler(
					auditElementAction));
		}

		// Action de renommage d'un element du modele
		renameElementAction = new MdaRenameElementAction(MdaExplorer.I18N.getString("Rename"));
		if (handlerService != null) {
			handlerService.activateHandler("com.garvato.modelio.mda.RenameElementCommandID", new ActionHandler(
					renameElementAction));
		}

		// On first use the image is declared under "AddStereotype" so later lookups find it; if
		// the plugin has no such icon, the action gets a null image.
		ImageDescriptor addStereotypeDesc = StandardImageService.getImageDescriptor("AddStereotype");
		if (addStereotypeDesc == null) {
			ImageDescriptor desc = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.core",
					"icons/addStereotype_16.png");
			if (desc != null) {
				StandardImageService.declareImage("AddStereotype", desc);
				addStereotypeDesc = StandardImageService.getImageDescriptor("AddStereotype");
			}
		}
		mdaAddStereotypeAction = new MdaAddStereotypeAction(view, MdaExplorer.I18N.getString("AddStereotype"), addStereotypeDesc);
		if (handlerService != null) {
			handlerService.activateHandler("com.garvato.modelio.explorer.AddStereotypeCommandID", new ActionHandler(
					mdaAddStereotypeAction));
		}

	}

	public AuditElementAction getAuditElementAction() {
		return auditElementAction;
	}

	public MdaContextMenuModel getContextMenuModel() {
		return contextMenuModel;
	}

	public MdaCopyElementAction getCopyElementAction() {
		return copyElementAction;
	}

	public MdaCutElementAction getCutElementAction() {
		return cutElementAction;
	}

	public MdaDeleteElementAction getDeleteElementAction() {
		return deleteElementAction;
	}

	public MdaPasteElementAction getPasteElementAction() {
		return pasteElementAction;
	}

	public boolean isEnableActions() {
		return enableActions;
	}

	public MdaRenameElementAction getRenameElementAction() {
		return renameElementAction;
	}

	public MdaAddStereotypeAction getMdaAddStereotypeAction() {
		return mdaAddStereotypeAction;
	}

	/**
	 * Only module elements count, and the loop stops at the first one found.
	 */
	private boolean containsCopyDisabledElement(List<IElement> selectedElements) {
		boolean returnValue = false;

		for (IElement element : selectedElements) {
			if (element instanceof IModule) {
				returnValue = true;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * Associations and links mark the visited element as rejected, which removes the static
	 * entries for the whole selection; visitElement marks it accepted.
	 */
	private class AcceptStaticEntriesVisitor extends DefaultMetamodelVisitor {
		public boolean accepted;

		@Override
		public Object visitAssociation(IAssociation theAssociation) {
			this.accepted = false;
			return null;
		}

		public Object visitElement(IElement theElement) {
			this.accepted = true;
			return null;
		}

		public Object visitLink(ILink theLink) {
			this.accepted = false;
			return null;
		}

	}

}
