package com.garvato.modelio.cxxdesigner.impl.ptm.gui;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.INotifListener;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.PTMModel;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Defines the PTM edition dialog content : 5 tabs (one per different page).
 * 
 */
public class PtmEditionDialog extends ModelioDialog implements INotifListener {

	/**
	 * These indices must match the order in which tabs are added in createContentArea, because
	 * getHelpId and setTabFocus rely on them.
	 */
	public static final int PROJECT_TAB = 0;

	public static final int MANIFESTATION_TAB = 1;

	public static final int CREATION_TAB = 2;

	public static final int BUILD_TAB = 3;

	public static final int DOC_TAB = 4;

	private int tabIndex = PROJECT_TAB;

	private List<CompletableComposite> compositeList = new ArrayList<CompletableComposite>();

	private PTMModel model;

	private IArtifact selectedMakefile;

	private IArtifact selectedDoc;

	private TabFolder tabFolder;

	private Button okButton;

	public PtmEditionDialog(Shell parentShell, PTMModel model) {
		super(parentShell);
		this.model = model;
		model.register(this);
		setShellStyle(SWT.DIALOG_TRIM | SWT.MAX | SWT.RESIZE
				| getDefaultOrientation());
	}

	/**
	 * redefine Help ID behavior. Return the help Id depending on
	 * selection page.
	 * 
	 */
	protected String getHelpId() {
		// Before the content exists tabFolder is null. In that case, and for any unknown index,
		// the general help page is returned.
		if (tabFolder != null) {
			int id = tabFolder.getSelectionIndex();
			switch (id) {
			case PtmEditionDialog.PROJECT_TAB:
				return "/com.garvato.modelio.documentation.cxxdesigner/html/cxxdesigner/project/project_options.htm";
			case PtmEditionDialog.MANIFESTATION_TAB:
				return "/com.garvato.modelio.documentation.cxxdesigner/html/cxxdesigner/project/manifesting_project_content.htm";
			case PtmEditionDialog.CREATION_TAB:
				return "/com.garvato.modelio.documentation.cxxdesigner/html/cxxdesigner/project/edit_cxxcodegen_target_options.htm";
			case PtmEditionDialog.BUILD_TAB:
				return "/com.garvato.modelio.documentation.cxxdesigner/html/cxxdesigner/project/edit_makefile_target_options.htm";
			case PtmEditionDialog.DOC_TAB:
				return "/com.garvato.modelio.documentation.cxxdesigner/html/cxxdesigner/project/edit_docgen_target_options.htm";
			default:
				// nothing to do here
			}
		}
		return "/com.garvato.modelio.documentation.cxxdesigner/html/cxxdesigner_files/cxxdesigner_2_2.htm";
	}

	@Override
	public void update() {
		updateButtons();
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(600, 500);
	}

	/**
	 * Create the OK and the Cancel buttons.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID,
				IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
		// Sets the initial OK state. From here on it follows model notifications through update().
		updateButtons();
	}

	/**
	 * The content of the dialog : the 5 component pages put in a tab folder.
	 * 
	 * @param parent
	 * @return the parent composite
	 */
	public Control createContentArea(Composite parent) {
		parent.addTraverseListener(new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				// Both Enter keys are blocked from traversing, so pressing Enter in a field does
				// not activate the default OK button.
				if (e.character == SWT.CR
				|| (e.character == SWT.KEYPAD_CR)) {
					e.doit = false;
		        }
			}
		});
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout());
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		tabFolder = new TabFolder(container, SWT.NONE);

		// Project page (main)
		TabItem projectTabItem = new TabItem(tabFolder, SWT.NONE);
		projectTabItem.setText(CxxMessages.getString("gui.ptm.project"));
		CompletableComposite projectComposite = new ProjectComposite(
				tabFolder, model);
		projectTabItem.setControl(projectComposite);
		compositeList.add(projectComposite);

		// Manifesting project page
		TabItem manifestationsTabItem = new TabItem(tabFolder, SWT.NONE);
		manifestationsTabItem
				.setText(CxxMessages.getString("gui.ptm.manifestation"));
		CompletableComposite manifComposite = new ManifestationComposite(
				tabFolder, model);
		manifestationsTabItem.setControl(manifComposite);
		compositeList.add(manifComposite);

		// Target generation page
		TabItem generationTabItem = new TabItem(tabFolder, SWT.NONE);
		generationTabItem.setText(CxxMessages.getString("gui.ptm.generation"));
		CompletableComposite generationComposite = new GenerationTargetComposite(
				tabFolder, model);
		generationTabItem.setControl(generationComposite);
		compositeList.add(generationComposite);

		// Makefile action page
		TabItem makefileTabItem = new TabItem(tabFolder, SWT.NONE);
		makefileTabItem.setText(CxxMessages.getString("gui.ptm.makefile"));
		// selectedMakefile and selectedDoc are read here, so setTabFocus must be called before the
		// content area is created to take effect.
		CompletableComposite makefileComposite = new MakefileComposite(
				tabFolder, model, selectedMakefile);
		makefileTabItem.setControl(makefileComposite);
		compositeList.add(makefileComposite);

		// DocTarget page
		TabItem doxygenTabItem = new TabItem(tabFolder, SWT.NONE);
		doxygenTabItem.setText(CxxMessages.getString("gui.ptm.doxygen"));
		CompletableComposite doxygenComposite = new DocTargetComposite(
				tabFolder, model, selectedDoc);
		doxygenTabItem.setControl(doxygenComposite);
		compositeList.add(doxygenComposite);

		// Open the tab requested through setTabFocus
		tabFolder.setSelection(tabIndex);

		setTitle(CxxMessages.getString("gui.ptm.title"));

		// Returns the parent, not the new container.
		return parent;
	}

	/**
	 * Returns true if all components are complete.
	 * 
	 * @return
	 */
	private boolean isPageComplete() {
		for (CompletableComposite comp : compositeList) {
			if (!comp.isPageComplete()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Update the ok button when it's necessary.
	 */
	private void updateButtons() {
		// OK is enabled only when every composite reports complete. With no composites, it is
		// enabled.
		if (isPageComplete()) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}

	/**
	 * Set the tab that should be display when this view is open. For info :
	 * <code> MANIFESTATION_TAB </code> = 1 , and <code> CREATION_TAB </code> =
	 * 2
	 * 
	 * @param tabIndex
	 *            : an integer.
	 */
	public void setTabFocus(int tabIndex, IArtifact selectedMakefile,
			IArtifact selectedDoc) {
		// All three values are only stored here and are used when the content area is built.
		this.tabIndex = tabIndex;
		this.selectedMakefile = selectedMakefile;
		this.selectedDoc = selectedDoc;

	}

	/**
	 * Add the usual buttons (OK and Cancel) to the button bar.
	 * 
	 * @param parent
	 */
	public void addButtonsInButtonBar(Composite parent) {
		super.addDefaultButtons(parent);

	}

	/**
	 * Set the title, the image and the minimum size to the shell.
	 */
	public void init() {
		Shell shell = getShell();
		shell.setText(CxxMessages.getString("gui.ptm.title"));
		shell.setImage(ImageManager.getInstance().getIcon("garvato"));
		// This minimum of 800x600 is larger than the 600x500 returned by getInitialSize, so once
		// this runs the shell cannot be smaller than 800x600.
		shell.setMinimumSize(800, 600);
	}

}
