/*
 * Shows the relationship of a given metaclass between a matrix row element and a column element as
 * a direction icon, and edits it. getPossibleValues offers the direction labels that the metamodel
 * expert allows. getVal probes for existing links both ways through getLink and maps the result to
 * an icon. setVal turns a chosen label back into created, redirected or deleted links. Lookup and
 * update both dispatch on the metaclass qualified name: associations, connectors, instance links
 * and ArchiMate accesses have their own handlers, and every other metaclass goes through the
 * generic dependency walk and createLink.
 */
package com.garvato.modelio.matrix.model.contentaccessor;

import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;
import com.garvato.modelio.matrix.plugin.Matrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.mmextensions.archimate.IArchimateModelFactory;
import org.modelio.archimate.metamodel.relationships.dependency.Access;
import org.modelio.archimate.metamodel.relationships.dependency.AccessMode;
import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.metamodel.uml.informationFlow.DataFlow;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Connector;
import org.modelio.metamodel.uml.statik.ConnectorEnd;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.Link;
import org.modelio.metamodel.uml.statik.LinkEnd;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.model.api.IElementNamer;
import org.modelio.vcore.model.api.MTools;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;

public class LinkContentAccessor extends AbstractMatrixContentAccessor {
	/**
	 * Localized labels offered as cell values; setVal compares incoming strings against these, so
	 * each label must stay distinct from the others for the branches to be told apart.
	 */
	private static final String LINE_TO_COLUMN_TXT;
	private static final String COLUMN_TO_LINE_TXT;
	private static final String BOTH_TXT;
	private static final String NONE_TXT;
	/**
	 * Icons shown in cells; each stays null when its descriptor cannot be found, and NONE is
	 * always null, so a cell without a link shows no image.
	 */
	private final static Image LINE_TO_COLUMN;
	private final static Image COLUMN_TO_LINE;
	private final static Image BOTH;
	private final static Image NONE;

	static {
		ImageDescriptor descr = Matrix.getImageDescriptor("icons/ytox.png");
		LINE_TO_COLUMN = (descr != null ? descr.createImage() : null);
		LINE_TO_COLUMN_TXT = Matrix.I18N.getString("matrix.traceability.rtoc");
		descr = Matrix.getImageDescriptor("icons/xtoy.png");
		COLUMN_TO_LINE = (descr != null ? descr.createImage() : null);
		COLUMN_TO_LINE_TXT = Matrix.I18N.getString("matrix.traceability.ctor");
		descr = Matrix.getImageDescriptor("icons/both.png");
		BOTH = (descr != null ? descr.createImage() : null);
		BOTH_TXT = Matrix.I18N.getString("matrix.traceability.both");
		NONE = null;
		NONE_TXT = Matrix.I18N.getString("matrix.traceability.none");
	}

	public LinkContentAccessor(MatrixValueDefinition def) {
		super(def);
	}

	@Override
	public List<String> getPossibleValues(Object col, Object row, Object d) {
		// A cell on the diagonal relates an element to itself, so only no link or both directions
		// is offered.
		if (col == row) {
			return Arrays.asList(new String[] { NONE_TXT, BOTH_TXT });
		}

		List<String> ret = new ArrayList<>();
		ret.add(NONE_TXT);
		// The metamodel of the column element supplies the expert that decides which links are
		// allowed.
		MMetamodel mmm = ((ModelElement) col).getMClass().getMetamodel();
		// An Access is a single element whose mode carries the direction, so both directions are
		// offered as soon as it can be linked either way.
		if (((MClass) d).getQualifiedName().equals("Archimate.Access")){
			if (mmm.getMExpert().canLink((MClass) d, (ModelElement) col, (ModelElement) row) || mmm.getMExpert().canLink((MClass) d, (ModelElement) row, (ModelElement) col)){
				ret.add(COLUMN_TO_LINE_TXT);
				ret.add(LINE_TO_COLUMN_TXT);
			} 
		}
		else {
			if (mmm.getMExpert().canLink((MClass)d, (ModelElement) col, (ModelElement) row)) {
				ret.add(COLUMN_TO_LINE_TXT);
			}
			
			if (mmm.getMExpert().canLink((MClass)d, (ModelElement) row, (ModelElement) col)) {
				ret.add(LINE_TO_COLUMN_TXT);
			}
		}

		// Size 3 means NONE plus both single directions were allowed, e.g. [none, column-to-line,
		// line-to-column], and only then is BOTH added.
		if (ret.size() == 3) {
			ret.add(BOTH_TXT);
		}

		return ret;
	}

