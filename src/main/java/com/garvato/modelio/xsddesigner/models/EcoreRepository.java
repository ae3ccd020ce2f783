/*
 * Holds one XML Schema as an EMF XSD model, plus a map from string ids to objects of that model.
 * Each constructor first gets the schema root, either from a file, from the "XSD" note of a UML
 * class or from an existing schema. It then walks that root with a visitor whose serializer
 * strategy is given this repository. The dependency getters read the root's import, include and
 * redefine directives, and saveSchemaToNote writes the schema back into the class note through a
 * temporary file.
 */
package com.garvato.modelio.xsddesigner.models;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.xsddesigner.gui.XSDReversView;
import com.garvato.modelio.xsddesigner.managers.MissingXSDFileException;
import com.garvato.modelio.xsddesigner.strategy.common.EMFSerialiser;
import com.garvato.modelio.xsddesigner.strategy.ecore.EcoreStrategySerializer;
import com.garvato.modelio.xsddesigner.strategy.ecore.EcoreVisitor;
import com.garvato.modelio.xsddesigner.utils.EmfUtils;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;
import com.garvato.modelio.xsddesigner.utils.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.swt.widgets.Display;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSchemaContent;
import org.eclipse.xsd.impl.XSDImportImpl;
import org.eclipse.xsd.impl.XSDIncludeImpl;
import org.eclipse.xsd.impl.XSDRedefineImpl;

public class EcoreRepository {
	/**
	 * Maps string ids to schema objects; an unknown id gives null.
	 */
	private HashMap<String, Object> ecore_model = new HashMap<String, Object>();
	private XSDSchema ecore_root;
	
	public EcoreRepository(File file) {
		ecore_root  = EMFSerialiser.importEcoreXsd(file);
		// Runs after ecore_root is set, since the walk starts from the root.
		serialiseSchema();
	}

	public EcoreRepository(IClass objing_class) {
		loadSchemafromNote(objing_class);
		serialiseSchema();
	}

	public EcoreRepository(XSDSchema shcema) {
		ecore_root = shcema;
		serialiseSchema();
	}

