package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects the links met while the fragment is visited and writes them once every element of
 * the fragment has its creation line, as one call "source.methodName(target)" each. A target of
 * the fragment is read from the elements list; a target outside of it (a type, a stereotype, a
 * tag type of the project) is looked up by its identifier when the template is applied, unless
 * it is owned by an element of the fragment: such a part was left out of the template (the notes
 * of a pattern) and stays with the original. The owner of a root of the fragment is not written
 * either: the applied fragment goes where the pattern is applied.
 */
public class RelationGenerator {

	private static class Relation {
		IElement source;
		IElement target;
		String methodName;
		String statement;

		Relation(IElement source, IElement target, String methodName, String statement) {
			this.source = source;
			this.target = target;
			this.methodName = methodName;
			this.statement = statement;
		}
	}

	private List<Relation> relations = new ArrayList<Relation>();

	private Set<List<Object>> known = new HashSet<List<Object>>();

	/**
	 * Records a link; the same link recorded twice is written once.
	 */
	public void addRelation(IElement source, IElement target, String methodName) {
		if (this.known.add(List.of(source, target, methodName))) {
			this.relations.add(new Relation(source, target, methodName, null));
		}
	}

	/**
	 * Records a link written as a call built by the caller, for instance
	 * "setParent(...);": the call is written on the source as given.
	 */
	public void addRelation(IElement source, String statement) {
		if (this.known.add(List.of(source, statement))) {
			this.relations.add(new Relation(source, null, null, statement));
		}
	}

	/**
	 * Writes the recorded links.
	 * @param roots the elements the export started from
	 */
	public void write(FileWriterUtil filewriter, Collection<? extends IElement> roots) {
		IMetamodelService ms = Modelio.getInstance().getMetamodelService();
		IdGenerator ids = IdGenerator.generator();
		for (Relation r : this.relations) {
			String source = "((" + ms.getMetaclass(r.source.getMetaclassName()).getSimpleName() + ") elements.get("
					+ ids.getId(r.source) + "))";
			if (r.statement != null) {
				filewriter.countWrite(source + "." + r.statement);
				continue;
			}
			String targetType = ms.getMetaclass(r.target.getMetaclassName()).getSimpleName();
			String target;
			if (ids.hasId(r.target)) {
				target = "(" + targetType + ") elements.get(" + ids.getId(r.target) + ")";
			} else if (roots.contains(r.source) && r.methodName.equals("setOwner")) {
				continue;
			} else if (r.target.getCompositionOwner() != null && ids.hasId(r.target.getCompositionOwner())) {
				// a part of the fragment left out of the template (the pattern's own notes)
				continue;
			} else {
				target = "(" + targetType + ") session.findElementById(\"" + r.target.getMetaclassName() + "\", \""
						+ r.target.getIdentifier() + "\")";
			}
			filewriter.countWrite(source + "." + r.methodName + "(" + target + ");");
		}
	}
}
