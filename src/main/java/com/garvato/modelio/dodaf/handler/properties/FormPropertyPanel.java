/*
 * Supplies the form-based property panel for model elements that carry a stereotype from the UPDM
 * module. isRelevantFor decides whether the panel applies to the current selection. initFactory
 * hands the panel a FieldFactory, which first defines four pages for elements stereotyped
 * UPDMElement and then fills a page when asked. The factory keeps the pages it created and
 * compares later page arguments against them, so createFieldPages must run before createFields can
 * place anything on the main, identification, description or notes page. Fields come from the
 * element's UPDM stereotypes and all their ancestors, and dependency fields are delegated to
 * DependencyFieldFactory.
 */
package com.garvato.modelio.dodaf.handler.properties;

import com.garvato.modelio.dodaf.i18n.I18nMessageService;
import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.updm.handlers.propertypage.UPDMPropertyFieldData;
import com.garvato.modelio.updm.ui.ISO8601DateTimeField;
import com.garvato.modelio.updm.ui.UPDMTextField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.module.IModule;
import org.modelio.api.module.propertiesPage.ElementFormPropertyPanel;
import org.modelio.api.ui.form.AbstractFieldFactory;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.IFieldFactory;
import org.modelio.api.ui.form.fields.HtmlTextField;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.TextField;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.NoteFieldData;
import org.modelio.api.ui.form.models.PropertyFieldData;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;

public class FormPropertyPanel extends ElementFormPropertyPanel {

    public FormPropertyPanel(IModule module, String id, String title, String icon) {
        super(module, id, title, icon);
    }
    /**
     * A structured selection is unwrapped only when it holds exactly one element. A multi-element
     * selection stays a selection object, fails the ModelElement test and makes the panel
     * irrelevant. Otherwise the panel applies once any applied stereotype belongs to a module
     * named UPDM; stereotypes with no owning module are skipped.
     */
    @Override
    public boolean isRelevantFor(Object selectedObject) {
        Object obj = selectedObject;
        if (selectedObject instanceof IStructuredSelection) {
            IStructuredSelection selection = (IStructuredSelection)selectedObject;
            if (selection.size() == 1) {
                obj = selection.getFirstElement();
            }
        }

        if (!(obj instanceof ModelElement)) {
            return false;
        }

        ModelElement me = (ModelElement)obj;
        for (Stereotype s : me.getExtension()) {
            ModuleComponent module = s.getModule();
            if (module == null)
				continue;
            if (module.getName().equals("UPDM")) {
				return true;
			}
        }
        return false;
    }

    @Override
    protected IFieldFactory initFactory() {
        return new FieldFactory();
    }
    
    public String getRelevance(){
    	return "UPDM";
    }

    /**
     * Holds the pages from the last createFieldPages call; createFields recognises a page only by
     * equals against these fields.
     */
    private static class FieldFactory extends AbstractFieldFactory {
    	/*
    	 * Pages
    	 */
    	private FormFieldPage mainPage;
    	private FormFieldPage identPage;
    	private FormFieldPage descPage;
    	private FormFieldPage notePage;
    	/*
    	 * Generates the dependency fields for a given stereotype.
    	 */
    	private DependencyFieldFactory fieldFactory = new DependencyFieldFactory();

    	@Override
        public List<FormFieldPage> createFieldPages(ModelElement input) {
            // Only UPDMElement-stereotyped inputs get pages; any other input returns null and
            // leaves the page fields unchanged. The returned order (main, description, notes,
            // identification) differs from the order the fields are declared.
            if (input.isStereotyped("UPDM", "UPDMElement")) {
            	mainPage = new PropertyFormFieldPage(input.getName(), null);
            	identPage = new PropertyFormFieldPage("Identification", null);
            	descPage = new PropertyFormFieldPage("Description", null);
            	notePage = new PropertyFormFieldPage("Notes", null);
            	return Arrays.asList(mainPage, descPage, notePage, identPage);
            }
            return null;
        }

        @Override
        public List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input,
                FormFieldPage page) {
            // Any page not created as a PropertyFormFieldPage makes this cast throw
            // ClassCastException. A null page passes the cast and is then handled like the main
            // page.
            PropertyFormFieldPage newPage = (PropertyFormFieldPage) page;
            return crateGenericFormFields(toolkit, parent, input, newPage);
        }