	public void saveSchemaToNote(IClass objing_class) {
		try {
			// The serialiser writes to files, so the schema text passes through a temporary file
			// before it is stored in the note; an IOException is rethrown unchecked.
			File temp = File.createTempFile("xsd_tmp", ".xsd");
			EMFSerialiser.exportEcoreXsd(ecore_root, temp);
			String parameters = SystemUtils.readFile(temp);
			temp.delete();
			ModelUtils.setNoteContent("XSD", parameters, objing_class);

		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}

	public XSDSchema getRoot() {
		return ecore_root;
	}

	public Object getElement(String id) {
		return ecore_model.get(id);
	}
	
	public void removeElement(String id)
	{
		ecore_model.remove(id);
	}

	public void addElement(String id, Object element) {
		ecore_model.put(id, element);
	}

	public Vector<XSDSchema> getImportedSchema() {
		Vector<XSDSchema> res = new Vector<>();
		for (XSDSchemaContent cp : ecore_root.getContents()) {
			if (cp instanceof XSDImportImpl) {
				XSDImportImpl i_mport = (XSDImportImpl) cp;
				XSDSchema other = i_mport.importSchema();
				if (other != null)
					res.add(other);
				else {
					// unresolved import: ask the user for the schema file
					XSDSchema xsd = findSchema(i_mport.getNamespace());
					// Records the schema chosen in the dialog on the import directive itself.
					i_mport.setResolvedSchema(xsd);
					res.add(xsd);
				}
			}
		}
		return res;
	}

	public Vector<XSDSchema> getRedefineddSchema() {
		Vector<XSDSchema> res = new Vector<>();
		for (XSDSchemaContent cp : ecore_root.getContents()) {
			if (cp instanceof XSDRedefineImpl) {
				XSDRedefineImpl i_mport = (XSDRedefineImpl) cp;
				XSDSchema other = i_mport.getResolvedSchema();
				if (other != null)
					res.add(other);
				else {
					// Unlike imports, an unresolved redefine or include does not prompt the user;
					// it fails with the location it names.
					throw new MissingXSDFileException(i_mport.getSchemaLocation());
				}
			}
		}
		return res;
	}

	public Vector<XSDSchema> getIncludesSchema() {
		Vector<XSDSchema> res = new Vector<>();
		for (XSDSchemaContent cp : ecore_root.getContents()) {
			if (cp instanceof XSDIncludeImpl) {
				XSDIncludeImpl i_mport = (XSDIncludeImpl) cp;
				XSDSchema other = i_mport.getResolvedSchema();
				if (other != null)
					res.add(other);

				else {

					throw new MissingXSDFileException(i_mport.getSchemaLocation());
				}
			}
		}
		return res;
	}

	public String getName() {
		// Keeps the last path segment minus its last extension, so "dir/order.xsd" gives "order"
		// and "a.b.xsd" gives "a.b". Without a "/" the whole location is kept, and a segment
		// without a "." makes the second substring throw.
		String name = ecore_root.getSchemaLocation();
		name = name.substring(name.lastIndexOf("/")+1);
		name =  name.substring(0,name.lastIndexOf("."));
		return name;
	}

	public void removeLinks() {
		// Directives are gathered first because removing them during the for-each would change the
		// list being iterated.
		Vector<XSDConcreteComponent> renoveList = new Vector<XSDConcreteComponent>();
		for (XSDSchemaContent cp : ecore_root.getContents()) {
			if (cp instanceof XSDIncludeImpl || cp instanceof XSDRedefineImpl || cp instanceof XSDImportImpl) {
				renoveList.add(cp);
			}
		}
		for (XSDConcreteComponent old_element : renoveList) {
			ecore_root.getContents().remove(old_element);
		}
	}

	private void loadSchemafromNote(IClass objing_class) {
		String parameters = ModelUtils.getNoteContent("XSD", objing_class);
		if (parameters != null) {
			try {
				File temp = File.createTempFile("xsd_tmp", ".xsd");
				SystemUtils.writeFile(temp, parameters);
				ecore_root = EMFSerialiser.importEcoreXsd(temp);
				temp.delete();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		} else {
			ecore_root = XSDFactory.eINSTANCE.createXSDSchema();
			ecore_root.setTargetNamespace(ModelUtils.getTaggedValue("xsd.namespace", objing_class));
			@SuppressWarnings("unchecked")
			Map<String, String> qNamePrefixToNamespaceMap = ecore_root.getQNamePrefixToNamespaceMap();
			// Binds the schema-for-schema prefix to the XML Schema namespace and the class name as
			// the prefix of the target namespace; updateElement then pushes these prefixes into
			// the schema's DOM.
			qNamePrefixToNamespaceMap.put(ecore_root.getSchemaForSchemaQNamePrefix(),
					"http://www.w3.org/2001/XMLSchema");
			qNamePrefixToNamespaceMap.put(objing_class.getName(), ecore_root.getTargetNamespace());
			ecore_root.updateElement();
			EmfUtils.setObjingId(ecore_root,objing_class.getIdentifier());

		}
	}

	private void serialiseSchema() {
		EcoreVisitor visitor = new EcoreVisitor();
		visitor.setStrategy(new EcoreStrategySerializer(this));
		visitor.visiteXSDSchema(ecore_root);
	}
	
	private XSDSchema findSchema(String namespace)
	{
		// Opens a dialog on the active shell of the default display; a null result raises
		// MissingXSDFileException with the namespace.
		XSDReversView dialog = new XSDReversView(Display.getDefault().getActiveShell(), namespace);
		XSDSchema schema = dialog.open();
		if(schema!=null)
		{
			return schema;
		}
		else
		{
			throw new MissingXSDFileException(namespace);
		}
		
	}
}
