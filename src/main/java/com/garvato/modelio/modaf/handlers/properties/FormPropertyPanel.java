/*
 * Supplies the UPDM property panel, which is offered only for a model element carrying a
 * stereotype from the "UPDM" module; its FieldFactory builds the form. For elements stereotyped
 * UPDMElement, createFieldPages creates four pages and keeps them in fields. createFields is then
 * called once per page and decides what to build by comparing the page it receives with those
 * stored pages. The main page gets the Name attribute and the properties of every applied UPDM
 * stereotype and its ancestors except UPDMElement, the identification page gets UPDMElement's
 * properties, the description page an HTML note, and the notes page one text field per note type
 * defined along those hierarchies. The page fields are set only by createFieldPages, so
 * createFields depends on that call having run first on the same factory.
 */
package com.garvato.modelio.modaf.handlers.properties;

import com.garvato.modelio.modaf.i18n.I18nMessageService;
import com.garvato.modelio.modaf.impl.MODAFModule;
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

/**
 * The property panel for the UPDM modules.
 */
public class FormPropertyPanel extends ElementFormPropertyPanel {

    /**
     * Constructor.
     * 
     * @param module this module.
     * @param name the panel name.
     * @param label the panel label.
     * @param image the panel image.
     */
    public FormPropertyPanel(final IModule module, final String name, final String label, final String image) {
        super(module, name, label, image);
    }