        private List<IField> crateGenericFormFields(FormToolkit toolkit, Composite parent, ModelElement input,
				PropertyFormFieldPage page) {
            List<IField> fields = new ArrayList<>();

            if(page==null||page.equals(mainPage)){
            	IField field = createMAttributeField(toolkit, parent, input, input.getMClass().getAttribute("Name"));
            	field.setHelpText(getHelpText("Name"));
            	fields.add(field);
            }
            /*
             * For all the stereotype of the selected element
             * we get all the fields
             */
            // An ancestor shared by two applied stereotypes is handled only once.
            Set<Stereotype> handled = new HashSet<>();
            // Because of the handled set, the first applied stereotype in getExtension order
            // decides where a shared ancestor's fields land in the list.
            for(Stereotype stereotype : input.getExtension()){
            	if(stereotype.getModule()!=null&&stereotype.getModule().getName().equals("UPDM")){
            		//We navigate in the extension hierarchie.
            		for(Stereotype hStereotype : findStereotypeHierarchy(stereotype)){
            			if(!handled.add(hStereotype))
            				continue;
            			//Dependency fields
            			if(!"UPDMElement".equals(hStereotype.getName())&&(page==null||page.equals(mainPage))){
            				// On the main page, or with a null page, each stereotype other than
            				// UPDMElement adds its dependency fields before its property-table
            				// fields. UPDMElement's own properties and the shared UPDM dependency
            				// fields go only to the identification page. With a null page, the
            				// UPDMElement entry adds nothing.
            				fields.addAll(fieldFactory.createRefField(toolkit, parent, page, input,hStereotype));
            				fields.addAll(createFormFields2(toolkit, parent, input, hStereotype));
            			}else{
            				if("UPDMElement".equals(hStereotype.getName())&&page!=null&&page.equals(identPage)){
            					//Properties fields
            					fields.addAll(createFormFields2(toolkit, parent, input, hStereotype));
            					fields.addAll(fieldFactory.createUPDMRefField(toolkit, parent, page, input));
            				}
            			}
            		} 
            	}
            }
            // The description page holds a single HTML field. It is bound to the description note
            // of ModelerModule rather than to a UPDM note type.
            if(page!=null&&page.equals(descPage)){
            	//We creates the multi-text field
            	IFormFieldData model = new NoteFieldData(DoDAFModule.getInstance().getModuleContext().getModelingSession(), input,
                        "ModelerModule", "description");
            	IField field = new HtmlTextField(toolkit, parent, model, 200);
            	GridData layoutData = new GridData(GridData.FILL, SWT.TOP, true, false);
            	Composite cField = field.getComposite() ;
            	cField.setLayoutData(layoutData);
            	field.setHelpText(getHelpText("description"));
            	fields.add(field);
            }
            if(page!=null&&page.equals(notePage)){
	            // The walk above already recorded every visited stereotype, whatever the page.
	            // Without clearing the set, every note type would be skipped and the notes page
	            // would stay empty.
	            handled.clear();
	            for(Stereotype stereotype : input.getExtension()){
	            	if(stereotype.getModule()!=null&&stereotype.getModule().getName().equals("UPDM")){
	            		for(Stereotype hStereotype : findStereotypeHierarchy(stereotype)){
	            			if(!handled.add(hStereotype))
	            				continue;
			            	for(NoteType nType : hStereotype.getDefinedNoteType()){
				            	fields.add(createNoteFormFields(toolkit, parent, input, nType));
	            			}
	            		}
	            	}
	            }
            }
            
            return fields;
        }
        
        /**
         * Returns the stereotype first, then its parent, grandparent and so on, stopping when
         * getParent returns null. For example, a stereotype whose only ancestor is UPDMElement
         * yields [itself, UPDMElement]; a root stereotype yields just itself.
         */
        private List<Stereotype> findStereotypeHierarchy(Stereotype stereotype){
        	Stereotype current = stereotype;
        	List<Stereotype> result = new ArrayList<>();
        	while(current!=null){
        		result.add(current);
        		current = current.getParent();
        	}
        	return result;
        }

        /**
         * Builds one field per owned property definition, in getOwned order, or an empty list when
         * the stereotype has no property table. The type name picks the widget. FormatedText gets
         * a UPDMTextField with an 80-pixel height hint. ISO8601DateTime gets an
         * ISO8601DateTimeField backed by UPDMPropertyFieldData with a 600-pixel width hint. Any
         * other type falls back to the inherited createFormField.
         */
        private List<IField> createFormFields2(FormToolkit toolkit, Composite parent, ModelElement input,
				Stereotype stereotype) {
        	List<IField> fields = new ArrayList<>();
        	PropertyTableDefinition ptype = stereotype.getDefinedTable();
            if (ptype != null) {
                for (PropertyDefinition pdef : ptype.getOwned()) {

                	PropertyType type = pdef.getType();
                	if (type.getName().equals("FormatedText")) {
                        IFormFieldData model = new PropertyFieldData(DoDAFModule.getInstance().getModuleContext().getModelingSession(), input,
                                pdef);
                        IField field = new UPDMTextField(toolkit, parent, model, 80);
                    	GridData layoutData = new GridData(GridData.FILL, SWT.TOP, true, false);
                    	layoutData.heightHint = 80;
                    	Composite cField = field.getComposite() ;
                    	cField.setLayoutData(layoutData);
                    	fields.add(field);
                    }else if (type.getName().equals("ISO8601DateTime")){
                    	IFormFieldData model = new UPDMPropertyFieldData(input, pdef);
                    	IField field = new ISO8601DateTimeField(toolkit, parent, model);
                    	GridData layoutData = new GridData(GridData.FILL, SWT.TOP, true, false);
                    	layoutData.widthHint = 600;
                    	Composite cDate = field.getComposite() ;
                    	cDate.setLayoutData(layoutData);
                    	fields.add(field);
                    }else{
                    	fields.add(createFormField(toolkit, parent, input, pdef));
                    }
                    
                }
            }
            return fields;
		}

		/**
		 * Binds a text field to the note of this type under the UPDM module, with a 100-pixel
		 * height hint. The help key uses the note type name, so note type N looks up
		 * properties.N.description.
		 */
		private IField createNoteFormFields(FormToolkit toolkit, Composite parent,
        		ModelElement input, NoteType nType) {
        	IFormFieldData model = new NoteFieldData(DoDAFModule.getInstance().getModuleContext().getModelingSession(), input,
                    "UPDM", nType.getName());
            IField field = new TextField(toolkit, parent, model, 10);
        	GridData layoutData = new GridData(GridData.FILL, SWT.TOP, true, false);
        	layoutData.heightHint = 100;
        	Composite cField = field.getComposite() ;
        	cField.setLayoutData(layoutData);
        	field.setHelpText(getHelpText(nType.getName()));
        	return field;
		}

        public FieldFactory() {
			super(DoDAFModule.getInstance().getModuleContext());
		}

		/**
		 * For example, the Name field looks up properties.Name.description, and the description
		 * field looks up properties.description.description.
		 */
		private String getHelpText(String data){
			String key = "properties."+data+".description";
			return I18nMessageService.getString(key);
		}
    }

}
