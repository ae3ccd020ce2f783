/*
 * Maps an ArchiMate model onto an Excel workbook and back. getSheets makes one sheet per
 * relationship metaclass and one per element metaclass, each named without the "Archimate."
 * prefix. getColumns and getRows use that sheet name to pick the columns and the rows: either
 * concepts found recursively under the root folder or, for relationship sheets, the links of that
 * type touching those concepts. getValue and setValue dispatch on the column object's type
 * (String, NoteType or PropertyDefinition), and createElement turns an imported row into a
 * relationship or a concept. The root, set through init or setRoot, must be a Folder or Model
 * before rows, sheets or elements are requested.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.excel.impl.ExcelExchangeModule;
import com.garvato.modelio.report.ReportEntry;
import com.garvato.modelio.utils.ArchiMateHelper;
import com.garvato.modelio.utils.I18nMessageService;
import com.garvato.modelio.utils.ModelUtils;
import com.garvato.modelio.utils.PropertyTableDefinitionResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.mmextensions.archimate.ArchimateLayerExpert;
import org.modelio.archimate.metamodel.relationships.dependency.Access;
import org.modelio.archimate.metamodel.relationships.dependency.AccessMode;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Table for ArchiMate structures.
 * 
 * 
 */
public class ArchiMateTable extends DefaultTableTemplate implements ITableTemplate {
	/** The table name */
	public static final String TABLENAME = "ArchiMateTable";
	/**
	 * List name shared by the Source metaclass and Target metaclass value lists in
	 * getPossibleValues.
	 */
	private static final String ARCHIMATE_METACLASSES = "ArchiMateMetaclasses";

	/**
	 * Columns are mixed objects: header strings, the modeler description NoteType and the
	 * metaclass's PropertyDefinitions, which the other methods tell apart by type. For sheet
	 * "Access" the order is Name, Source, Source metaclass, Target, Target metaclass, Mode,
	 * description, then the properties. createElement relies on cells 1 to 4 holding the
	 * endpoints.
	 */
	@Override
	public List<Object> getColumns(Object sheet) {
		List<Object> columns = new ArrayList<>();
		columns.add("Name");

		String metaclassName = (String) sheet;
		String mqname = "Archimate." + metaclassName;
		if (ArchiMateHelper.getRelationships().contains(mqname)) {
			columns.add("Source");
			columns.add("Source metaclass");
			columns.add("Target");
			columns.add("Target metaclass");

			if (mqname.contentEquals("Archimate.Access")) {
				columns.add("Mode");
			}
		}
		columns.add(ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions()
				.getNoteType("ModelerModule", "description", ModelUtils.getMClass("Infrastructure.ModelElement")));

		columns.addAll(PropertyTableDefinitionResolver.getProperties(ModelUtils.getMClass("Archimate." + (String) sheet)));

		return columns;
	}