    /**
     * Tells if this panel is relevant for the <var>initialObj</var> object.
     * 
     * @param initialObj the selected object.
     * @return <code>true</code> if panel should be displayed, <code>false</code> otherwise.
     */
    @Override
    public boolean isRelevantFor(Object initialObj) {
        // A selection holding exactly one item is unwrapped to that item; any other selection
        // stays as the selection object, which is not a ModelElement, so the check below rejects
        // it. For example a two-element selection returns false.
        Object obj = initialObj;
        if (initialObj instanceof IStructuredSelection) {
            final IStructuredSelection selection = (IStructuredSelection) initialObj;
            if (selection.size() == 1) {
                obj = selection.getFirstElement();
            }
        }
        if (!(obj instanceof ModelElement)) {
            return false;
        }
        final ModelElement me = (ModelElement) obj;
        // The panel is relevant as soon as one applied stereotype belongs to the module named
        // "UPDM"; stereotypes with no owning module are skipped.
        for (final Stereotype s : me.getExtension()) {
            final ModuleComponent module = s.getModule();
            if (module != null && module.getName().equals("UPDM")) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected IFieldFactory initFactory() {
        // Each call returns a new FieldFactory, and the pages it stores belong to that instance
        // only.
        return new FieldFactory();
    }

    @Override
    public String getRelevance() {
        // Same module name that the relevance test above matches.
        return "UPDM";
    }

    /**
     * UPDM default property page factory.
     * 
     */
    private static class FieldFactory extends AbstractFieldFactory {
        /**
         * Set by createFieldPages; createFields recognises the main page by equality with this
         * field, so it stays null until createFieldPages has run.
         */
        private FormFieldPage mainPage;

        private FormFieldPage identPage;

        private FormFieldPage descPage;

        /**
         * Created in the constructor; supplies the reference fields added after the property
         * fields on the main and identification pages.
         */
        private DependencyFieldFactory fieldFactory;

        private FormFieldPage notePage;

        @Override
        public List<FormFieldPage> createFieldPages(final ModelElement input) {
            // Only elements with the UPDMElement stereotype get pages; for anything else the
            // method returns null. The list order is main, description, notes, identification,
            // while each page's content is built later by createFields.
            if (input.isStereotyped("UPDM", "UPDMElement")) {
                this.mainPage = new PropertyFormFieldPage(input.getName(), null);
                this.identPage = new PropertyFormFieldPage("Identification", null);
                this.descPage = new PropertyFormFieldPage("Description", null);
                this.notePage = new PropertyFormFieldPage("Notes", null);
                return Arrays.asList(this.mainPage, this.descPage, this.notePage, this.identPage);
            }
            return null;
        }

        /**
         * Colllect the differents Stereotypes starting from the childs to parents.
         * 
         * @param stereotype the starting Stereotype
         * @return the stereotype followed by its ancestors
         */
        private List<Stereotype> findStereotypeHierarchy(final Stereotype stereotype) {

            // Walks upward through getParent until it returns null, so the starting stereotype
            // comes first and the root last; for a stereotype C whose parent is B whose parent is
            // A the result is [C, B, A].
            final List<Stereotype> result = new ArrayList<>();

            Stereotype current = stereotype;
            while (current != null) {
                result.add(current);
                current = current.getParent();
            }

            return result;
        }

        @Override
        public List<IField> createFields(final FormToolkit toolkit,
                                         final Composite parent,
                                         final ModelElement input,
                                         final FormFieldPage page) {
            // The cast requires each page passed in to be a PropertyFormFieldPage, which holds for
            // the pages createFieldPages makes.
            final PropertyFormFieldPage newPage = (PropertyFormFieldPage) page;
            return crateGenericFormFields(toolkit, parent, input, newPage);

        }

        /**
         * Create the fields of the <i>page</i> for the UPDM stereotypes of the <i>input</i> element.
         * 
         * @param toolkit The FormToolkit
         * @param parent The parent Composite
         * @param input The edited ModelElement
         * @param page The PropertyFormFieldPage
         * @return the created fields
         */
        private List<IField> crateGenericFormFields(final FormToolkit toolkit,
                                                    final Composite parent,
                                                    final ModelElement input,
                                                    final PropertyFormFieldPage page) {

            final List<IField> fields = new ArrayList<IField>();

            // A null page is treated like the main page both here and in the stereotype loop
            // below, so it receives the Name field and all non-UPDMElement properties.
            if (page == null || page.equals(this.mainPage)) {
                // display the UnnamedElement name attribute only with the main page
                IField field = createMAttributeField(toolkit, parent, input, input.getMClass().getAttribute("Name"));
                // Help text comes from the message key properties.Name.description through
                // getHelpText.
                field.setHelpText(getHelpText("Name"));
                fields.add(field);
            }

            final Set<Stereotype> handled = new HashSet<>();
            for (final Stereotype stereotype : input.getExtension()) {

                // found stereotype by module session
                if (stereotype.getModule() != null && stereotype.getModule().getName().equals("UPDM")) {

                    // Each UPDM stereotype contributes its own properties and its ancestors'. An
                    // ancestor shared by two applied stereotypes is handled only once.
                    List<Stereotype> stereotypes = findStereotypeHierarchy(stereotype);

                    for (Stereotype hStereotype : stereotypes) {
                        // Set.add returns false for a stereotype already collected. Example:
                        // stereotypes X and Y both have parent P whose parent is UPDMElement; X
                        // yields [X, P, UPDMElement], then Y yields [Y, P, UPDMElement] and only Y
                        // is new, so P's fields appear once.
                        if (!handled.add(hStereotype)) {
                            continue;
                        }
                        // Every stereotype other than UPDMElement goes to the main (or null) page
                        // with its property fields followed by its reference fields; UPDMElement
                        // itself goes only to the identification page together with the UPDM
                        // reference field. On the description and notes pages neither branch
                        // applies, yet handled is still filled.
                        if (!"UPDMElement".equals(hStereotype.getName())
                                && (page == null || page.equals(this.mainPage))) {
                            fields.addAll(createFormFields2(toolkit, parent, input, hStereotype));
                            fields.addAll(fieldFactory.createRefField(toolkit, parent, page, input, hStereotype));
                        } else if ("UPDMElement".equals(hStereotype.getName()) && page != null
                                && page.equals(this.identPage)) {
                            fields.addAll(createFormFields2(toolkit, parent, input, hStereotype));
                            fields.addAll(fieldFactory.createUPDMRefField(toolkit, parent, page, input));
                        }
                    }
                }
            }

            if (page != null && page.equals(this.descPage)) {
                // The description is stored as a note of type "description" from the
                // "ModelerModule" module and edited in an HTML text field.
                IFormFieldData model = new NoteFieldData(MODAFModule.getInstance().getModuleContext().getModelingSession(),
                        input,
                        "ModelerModule",
                        "description");

                /* The field to edit the desc attribute */
                IField field = new HtmlTextField(toolkit, parent, model, 200);
                // Fill horizontally and take extra width, stay top-aligned and take no extra
                // height.
                GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
                Composite cField = field.getComposite();
                cField.setLayoutData(layoutData);

                field.setHelpText(getHelpText("description"));
                fields.add(field);
            }

            if (page != null && page.equals(this.notePage)) {
                // display Note fields for all defined NoteTypes
                handled.clear();
                for (final Stereotype stereotype : input.getExtension()) {
                    // found stereotype by module session
                    if (stereotype.getModule() != null && stereotype.getModule().getName().equals("UPDM")) {
                        List<Stereotype> stereotypes = findStereotypeHierarchy(stereotype);
                        for (Stereotype hStereotype : stereotypes) {
                            if (!handled.add(hStereotype)) {
                                continue;
                            }
                            // Note types are gathered from each stereotype in the hierarchy,
                            // UPDMElement included, so ancestors' note types appear too, each
                            // stereotype's only once.
                            List<NoteType> noteTypes = hStereotype.getDefinedNoteType();
                            for (NoteType noteType : noteTypes) {
                                fields.add(createNoteFormFields(toolkit, parent, input, noteType));
                            }

                        }
                    }
                }
            }

            return fields;

        }

        /**
         * Builds one field per property definition owned by the stereotype's defined table,
         * choosing the widget by the property type's name; a stereotype without a table gives an
         * empty list.
         */
        private List<IField> createFormFields2(final FormToolkit toolkit,
                                               final Composite parent,
                                               final ModelElement input,
                                               final Stereotype stereotype) {

            final List<IField> fields = new ArrayList<IField>();

            // Display properties defined in the stereotype
            final PropertyTableDefinition ptype = stereotype.getDefinedTable();

            if (ptype != null) {

                for (final PropertyDefinition pdef : ptype.getOwned()) {

                    final PropertyType type = pdef.getType();
                    // The match is on exact type names, and any type other than the two handled
                    // here falls through to the default field.
                    if (type.getName().equals("FormatedText")) {

                        // Formatted text is edited in a UPDMTextField whose layout fills both ways
                        // with an 80-pixel height hint.
                        IFormFieldData model = new PropertyFieldData(MODAFModule.getInstance().getModuleContext().getModelingSession(),
                                input,
                                pdef);

                        /* The field to edit the formatted text property */
                        IField field = new UPDMTextField(toolkit, parent, model, 80);
                        GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, false);
                        layoutData.heightHint = 80;
                        Composite cField = field.getComposite();
                        cField.setLayoutData(layoutData);
                        fields.add(field);
                    } else if (type.getName().equals("ISO8601DateTime")) {

                        // Date-time properties use UPDMPropertyFieldData, built without the
                        // modeling session, and a field with a 600-pixel width hint.
                        IFormFieldData model = new UPDMPropertyFieldData(input,
                                pdef);

                        ISO8601DateTimeField field = new ISO8601DateTimeField(toolkit, parent, model);
                        GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
                        layoutData.widthHint = 600;
                        Composite cDate = field.getComposite();
                        cDate.setLayoutData(layoutData);
                        fields.add(field);
                    } else {
                        // createFormField is inherited from AbstractFieldFactory and builds the
                        // field for every remaining property type.
                        fields.add(createFormField(toolkit, parent, input, pdef));
                    }
                }

            }
            return fields;

        }

        /**
         * Constructor.
         */
        public FieldFactory() {
            // The base factory is given the module context of the MODAFModule instance, the same
            // context used for the modeling session throughout this class.
            super(MODAFModule.getInstance().getModuleContext());
            this.fieldFactory = new DependencyFieldFactory();
        }

        private IField createNoteFormFields(final FormToolkit toolkit,
                                            final Composite parent,
                                            final ModelElement input,
                                            final NoteType noteType) {
            // Each note field edits the note of this type from the "UPDM" module on the element,
            // and the note type's name also serves as the help-text key.
            IFormFieldData model = new NoteFieldData(MODAFModule.getInstance().getModuleContext().getModelingSession(),
                    input,
                    "UPDM",
                    noteType.getName());

            IField field = new TextField(toolkit, parent, model, 10);
            GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
            // Height hint of 100 pixels with horizontal fill and top alignment.
            layoutData.heightHint = 100;
            Composite cField = field.getComposite();
            cField.setLayoutData(layoutData);

            field.setHelpText(getHelpText(noteType.getName()));

            return field;
        }

        /**
         * Get Help Text For expected Data.
         * 
         * @param data the data to get the help text
         * @return the Help Text
         */
        private String getHelpText(final String data) {
            // Example: data "Name" gives the key properties.Name.description, which
            // I18nMessageService resolves.
            String key = "properties." + data + ".description";
            return I18nMessageService.getString(key);
        }

    }
}