	@Override
	public Class<?> getType(Object col, Object row, Object d) {
		return Image.class;
	}

	@Override
	public Object getVal(Object col, Object row, Object d) {
		try {
			// Cells whose row or column is not a model element get 0 instead of an image.
			if (!(col instanceof ModelElement) || !(row instanceof ModelElement)) {
				return 0;
			}

			// 1: row to column, 2: column to row, 3: both directions
			int ret = 0;
			// getLink treats its first argument as the link source, so this probe finds a
			// row-to-column link.
			ModelElement from = (ModelElement) row;
			ModelElement to = (ModelElement) col;
			if (getLink(from, to, (MClass) d) != null) {
				ret = 1;
			}

			// Trace: a link only from column to row gives 2; a link each way gives 1, then 3.
			if (getLink(to, from, (MClass) d) != null) {
				if (ret == 0) {
					ret = 2;
				} else {
					ret = 3;
				}
			}

			return getMapping(ret);
		} catch (Exception e) {
			return getMapping(0);
		}
	}

	/**
	 * Maps the direction code from getVal to an icon: 1 is row-to-column, 2 column-to-row, 3 both;
	 * anything else, including non-Integer input, yields NONE.
	 */
	private Image getMapping(Object value) {
		if (value instanceof Integer) {
			switch ((Integer) value) {
			case 1:
				return LINE_TO_COLUMN;
			case 2:
				return COLUMN_TO_LINE;
			case 3:
				return BOTH;
			}
		}

		return NONE;
	}

	/**
	 * Dispatches on the metaclass qualified name; the first argument is the source side of the
	 * searched link and the second the target.
	 */
	private MObject getLink(ModelElement col, ModelElement row, MClass d) {
		if (d.getQualifiedName().equals("Standard.Association")) {
			System.out.println(col.getName() + "-" + row.getName() + " [" + d.getName() + "]");
			return getAssociationLink(col, row, d);
		}

		if (d.getQualifiedName().equals("Standard.Connector")) {
			return getConnnectorLink(col, row, d);
		}

		if (d.getQualifiedName().equals("Standard.Link")) {
			return getLinkLink(col, row, d);
		}

		if (d.getQualifiedName().equals("Archimate.Access")){
			return getAccessLink(col, row, d);
		}

		// Metaclasses without a dedicated lookup, including flows, use the generic metamodel walk.
		return getDefaultLink(col, row, d);
	}