	/**
	 * value must be non-null, since each branch compares value.toString() with the current value.
	 * A write happens only when the two differ and isModifiable accepts the element; isModifiable
	 * logs an error otherwise. String columns other than Name and Mode, such as Source or Target,
	 * are ignored here.
	 */
	@Override
	public void setValue(Object sheet, Object row, Object column, Object value) {

		if ((row != null) && (column != null)) {
			Concept element = null;
			try {
				element = (Concept) row;

				String beforeValue = "";
				boolean isModified = false;
				if (column instanceof String) {
					String columnName = (String) column;
					if (columnName.contentEquals("Name")) {
						beforeValue = element.getName();
						if (!beforeValue.equals(value.toString())) {
							if (isModifiable(element)) {
								element.setName(value.toString());
								isModified = true;
							}
						}
					} else if (columnName.contentEquals("Mode") && (element instanceof Access)) {
						Access access = (Access) element;
						beforeValue = access.getMode().getLiteral();
						if (!beforeValue.equals(value.toString())) {
							if (isModifiable(access)) {
								// valueOf resolves the cell text to the enum constant with that
								// exact name.
								access.setMode(AccessMode.valueOf(value.toString()));
								isModified = true;
							}
						}
					}
				} else if (column instanceof NoteType) {
					NoteType noteType = (NoteType) column;
					if (noteType != null) {
						beforeValue = element.getNoteContent(noteType);
						// A missing note reads as empty, so an empty cell does not create a note.
						if (beforeValue == null) {
							beforeValue = "";
						}
						if (!beforeValue.equals(value.toString())) {
							if (isModifiable(element)) {
								element.putNoteContent((NoteType) column, value.toString());
								isModified = true;
							}
						}
					}
				} else if (column instanceof PropertyDefinition) {
					PropertyDefinition pdef = (PropertyDefinition) column;
					TypedPropertyTable properties = PropertyTableDefinitionResolver.getPropertyTable(element, pdef);
					// The property table is created only for a modifiable element. It is named
					// with the id computePropertyTableId gives, typed by the definition's owner
					// and owned by the element. If the element is not modifiable, an absent table
					// leaves the property untouched.
					if (isModifiable(element)) {
						if (properties == null) {
							properties = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().getModel()
									.createTypedPropertyTable();
							properties.setName(PropertyTableDefinitionResolver.computePropertyTableId(element, pdef));
							properties.setType(pdef.getOwner());
							properties.setOwner(element);
						}
					}

					if (properties != null) {
						Object beforeObjectValue = properties.getPropertyObject(pdef);

						// A missing stored value always counts as a change, so the value is
						// written even when it equals the default; beforeValue then stays empty in
						// the report.
						if ((beforeObjectValue == null) || (!beforeObjectValue.toString().equals(value.toString()))) {
							if (isModifiable(element)) {
								properties.setPropertyObject(pdef, value);
								if (beforeObjectValue != null) {
									beforeValue = beforeObjectValue.toString();
								}
								isModified = true;
							}
						}

					}

				}

				// The element name is read after any rename, so a Name change is reported under
				// the new name.
				if (isModified) {
					addReportEntry(ReportEntry.ReportMessageType.MODIFICATION, I18nMessageService.getString("Report.Modification", element.getName(), ModelUtils.getName(column)),
							I18nMessageService.getString("Report.Modification.OldNewValue", beforeValue, value.toString()), element);
				}
			} catch (ExtensionNotFoundException exception) {
				// An ExtensionNotFoundException raised during the update becomes an error report
				// entry instead of propagating.
				addReportEntry(ReportEntry.ReportMessageType.ERROR, I18nMessageService.getString("Error.SetValue", ModelUtils.getName(column), element.getName()),
						exception.getMessage(), element);
			}
		}

	}

	/**
	 * Returns null for a row that is not a Concept. Header and note columns are typed STRING.
	 * Property columns take their definition's base type and, when nothing is stored, the
	 * definition's default converted by convertToObject; an empty boolean default is read as
	 * false. An unrecognised String column gives a cell whose value is null.
	 */
	@Override
	public TableCell getValue(Object sheet, Object row, Object column) {
		if ((row != null) && (row instanceof Concept)) {
			Object value = null;
			Concept element = (Concept) row;
			PropertyBaseType type = PropertyBaseType.STRING;
			if (column instanceof String) {
				String columnName = (String) column;
				if (columnName.contentEquals("Name")) {
					value = element.getName();
				}

				if (element instanceof Relationship) {
					if (columnName.contentEquals("Source")) {
						// Endpoints show the name and metaclass of getFrom and getTo, the same
						// pairs createElement resolves again through getObject.
						value = ((Relationship) element).getFrom().getName();
					} else if (columnName.contentEquals("Source metaclass")) {
						value = ((Relationship) element).getFrom().getMClass().getName();
					} else if (columnName.contentEquals("Target")) {
						value = ((Relationship) element).getTo().getName();
					} else if (columnName.contentEquals("Target metaclass")) {
						value = ((Relationship) element).getTo().getMClass().getName();
					}
					if ((element instanceof Access)) {
						if (columnName.contentEquals("Mode")) {
							value = ((Access) element).getMode().getName();
						}
					}

				}

				type = PropertyBaseType.STRING;
			} else if (column instanceof NoteType) {
				value = element.getNoteContent((NoteType) column);
				type = PropertyBaseType.STRING;
			} else if (column instanceof PropertyDefinition) {
				PropertyDefinition pdef = (PropertyDefinition) column;
				type = pdef.getType().getBaseType();
				TypedPropertyTable properties = PropertyTableDefinitionResolver.getPropertyTable(element, pdef);
				if (properties != null) {
					value = properties.getPropertyObject(pdef);
				}

				if (value == null) {
					value = pdef.convertToObject(getDefaultValue(pdef), element);
				}
			}
			return new TableCell(value, type);
		}
		return null;
	}

