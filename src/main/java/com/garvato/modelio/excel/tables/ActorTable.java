/*
 * Builds a spreadsheet of business actors. getRows gathers the elements that
 * ModelUtils.getRecursiveElements finds for the BusinessActor metaclass under the root Folder, and
 * getColumns fixes twelve columns. getValue turns each actor and column into a cell, listing
 * related model elements one name per line. Multi-valued columns join names with the platform line
 * separator and strip the trailing one through removeLastSeparator. setValue, createElement and
 * postTreatment do nothing, so the table writes nothing back to the model.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.utils.ModelUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.Element;
import org.modelio.archimate.metamodel.core.generic.composite.Location;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessRole;
import org.modelio.archimate.metamodel.layers.motivation.Goal;
import org.modelio.archimate.metamodel.layers.motivation.Meaning;
import org.modelio.metamodel.bpmn.activities.BpmnActivity;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ActorTable extends DefaultTableTemplate implements ITableTemplate {
	
 	public static final String TABLENAME = "ActorTable";
 	/**
 	 * This is the running platform's line separator, so a multi-valued cell shows one name per
 	 * line; its length is exactly what removeLastSeparator cuts off.
 	 */
 	private static final String NL = System.getProperty("line.separator");
 	
 	@Override
 	public List<Object> getColumns(Object sheet) {
 		// The order of these labels sets the column order. Each label must match a case in
 		// getValue exactly, accents included, or its cells come out empty.
 		return Arrays.asList( //
 				"Name", //
 				"Description", //
 				"Objectifs", // 
 				"Compétences", //
 				"Responsabilités", //
 				"Rôles", // 
 				"Appartient à", //
 				"Localisations", //
 				"Applications utilisées", //
 				"Participations dans les processus", //
 				"Tâches à réaliser", //
 				"Flux à gérer");
 	}

	@Override
 	public void setValue(Object sheet, Object row, Object column, Object value) {/* Do not change anything */}

 	@Override
 	public TableCell getValue(Object sheet, Object row, Object column) {
 		// Rows are expected to be BusinessActor instances as supplied by getRows, and the cast
 		// below relies on that. Any row that is not an Element, or a column that is not a String,
 		// yields null rather than a cell.
 		if (row != null && row instanceof Element && (column instanceof String)) {
 			String columnName = (String) column;
 			String value = "";

 			BusinessActor element = (BusinessActor) row;
 			
 			// TEXT is the type for every multi-valued column, and only Name switches to STRING. An
 			// unknown column name falls through to default and gives an empty TEXT cell.
 			PropertyBaseType type = PropertyBaseType.TEXT;
 			
 			switch (columnName) {
 			case "Name": {
 				value = element.getName();
 				type = PropertyBaseType.STRING;
 				break;
 			} case "Description": {
 				// Reads the note whose type name comes from getNoteType, which is "description"
 				// here; the module and metaclass names select where that note type is defined.
 				value = element.getNoteContent("ModelerModule", "Infrastructure.ModelElement", getNoteType(columnName));
 				type = PropertyBaseType.TEXT;
 				break;
 			} case "Objectifs": {
 				Set<Goal> goals = ModelUtils.getGoals(element);
 				for(Goal goal : goals) {
 					// Each name is followed by NL, so goals "G1" and "G2" give "G1", NL, "G2", NL
 					// before the trailing separator is removed.
 					value = value.concat(goal.getName()).concat(NL);
 				}
 				value = removeLastSeparator(value, NL);
 				break;
 			} case "Compétences": {
 				Set<Meaning> skills = ModelUtils.getSkills(element);
 				for(Meaning skill : skills) {
 					value = value.concat(skill.getName()).concat(NL);
 				}
 				value = removeLastSeparator(value, NL);
 				break;
 			} case "Responsabilités": {
 				Set<Concept> responsabilities = ModelUtils.getResponsabilities(element);
 				for(Concept responsability : responsabilities) {
 					value = value.concat(responsability.getName()).concat(NL);
 				}
 				value = removeLastSeparator(value, NL);
 				break;
 			} case "Rôles": {
 				Set<BusinessRole> roles = ModelUtils.getRoles(element);
 				for(BusinessRole role : roles) {
 					value = value.concat(role.getName()).concat(NL);
 				}
 				value = removeLastSeparator(value, NL);
 				break;
 			} case "Appartient à": {
 				Set<BusinessActor> groups = ModelUtils.getGroups(element);
 				for(BusinessActor group : groups) {
 					value = value.concat(group.getName()).concat(NL);
 				}
 				value = removeLastSeparator(value, NL);
 				break;
 			} case "Localisations": {
 				Set<Location> locations = ModelUtils.getLocations(element);
 				for(Location location : locations) {
 					value = value.concat(location.getName()).concat(NL);
 				}
 				value = removeLastSeparator(value, NL);
 				break;
 			} case "Applications utilisées": {
 				Set<ApplicationComponent> applications = ModelUtils.getApplications(element);
 				for(ApplicationComponent application : applications) {
 					value = value.concat(application.getName()).concat(NL);
 				}
 				value = removeLastSeparator(value, NL);
 				break;
 			} case "Participations dans les processus": {
 				Set<Behavior> processes = ModelUtils.getProcesses(element);
 				for(Behavior process : processes) {
 					value = value.concat(process.getName()).concat(NL);
 				}
 				value = removeLastSeparator(value, NL);
 				break;
 			} case "Tâches à réaliser": {
 				Set<BpmnActivity> tasks = ModelUtils.getTasks(element);
 				for(BpmnActivity task : tasks) {
 					value = value.concat(task.getName()).concat(NL);
 				}
 				value = removeLastSeparator(value, NL);
 				break;
 			} case "Flux à gérer": {
 				Set<Concept> flows = ModelUtils.getFlows(element);
 				for(Concept flow : flows) {
 					value = value.concat(flow.getName()).concat(NL);
 				}
 				value = removeLastSeparator(value, NL);
 				break;
 			} default:
 				break;
 			}
 			
 			return new TableCell(value, type);
 		}
 		return null;
 	}	 
 	
 	@Override
 	public List<Object> getRows(Object sheet) {
 		List<Object> list = new ArrayList<>();
 		// Only a Folder root yields rows; any other root gives an empty list.
 		if (root instanceof Folder) {
 			Folder folder = (Folder) root;
 			// The BusinessActor interface is looked up by its metaclass name through the folder's
 			// metamodel and passed as the filter for the recursive search.
 			Class<? extends Concept> javaInterface = folder.getMClass().getMetamodel().getMClass("Archimate.BusinessActor").getJavaInterface();
 			list.addAll(ModelUtils.getRecursiveElements(folder, javaInterface));
 		}
 		return list;
 	}
 	
 	@Override
 	public MObject createElement(Object row) {
 		return null;
 	}
 	
 	@Override
 	public void postTreatment(Set<MObject> elements) {}
 	
 	// Utilisé dans getValue() afin de récupérer la valeur de la note concernée selon la colonne souhaitée
 	private String getNoteType(String columnName) {
 		if (columnName.equals("Description")) {
 			return "description";
 		} else {
 			return "";
 		}
 	}
 	
	@Override
	public Class<? extends MObject> getMetaclass() {
		// Folder matches getRows, which reads the root only when it is a Folder.
		return Folder.class;
	}

	@Override
	public List<ExcelSheet> getSheets() {
		List<ExcelSheet> result = new ArrayList<>();
		// One fixed sheet named "Acteurs"; getColumns and getRows ignore the sheet argument.
		result.add(new ExcelSheet("Acteurs", null));
		return result;
	}
	
	@Override
	public PossibleValues getPossibleValues(Object sheet, Object column) {
		return null;
	}
	
	/**
	 * Permet de supprimer le dernier séparateur d'une cellule Excel si elle en a un
	 */
	private String removeLastSeparator(String currentString, String separator) {
		// An empty string is returned untouched, so a column with no related elements stays empty.
		// Otherwise the last separator.length() characters are cut: "A", NL, "B", NL becomes "A",
		// NL, "B". Callers always pass a string ending with the separator.
		if(!currentString.contentEquals("")) {
			currentString = currentString.substring(0, currentString.length() - separator.length());
		}
		return currentString;
	}
	
}