	/**
	 * Returns the first link of exactly metaclass d held by col whose every source role contains
	 * col and every target role contains row, or null; a pair the expert cannot link in either
	 * direction is never searched.
	 */
	private MObject getDefaultLink(ModelElement col, ModelElement row, MClass d) {
		if (col.getMClass().getMetamodel().getMExpert().canLink(d, col, row)
				|| col.getMClass().getMetamodel().getMExpert().canLink(d, row, col)) {
			// Only dependencies of col's metaclass whose target type is a base of d can hold
			// instances of d.
			for (MDependency deps : col.getMClass().getDependencies(true)) {
				if (d.hasBase(deps.getTarget())) {
					for (MObject linkObject : col.mGet(deps)) {
						// Exact metaclass equality, so instances of subclasses of d are not
						// matched.
						if (linkObject.getMClass().equals(d)) {
							boolean isLink = true;
							// isLink starts true and is cleared by any source or target role
							// missing its element; a candidate with no roles at all therefore
							// matches.
							for (MDependency d2 :linkObject.getMClass().getLinkMetaclassSources()) {
								if (!linkObject.mGet(d2).contains(col)) {
									isLink = false;
								}
							}
							for (MDependency d2 :linkObject.getMClass().getLinkMetaclassTargets()) {
								if (!linkObject.mGet(d2).contains(row)) {
									isLink = false;
								}
							}
							if (isLink){
								return linkObject;
							}
						}
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * A col-to-row Access counts only with WRITE or READWRITE mode. Only when no col-to-row Access
	 * exists is a row-to-col one checked, and it counts only with READ or READWRITE. So a
	 * col-to-row READ access makes this return null without looking the other way.
	 */
	private MObject getAccessLink(ModelElement col, ModelElement row, MClass d) {
		Access link = (Access)getDefaultLink(col, row, d);
		if (link != null) {
			if (link.getMode().equals(AccessMode.WRITE) || link.getMode().equals(AccessMode.READWRITE)){
				return link;
			}
		}
		else {
			link = (Access)getDefaultLink(row, col, d);
			if (link != null){
				if (link.getMode().equals(AccessMode.READ) || link.getMode().equals(AccessMode.READWRITE)){
					return link;
				}
			}
		}
		
		return null;
	}

	/**
	 * Searches col's owned link ends for one targeting row; ends whose link is a Connector are
	 * skipped, so those are reported only under the Connector metaclass.
	 */
	private MObject getLinkLink(ModelElement col, ModelElement row, MClass d) {
		if ((col instanceof Instance) && (row instanceof Instance)) {
			for (LinkEnd end : ((Instance) col).getOwnedEnd()) {
				if ((end.getTarget() != null) && end.getTarget().equals(row) && !(end.getLink() instanceof Connector)) {
					return end.getLink();
				}
			}
		}

		return null;
	}

	/**
	 * Same search as getLinkLink, restricted to connector ends of bindable instances, returning
	 * the link of the first end that targets row.
	 */
	private MObject getConnnectorLink(ModelElement col, ModelElement row, MClass d) {
		if ((col instanceof BindableInstance) && (row instanceof BindableInstance)) {
			for (ConnectorEnd end : ((BindableInstance) col).getOwnedEnd(ConnectorEnd.class)) {
				if ((end.getTarget() != null) && end.getTarget().equals(row)) {
					return end.getLink();
				}
			}
		}

		return null;
	}

	/**
	 * Finds the association of the first end owned by classifier col whose target is row; d is not
	 * consulted, so composition and aggregation share this lookup.
	 */
	private MObject getAssociationLink(ModelElement col, ModelElement row, MClass d) {
		if ((col instanceof Classifier) && (row instanceof Classifier)) {
			for (AssociationEnd end : ((Classifier) col).getOwnedEnd()) {
				if ((end.getTarget() != null) && end.getTarget().equals(row)) {
					return end.getAssociation();
				}
			}
		}

		return null;
	}

	@Override
	public boolean isEditable(Object col, Object row, Object value) {
		// The value parameter carries the link metaclass, not the cell value.
		MMetamodel mmm;
		if (col instanceof ModelElement && row instanceof ModelElement) {
			mmm = ((ModelElement) col).getMClass().getMetamodel();

			if (mmm.getMExpert().canLink((MClass) value, (ModelElement) col, (ModelElement) row)
					|| mmm.getMExpert().canLink((MClass) value, (ModelElement) row, (ModelElement) col)) {

				// Editing is refused when the column element cannot be modified, even if the row
				// side could be.
				if (!((ModelElement) col).isModifiable()) {
					return false;
				}

				if (((MClass) value).getQualifiedName().equals("Standard.InformationFlow")
						|| ((MClass) value).getQualifiedName().equals("Standard.DataFlow")) {
					// Flows are owned by the nearest enclosing namespace
					MObject owner = (MObject) col;
					// Walks composition owners up from col; if none is a namespace, or the one
					// found cannot be modified, the cell is not editable.
					while ((owner != null) && !(owner instanceof NameSpace)) {
						owner = owner.getCompositionOwner();
					}

					if ((owner != null) && owner.isModifiable()) {
						return true;
					}

					return false;
				}

				return true;
			}
		}

		return false;
	}

	@Override
	public void setVal(Object col, Object row, Object d, Object v) {
		// Only string values are handled; any other value leaves the model unchanged.
		if (col instanceof ModelElement && row instanceof ModelElement && v instanceof String) {
			MClass mclass = (MClass) d;
			// Composition and aggregation are routed to the association handler, which looks up
			// and creates plain associations.
			if (mclass.getQualifiedName().equals("Standard.Association")
					|| mclass.getQualifiedName().equals("Standard.Composition")
					|| mclass.getQualifiedName().equals("Standard.Agregation")) {
				updateAssociationLink(col, row, d, v);
			} else if (mclass.getQualifiedName().equals("Standard.Connector")) {
				updateConnnectorLink(col, row, d, v);
			} else if (mclass.getQualifiedName().equals("Standard.Link")) {
				updateLinkLink(col, row, d, v);
			} else if (mclass.getQualifiedName().equals("Archimate.Access")){
				updateAccessLink(col, row, d, v);
			} else {
				// Runs for every metaclass not handled just above.
				updateLink(col, row, d, v);
			}
		}
	}

	/**
	 * Applies a chosen label with the generic lookup: link is the col-to-row link and link2 the
	 * row-to-col one. Each branch creates only what is missing and deletes the opposite direction;
	 * e.g. LINE_TO_COLUMN with both links present deletes link and keeps link2. Any other string,
	 * including NONE, deletes both.
	 */
	private void updateLink(Object col, Object row, Object d, Object v) {
		MObject link = getLink((ModelElement) col, (ModelElement) row, (MClass) d);
		MObject link2 = getLink((ModelElement) row, (ModelElement) col, (MClass) d);
		if (v.equals(LINE_TO_COLUMN_TXT)) {
			if (link != null) {
				deleteLink(link);
			}
			if (link2 == null) {
				createLink((ModelElement) row, (ModelElement) col, (MClass) d);
			}
		} else if (v.equals(COLUMN_TO_LINE_TXT)) {
			if (link == null) {
				createLink((ModelElement) col, (ModelElement) row, (MClass) d);
			}
			if (link2 != null) {
				deleteLink(link2);
			}
		} else if (v.equals(BOTH_TXT)) {
			if (link == null) {
				createLink((ModelElement) col, (ModelElement) row, (MClass) d);
			}
			if (link2 == null) {
				createLink((ModelElement) row, (ModelElement) col, (MClass) d);
			}
		} else {
			if (link != null) {
				deleteLink(link);
			}
			if (link2 != null) {
				deleteLink(link2);
			}
		}
	}

	/**
	 * An instance link is one element with two ends, so direction is expressed by end
	 * navigability; assoc is whichever link was found, with the col-to-row probe taking
	 * precedence.
	 */
	private void updateLinkLink(Object col, Object row, Object d, Object v) {
		Link link = (Link) getLinkLink((ModelElement) col, (ModelElement) row, (MClass) d);
		Link link2 = (Link) getLinkLink((ModelElement) row, (ModelElement) col, (MClass) d);

		Link assoc = link != null ? link : link2;

		IStandardModelFactory am = MTools.get((MObject) col).getModelFactory(IStandardModelFactory.class);
		// The end owned by row becomes navigable and the end owned by col does not; a missing link
		// is created from row to col.
		if (v.equals(LINE_TO_COLUMN_TXT)) {
			if (assoc != null) {
				for (LinkEnd end : assoc.getLinkEnd()) {
					if (end.getOwner().equals(col)) {
						end.setNavigable(false);
					}

					if (end.getOwner().equals(row)) {
						end.setNavigable(true);
					}
				}
			} else {
				am.createLink((Instance) row, (Instance) col, "Link");
			}

		} else if (v.equals(COLUMN_TO_LINE_TXT)) {
			if (assoc != null) {
				for (LinkEnd end : assoc.getLinkEnd()) {
					if (end.getOwner().equals(col)) {
						end.setNavigable(true);
					}

					if (end.getOwner().equals(row)) {
						end.setNavigable(false);
					}
				}
			} else {
				am.createLink((Instance) col, (Instance) row, "Link");
			}
		} else if (v.equals(BOTH_TXT)) {
			// For BOTH, a missing link is created from row to col, then every end is made
			// navigable.
			if (assoc == null) {
				assoc = am.createLink((Instance) row, (Instance) col, "Link");
			}

			for (LinkEnd end : assoc.getLinkEnd()) {
				if (!end.isNavigable()) {
					end.setNavigable(true);
				}
			}
		} else {
			// Ends are deleted before the link itself.
			if (assoc != null) {
				for (LinkEnd end : assoc.getLinkEnd()) {
					end.delete();
				}
				assoc.delete();
			}
		}
	}

	/**
	 * Mirrors updateLinkLink for connectors between bindable instances, except that BOTH creates a
	 * missing connector from col to row.
	 */
	private void updateConnnectorLink(Object col, Object row, Object d, Object v) {
		Connector link = (Connector) getConnnectorLink((ModelElement) col, (ModelElement) row, (MClass) d);
		Connector link2 = (Connector) getConnnectorLink((ModelElement) row, (ModelElement) col, (MClass) d);

		Connector assoc = link != null ? link : link2;

		IStandardModelFactory am = MTools.get((MObject) col).getModelFactory(IStandardModelFactory.class);
		if (v.equals(LINE_TO_COLUMN_TXT)) {
			if (assoc != null) {
				for (LinkEnd end : assoc.getLinkEnd()) {
					if (end.getOwner().equals(col)) {
						end.setNavigable(false);
					}

					if (end.getOwner().equals(row)) {
						end.setNavigable(true);
					}
				}
			} else {
				am.createConnector((BindableInstance) row, (BindableInstance) col, "Connector");
			}

		} else if (v.equals(COLUMN_TO_LINE_TXT)) {
			if (assoc != null) {
				for (LinkEnd end : assoc.getLinkEnd()) {
					if (end.getOwner().equals(col)) {
						end.setNavigable(true);
					}

					if (end.getOwner().equals(row)) {
						end.setNavigable(false);
					}
				}
			} else {
				am.createConnector((BindableInstance) col, (BindableInstance) row, "Connector");
			}
		} else if (v.equals(BOTH_TXT)) {
			if (assoc == null) {
				assoc = am.createConnector((BindableInstance) col, (BindableInstance) row, "Connector");
			}

			for (LinkEnd end : assoc.getLinkEnd()) {
				if (!end.isNavigable()) {
					end.setNavigable(true);
				}
			}
		} else {
			if (assoc != null) {
				for (LinkEnd end : assoc.getLinkEnd()) {
					end.delete();
				}
				assoc.delete();
			}
		}
	}

	/**
	 * Same navigability scheme for associations between classifiers; a new one is named
	 * Association, and BOTH creates it from col to row.
	 */
	private void updateAssociationLink(Object col, Object row, Object d, Object v) {
		Association link = (Association) getAssociationLink((ModelElement) col, (ModelElement) row, (MClass) d);
		Association link2 = (Association) getAssociationLink((ModelElement) row, (ModelElement) col, (MClass) d);

		Association assoc = link != null ? link : link2;

		IStandardModelFactory am = MTools.get((MObject) col).getModelFactory(IStandardModelFactory.class);
		if (v.equals(LINE_TO_COLUMN_TXT)) {
			if (assoc != null) {
				for (AssociationEnd end : assoc.getEnd()) {
					if (end.getOwner().equals(col)) {
						end.setNavigable(false);
					}

					if (end.getOwner().equals(row)) {
						end.setNavigable(true);
					}
				}
			} else {
				am.createAssociation((Classifier) row, (Classifier) col, "Association");
			}

		} else if (v.equals(COLUMN_TO_LINE_TXT)) {
			if (assoc != null) {
				for (AssociationEnd end : assoc.getEnd()) {
					if (end.getOwner().equals(col)) {
						end.setNavigable(true);
					}

					if (end.getOwner().equals(row)) {
						end.setNavigable(false);
					}
				}
			} else {
				am.createAssociation((Classifier) col, (Classifier) row, "Association");
			}
		} else if (v.equals(BOTH_TXT)) {
			if (assoc == null) {
				assoc = am.createAssociation((Classifier) col, (Classifier) row, "Association");
			}

			for (AssociationEnd end : assoc.getEnd()) {
				if (!end.isNavigable()) {
					end.setNavigable(true);
				}
			}
		} else {
			if (assoc != null) {
				for (AssociationEnd end : assoc.getEnd()) {
					end.delete();
				}
				assoc.delete();
			}
		}

	}
	
	/**
	 * A new Access always goes from col to row, with READ for LINE_TO_COLUMN, WRITE for
	 * COLUMN_TO_LINE and READWRITE for BOTH. An existing Access only has its mode changed, to WRITE,
	 * READ or READWRITE.
	 */
	private void updateAccessLink(Object col, Object row, Object d, Object v){
		// Both probes go through the mode filter of getAccessLink; access is the col-to-row match
		// if there is one, otherwise the row-to-col one.
		Access link = (Access) getAccessLink((ModelElement) col, (ModelElement) row, (MClass) d);
		Access link2 = (Access) getAccessLink((ModelElement) row, (ModelElement) col, (MClass) d);

		Access access = link != null ? link : link2;

		IArchimateModelFactory am = MTools.get((MObject) col).getModelFactory(IArchimateModelFactory.class);
		if (v.equals(LINE_TO_COLUMN_TXT)) {
			if (access != null) {
				access.setMode(AccessMode.WRITE);
			} else {
				Access newAccess = am.createAccess();
				newAccess.setFrom((Concept)col);
				newAccess.setTo((Concept)row);
				newAccess.setMode(AccessMode.READ);
			}

		} else if (v.equals(COLUMN_TO_LINE_TXT)) {
			if (access != null) {
				access.setMode(AccessMode.READ);
			} else {
				Access newAccess = am.createAccess();
				newAccess.setFrom((Concept)col);
				newAccess.setTo((Concept)row);
				newAccess.setMode(AccessMode.WRITE);
			}
		} else if (v.equals(BOTH_TXT)) {
			if (access == null) {
				Access newAccess = am.createAccess();
				newAccess.setFrom((Concept)col);
				newAccess.setTo((Concept)row);
				newAccess.setMode(AccessMode.READWRITE);
			} else {
				access.setMode(AccessMode.READWRITE);
			}

		} else {
			// Any other string, including NONE, deletes the access that was found.
			if (access != null) {
				access.delete();
			}
		}
	}

	/**
	 * Creates an element of metaclass d through the standard factory and places flows in a
	 * namespace. It then names the element uniquely and puts col in every source role and row in
	 * every target role.
	 */
	private void createLink(ModelElement col, ModelElement row, MClass d) {
		IStandardModelFactory am = MTools.get(col).getModelFactory(IStandardModelFactory.class);
		MObject element = am.createElement(d);
		if (element instanceof InformationFlow) {
			MObject owner = col;
			while ((owner != null) && !(owner instanceof NameSpace)) {
				owner = owner.getCompositionOwner();
			}

			// This owner is replaced below when col or row is a suitable namespace.
			if (owner != null) {
				((InformationFlow) element).setOwner((NameSpace) owner);
			}

			// Prefers col as owner when it is a modifiable namespace, otherwise row when it is a
			// namespace; e.g. a read-only namespace col and a namespace row give ownership to row.
			if ((col.getStatus().isModifiable() && (col instanceof NameSpace)) || (row instanceof NameSpace)) {
				((InformationFlow) element).setOwner(col.getStatus().isModifiable()
						&& (col instanceof NameSpace) ? (NameSpace) col : (NameSpace) row);
			}
		}

		else if (element instanceof DataFlow) {
			// Data flows keep the nearest namespace enclosing col, with no override from col or
			// row.
			MObject owner = col;
			while ((owner != null) && !(owner instanceof NameSpace)) {
				owner = owner.getCompositionOwner();
			}

			if (owner != null) {
				((DataFlow) element).setOwner((NameSpace) owner);
			}
		}

		MTools mTools = MTools.get(col);
		IElementNamer namer = mTools.getNamer();
		// The namer from the same model tools derives a name not yet used for the new element.
		element.setName(namer.getUniqueName(element));
		for (MDependency d1 : element.getMClass().getLinkMetaclassSources()) {
			element.mGet(d1).add(col);
		}

		for (MDependency d2 : element.getMClass().getLinkMetaclassTargets()) {
			element.mGet(d2).add(row);
		}
	}

	/**
	 * Single deletion point used by updateLink for the generic metaclasses.
	 */
	private void deleteLink(MObject link) {
		link.delete();
	}

	/**
	 * Reports that rows and columns may be swapped for this accessor.
	 */
	@Override
	public boolean isLineColumnSwitchSupported() {
		return true;
	}
}