	/**
	 * An element sheet lists every concept of the sheet's metaclass found recursively under the
	 * root folder. A relationship sheet first collects all concepts under the root, then gathers
	 * the links of that metaclass from getRelatedFrom and getRelatedTo of each one. A link is
	 * therefore listed if either end is among those concepts. The result is empty when root is not
	 * a Folder.
	 */
	@Override
	public List<Object> getRows(Object sheet) {
		List<Object> list = new ArrayList<>();

		if (root instanceof Folder) {
			Folder folder = (Folder) root;

			String metaclassName = "Archimate." + (String) sheet;
			if (ArchiMateHelper.getRelationships().contains(metaclassName)) {
				list.addAll(ModelUtils.getRecursiveElements(folder, ModelUtils.getMClass("Archimate.Concept").getJavaInterface()));

				List<Object> links = new ArrayList<>();

				for (Object object : list) {
					if (object instanceof Concept) {
						Class<? extends Relationship> javaInterface = ModelUtils.getMClass(metaclassName).getJavaInterface();
						Concept concept = (Concept) object;
						for (Relationship linkFrom : concept.getRelatedFrom(javaInterface)) {
							// contains keeps each link once, in order of first discovery; a link
							// between two collected concepts is met from both ends.
							if (!links.contains(linkFrom)) {
								links.add(linkFrom);
							}
						}
						for (Relationship linkTo : concept.getRelatedTo(javaInterface)) {
							if (!links.contains(linkTo)) {
								links.add(linkTo);
							}
						}
					}
				}
				return links;
			}

			else {
				list.addAll(ModelUtils.getRecursiveElements(folder, ModelUtils.getMClass(metaclassName).getJavaInterface()));
			}
		}
		return list;
	}

	/**
	 * The sheet name gives the metaclass and cell 0 the name. On a relationship sheet, getObject
	 * finds or creates both ends from cells 1 to 4 before the link is created, named, connected
	 * and reported as added. On an element sheet under a Folder root, the concept is looked up or
	 * created by name. Any other row object yields null.
	 */
	@Override
	public MObject createElement(Object rowObject) {
		MObject element = null;
		if (rowObject instanceof Row) {
			Row row = (Row) rowObject;
			String name = getStringCell(((Row) rowObject).getCell(0));
			String metaclass = "Archimate." + row.getSheet().getSheetName();
			if (ArchiMateHelper.getRelationships().contains(metaclass)) {
				String originName = getStringCell(row.getCell(1));
				String originMetaclass = getStringCell(row.getCell(2));
				String targetName = getStringCell(row.getCell(3));
				String targetMetaclass = getStringCell(row.getCell(4));

				MObject origin = getObject(originName, originMetaclass);
				MObject target = getObject(targetName, targetMetaclass);
				if (origin != null && target != null) {
					element = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().getModel()
							.createElement(metaclass);
					element.setName(name);
					Relationship link = (Relationship) element;
					link.setFrom((Concept) origin);
					link.setTo((Concept) target);
					addReportEntry(ReportEntry.ReportMessageType.ADD, I18nMessageService.getString("Report.AddLink", element.getName(), origin.getName(), target.getName()),
							"", element);
				}
			} else if ((root instanceof Folder)) {
				return getObject(name, metaclass);
			}
		}
		return element;
	}

	/**
	 * Returns the first concept of the metaclass whose Name equals name. If nothing matches, or
	 * the first match is not a Concept, a new concept is created instead. For example, with two
	 * Business Actors named X, the first one findByAtt returns is reused.
	 */
	private MObject getObject(String name, String metaclass) {
		Collection<? extends MObject> result = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession()
				.findByAtt(ModelUtils.getMClass(metaclass), "Name", name);
		if (!result.isEmpty()) {
			MObject firstElement = result.iterator().next();
			if (firstElement instanceof Concept) {
				return firstElement;
			}
		}
		return createConcept(name, metaclass);
	}

