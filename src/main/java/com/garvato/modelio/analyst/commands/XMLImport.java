/*
 * Imports requirements, goals and dictionaries from a chosen XML file into the modeling session's
 * analyst model. accept() admits exactly one selected dictionary or stereotyped container that is
 * not a RAMC object. actionPerformed() then opens the import dialog and copies the dialog model's
 * choices into the fields. It works out which target containers are unmodifiable, copies the DTD
 * beside the dialog's filter path if it is missing, and parses the file once per chosen kind. The
 * SAX handler is a root-level one when the selection is a root element, or one bound to the
 * selected element otherwise. Parse failures go through errorWindows(), which picks a user message
 * from the exception text.
 */
package com.garvato.modelio.analyst.commands;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.analyst.impl.ui.XMLProjectImport.XMLImportDialog;
import com.garvato.modelio.analyst.impl.ui.XMLProjectImport.XMLImportModel;
import com.garvato.modelio.analyst.impl.ui.XMLProjectImport.XMLSaxParser_Dictionary;
import com.garvato.modelio.analyst.impl.ui.XMLProjectImport.XMLSaxParser_Goal;
import com.garvato.modelio.analyst.impl.ui.XMLProjectImport.XMLSaxParser_Requirement;
import com.garvato.modelio.analyst.impl.ui.XMLProjectImport.XMLSaxParser_RootDictionary;
import com.garvato.modelio.analyst.impl.ui.XMLProjectImport.XMLSaxParser_RootGoal;
import com.garvato.modelio.analyst.impl.ui.XMLProjectImport.XMLSaxParser_RootRequirement;
import com.garvato.modelio.analyst.impl.utils.ResourcesManager;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IAnalystModel;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLImport extends DefaultMdacContextualCommand {

	/**
	 * Import choices copied from the dialog model each time the OK button is pressed; each true
	 * flag triggers one separate parse of the file.
	 */
	private boolean requirementProject = false;
	private boolean dictionaryProject = false;
	private boolean goalProject = false;
	/**
	 * File chosen in the dialog; may be null, which later triggers the warning dialog instead of
	 * an import.
	 */
	private File xmlPathFile;
	/**
	 * Lock flags, recomputed on each OK before any parse; a true flag replaces that kind's parse
	 * with a lock error dialog.
	 */
	private boolean dictionaryLocked = false;
	private boolean requirementLocked = false;
	private boolean goalLocked = false;
	private boolean businessruleLocked = false;

	/**
	 * True when the element is the session's root requirement, goal or business rule container, or
	 * its root dictionary. The three containers are compared with equals(), while the dictionary
	 * is compared by identifier and may be null, in which case it simply does not match.
	 */
	private boolean onRootImport(IElement element) {
		IModelingSession modelingSession = Modelio.getInstance().getModelingSession();
		// Root requirement container
		IRequirementContainer requirementRoot = (modelingSession.getRequirementModel()).getRootRequirementContainer();
		if (requirementRoot.equals(element)) {
			return true;
		} else {
			// Root goal container
			IRequirementContainer goalRoot = (modelingSession.getRequirementModel()).getRootGoalContainer();
			if (goalRoot.equals(element)) {
				return true;
			} else {
				// Root business rule container
				IRequirementContainer brRoot = (modelingSession.getRequirementModel()).getRootBusinessRuleContainer();
				if (brRoot.equals(element)) {
					return true;
				} else {
					// Root dictionary
					IDictionary dictionaryRoot = (modelingSession.getRequirementModel()).getRootDictionary();
					if (dictionaryRoot != null) {
						if (dictionaryRoot.getIdentifier().equals(element.getIdentifier())) {
							return true;
						}
					}
				}
			}

		}
		return false;
	}

	/**
	 * Thin wrapper over File.exists(), used to skip the import when the chosen path names nothing
	 * on disk.
	 */
	private boolean fileExist(File file) {
		if (file.exists()) {
			return true;
		}
		return false;

	}

	/**
	 * Runs only when the dialog returns 0, the JFace index of the OK button. Cancel or close
	 * leaves all fields as they were and does nothing.
	 */
	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {

		// Initialize shell to open windows
		Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		// Instantiate the model XMLImportModel
		XMLImportModel model = new XMLImportModel();

		// Instantiate the dialog XMLImportDialog to show the dialog
		XMLImportDialog xmlimport = new XMLImportDialog(parentShell, selectedElements, model);

		// Open de dialog
		int clickedButton = xmlimport.open();

		// Actions after the OK button is clicked
		if (clickedButton == 0) {

			// Initialize parameters
			requirementProject = model.requirementImport;
			dictionaryProject = model.dictionarybusinessImport;
			goalProject = model.goalImport;
			xmlPathFile = model.importFile;
			// A kind is locked when a container it is imported into cannot be modified: the
			// selected container, or the kind's root on a root import or for the other tree of
			// the dictionary import.
			IAnalystModel requirementModel = Modelio.getInstance().getModelingSession().getRequirementModel();
			// accept() guarantees exactly one selected element, so index 0 is the whole selection.
			IElement selected = selectedElements.get(0);
			boolean rootImport = onRootImport(selected);
			// For a non-root selection the requirement and goal flags both test the selected
			// element itself, so one locked container blocks both kinds.
			requirementLocked = !(rootImport ? requirementModel.getRootRequirementContainer() : selected).getElementStatus().isModifiable();
			goalLocked = !(rootImport ? requirementModel.getRootGoalContainer() : selected).getElementStatus().isModifiable();
			// Example: a non-root dictionary is selected. Business rules are then checked on the
			// root business rule container, the dictionary flag on the selected dictionary, and
			// requirements and goals on the dictionary itself.
			businessruleLocked = !(rootImport || selected instanceof IDictionary ? requirementModel.getRootBusinessRuleContainer() : selected).getElementStatus().isModifiable();
			IElement dictionary = rootImport || !(selected instanceof IDictionary) ? requirementModel.getRootDictionary() : selected;
			// A missing root dictionary counts as unlocked rather than failing on null.
			dictionaryLocked = dictionary != null && !dictionary.getElementStatus().isModifiable();

			// Import only if an existing file is chosen
				if ((xmlPathFile != null) && (fileExist(xmlPathFile))) {
					// Check if the DTD exist
					try {
						// Copy failures are only printed to the error stream, so the import
						// continues whether or not the DTD is in place.
						DTDexist(model.filterXMLPath);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace(Modelio.err);
					} catch (IOException e1) {
						e1.printStackTrace(Modelio.err);
					}

				// Root selections use the handlers with no target argument; any other selection is
				// passed to the handler as the element the import goes under.
				if (onRootImport(selectedElements.get(0))) {

					// Import requirements if boolean requirementImport
					if (requirementProject)	{

						// Check if General Requirement Container is Lock

						if (!requirementLocked) {
							// Instantiate the parser object
							XMLSaxParser_RootRequirement xmlImport = new XMLSaxParser_RootRequirement();

							// Build the parser
							SAXParser saxParser;

							// Each kind builds a fresh parser and reads the whole file again. A
							// failure in one kind is reported and does not stop the next kind from
							// being tried.
							try {
								saxParser = newSAXParser();
								saxParser.parse(xmlPathFile, xmlImport);
							} catch (SAXParseException e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Requirement"));
							} catch (Exception e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Requirement"));
							}
						}
						else {
							MessageDialog.openError(parentShell, Messages.getString("XMLImportDialog.ErrorTitle"),
									Messages.getString("XMLImportDialog.LockError.Requirement"));
						}
					}
					// Dictionary import is refused if either the dictionary or the business rule
					// target is locked, since the dictionary handlers are run against both.
					if (dictionaryProject) {
						// Check if Dictionary container or Business rule are
						// Lock
						if (!dictionaryLocked && !businessruleLocked) {

							// Instantiate the parser object
							XMLSaxParser_RootDictionary xmlImport = new XMLSaxParser_RootDictionary();

							// Build the parser
							SAXParser saxParser;

							try {
								saxParser = newSAXParser();
								saxParser.parse(xmlPathFile, xmlImport);
								// Printed only when parse() returned without throwing; a handled
								// error skips this line.
								Modelio.out.println("" + "Dictionaries imported with success");
							} catch (SAXParseException e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Dictionary"));
							} catch (Exception e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Dictionary"));
							}

						} else {
							MessageDialog.openError(parentShell, Messages.getString("XMLImportDialog.ErrorTitle"),
									Messages.getString("XMLImportDialog.LockError.Dictionary"));
						}
					}

					// Goals are imported last, after requirements and dictionaries, in both
					// branches.
					if (goalProject) {
						// Check if General Goal Container Lock
						if (!goalLocked) {
							// Instantiate the parser object
							XMLSaxParser_RootGoal xmlImport = new XMLSaxParser_RootGoal();

							// Build the parser
							SAXParser saxParser;

							try {
								saxParser = newSAXParser();
								saxParser.parse(xmlPathFile, xmlImport);
							} catch (SAXParseException e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Goal"));
							} catch (Exception e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Goal"));
							}
						}

						else {
							MessageDialog.openError(parentShell, Messages.getString("XMLImportDialog.ErrorTitle"),
									Messages.getString("XMLImportDialog.LockError.Goal"));
						}
					}
				}
				else {

					if (requirementProject)	{

						// Check if General Requirement Container is Lock
						if (!requirementLocked) {
							// Instantiate the parser object
							XMLSaxParser_Requirement xmlImport = new XMLSaxParser_Requirement(selectedElements.get(0));

							// Build the parser
							SAXParser saxParser;

							try {
								saxParser = newSAXParser();
								saxParser.parse(xmlPathFile, xmlImport);
							} catch (SAXParseException e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Requirement"));
							} catch (Exception e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Requirement"));
							}
						}
						else {
							MessageDialog.openError(parentShell, Messages.getString("XMLImportDialog.ErrorTitle"),
									Messages.getString("XMLImportDialog.LockError.Requirement"));
						}
					}
					// Same lock rule as the root branch, but the handler receives the selected
					// element as its target.
					if (dictionaryProject) {
						// Check if Dictionary container or Business rule are
						// Lock
						if (!dictionaryLocked && !businessruleLocked) {

							// Instantiate the parser object
							XMLSaxParser_Dictionary xmlImport = new XMLSaxParser_Dictionary(selectedElements.get(0));

							// Build the parser
							SAXParser saxParser;

							try {
								saxParser = newSAXParser();
								saxParser.parse(xmlPathFile, xmlImport);
							} catch (SAXParseException e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Requirement"));
							} catch (Exception e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Requirement"));
							}

						} else {
							MessageDialog.openError(parentShell, Messages.getString("XMLImportDialog.ErrorTitle"),
									Messages.getString("XMLImportDialog.LockError.Dictionary"));
						}
					}

					if (goalProject) {
						// Check if General Goal Container Lock
						if (!goalLocked) {
							// Instantiate the parser object
							XMLSaxParser_Goal xmlImport = new XMLSaxParser_Goal(selectedElements.get(0));

							// Build the parser
							SAXParser saxParser;

							try {
								saxParser = newSAXParser();
								saxParser.parse(xmlPathFile, xmlImport);
							} catch (SAXParseException e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Requirement"));
							} catch (Exception e) {
								errorWindows(parentShell, e, Messages.getString("XMLImportDialog.Error3.Requirement"));
							}
						}

						else {
							MessageDialog.openError(parentShell, Messages.getString("XMLImportDialog.ErrorTitle"),
									Messages.getString("XMLImportDialog.LockError.Goal"));
						}
					}
					// Printed once after all chosen kinds in this branch, whatever the outcome of
					// each individual parse.
					Modelio.out.println("" + "File imported with success");
				}

			}
			// Checked after the import block and independent of it, so it fires whenever no file
			// was chosen or the path is empty.
			if (( xmlPathFile == null) || ( xmlPathFile.toString().equals("") )) {
				MessageDialog.openWarning(parentShell, Messages.getString("XMLImportDialog.WarningTitle"),
						Messages.getString("XMLImportDialog.Warning"));
			}

		}
	}


	/**
	 * Enables the command only for a single selection. RAMC elements are rejected first, and an
	 * element with a null status passes that check. Any dictionary is accepted. A requirement
	 * container is accepted only if it carries one of the three container stereotypes, and every
	 * other element type is refused.
	 */
	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {
		if (selectedElements.size() != 1)
			return false;

		// The loop body always runs exactly once because of the size check above; every path
		// through it returns except the final fallthrough.
		for (IElement element : selectedElements) {
			IElementStatus status = element.getElementStatus();
		    if (status!=null && status.isRamcObject())
			return false;
			
			if (element instanceof IDictionary)
				return true;
			if (element instanceof IRequirementContainer) {
				IModelElement modelElement = (IModelElement) element;
				return (modelElement.isStereotyped("requirement_container")
						|| modelElement.isStereotyped("goal_container") || modelElement
							.isStereotyped("business_rule_container"));
			}

		}
		return false;
	}

	/**
	 * Always active; whether the command applies is decided solely by accept().
	 */
	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
		return true;
	}

	/**
	 * Builds a namespace-aware parser with external general and parameter entities and XInclude
	 * turned off. Entity references in the imported file are therefore not loaded from outside
	 * sources.
	 */
	private SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setXIncludeAware(false);
		return factory.newSAXParser();
	}

	/**
	 * Chooses the message by testing the exception text in order. Text containing ".dtd" yields
	 * Error1. Text containing "allowed in prolog", as in "Content is not allowed in prolog.",
	 * yields Error2. Anything else, including a null message, yields Error3 followed by the
	 * kind-specific suffix passed in.
	 */
	private void errorWindows(Shell parentShell, Exception e, String module) {
		Modelio.out.println("" + Messages.getString("XMLImportDialog.ConsoleError"));
		String message;
		if (e.getMessage() != null && e.getMessage().contains(".dtd")) {

			message = Messages.getString("XMLImportDialog.Error1");

		} else if (e.getMessage() != null && e.getMessage().contains("allowed in prolog")) {

			message = Messages.getString("XMLImportDialog.Error2");

		} else {

			message = Messages.getString("XMLImportDialog.Error3") + module;

		}
		MessageDialog.openWarning(parentShell, Messages.getString("XMLImportDialog.ErrorTitle"), message);

	}

	/**
	 * Copies the DTD shipped under the module's res folder into the given directory as
	 * ModelioRequirementsModel.dtd. It copies only when no file of that name exists there, so an
	 * existing copy is never overwritten.
	 */
	private void DTDexist(String path) throws IOException, FileNotFoundException {
		String requirementAnalystPath = ResourcesManager.getInstance().getMdacPath();
	    String DTDFileName = requirementAnalystPath + "/res/ModelioRequirementsModel.dtd";
		String NewDTDPath = path + "/ModelioRequirementsModel.dtd";

		File DTDFile = new File(NewDTDPath);

		if (!DTDFile.exists()) 
			copyFileBuffered(DTDFileName,NewDTDPath);	
	}
	
	/**
	 * The nested finally blocks close the output before the input. The input is still closed if
	 * opening the output stream throws.
	 */
	public void copyFileBuffered(String currentFile,String newFile) throws IOException, FileNotFoundException {
		  FileInputStream in = new FileInputStream(currentFile);

		  try {
		    FileOutputStream out = new FileOutputStream(newFile);

		    try {
                byte[] byteBuffer = new byte[in.available()];
		      // single read sized by the bytes available
		      in.read(byteBuffer);
		      out.write(byteBuffer);
		      out.flush();
		    }
		    finally {
		      // Runs even if read or write throws, so the output file handle is released before
		      // the exception reaches the caller.
		      out.close();
		    }
		  }
		  finally {
		    in.close();
		  }
		}


}