	/**
	 * The new concept goes into the layer folder that ArchimateLayerExpert gives for its metaclass
	 * within the model containing root, not into root itself.
	 */
	private MObject createConcept(String name, String metaclass) {
		MObject element = null;
		element = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().getModel().createElement(metaclass);
		element.setName(name);

		Model model = ArchiMateHelper.getModel(root);
		Folder container = ArchimateLayerExpert.getLayerContainer(model, ModelUtils.getMClass(metaclass));
		container.getContent().add((Concept) element);
		addReportEntry(ReportEntry.ReportMessageType.ADD, I18nMessageService.getString("Report.Add", element.getName()), "", element);
		return element;
	}

	@Override
	public void postTreatment(Set<MObject> elements) {
		// Nothing to do

	}

	/**
	 * Root type this template works with; getRows and createElement expect a Folder.
	 */
	@Override
	public Class<? extends MObject> getMetaclass() {
		return Folder.class;
	}

	/**
	 * Relationship sheets come first and are always listed. Element sheets follow: every ArchiMate
	 * element metaclass for a Model root, or only the metaclasses of the folder's layer for
	 * another Folder. Each sheet carries the colour bytes ArchiMateHelper gives for its metaclass.
	 * Names drop the "Archimate." prefix, which getColumns, getRows and createElement add back.
	 */
	@Override
	public List<ExcelSheet> getSheets() {
		List<ExcelSheet> result = new ArrayList<>();
		List<String> metaclasses = new ArrayList<>();

		if ((root instanceof Model)) {
			metaclasses = ArchiMateHelper.getArchiMateElements();
		} else if ((root instanceof Folder)) {
			metaclasses.addAll(ArchimateLayerExpert.getMetaclassByLayer(((Folder) root).getMClass().getQualifiedName()));
		}

		List<String> relationships = ArchiMateHelper.getRelationships();

		for (String relationship : relationships) {
			String metaclass = relationship.substring("Archimate.".length());
			byte[] color = ArchiMateHelper.getColorLayer(relationship);
			result.add(new ExcelSheet(metaclass, color));
		}

		for (String metaclass : metaclasses) {
			String mc = metaclass.substring("Archimate.".length());
			byte[] color = ArchiMateHelper.getColorLayer(metaclass);
			result.add(new ExcelSheet(mc, color));
		}

		return result;
	}

	/**
	 * Returns null when a column has no list. Otherwise it gives a property definition's
	 * enumerated values, the sorted unprefixed ArchiMate element metaclasses for the two metaclass
	 * columns, or every access mode name for Mode.
	 */
	@Override
	public PossibleValues getPossibleValues(Object sheet, Object column) {
		if (column instanceof PropertyDefinition) {
			PropertyDefinition definition = (PropertyDefinition) column;
			List<String> possibleValues = ModelUtils.getPossibleValues(definition);
			if (!possibleValues.isEmpty()) {
				return new PossibleValues(definition.getName(), ModelUtils.getPossibleValues(definition));
			}
		} else if (column instanceof String) {
			String columnName = (String) column;
			if (columnName.contentEquals("Source metaclass") || columnName.contentEquals("Target metaclass")) {
				List<String> metaclasses = ArchiMateHelper.getArchiMateElements();
				metaclasses.replaceAll(metaclass -> metaclass.substring("Archimate.".length()));
				Collections.sort(metaclasses);

				return new PossibleValues(ARCHIMATE_METACLASSES, metaclasses);
			} else if (columnName.contentEquals("Mode")) {

				return new PossibleValues(columnName, Arrays.stream(AccessMode.values()).map(e -> e.getName()).collect(Collectors.toList()));
			}

		}
		return null;
	}

	private boolean isValidValue(String columnName, String value) {
		return false;
	}

	/**
	 * An empty boolean default becomes "false" so convertToObject in getValue gets boolean text;
	 * other types pass through unchanged.
	 */
	private String getDefaultValue(PropertyDefinition pdef) {
		String defaultValue = pdef.getDefaultValue();
		switch (pdef.getType().getBaseType()) {
		case BOOLEAN:
			if (defaultValue.isEmpty()) {
				defaultValue = "false";
			}
			break;
		default:
		}
		return defaultValue;
	}

	/**
	 * Reads a cell's rich text, giving an empty string for a missing cell.
	 */
	private String getStringCell(Cell cell) {
		String result = "";
		if (cell != null) {
			result = cell.getRichStringCellValue().getString();
		}
		return result;
	}
}
