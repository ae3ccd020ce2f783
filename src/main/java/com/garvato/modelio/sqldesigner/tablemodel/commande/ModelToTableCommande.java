package com.garvato.modelio.sqldesigner.tablemodel.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Identifier;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentAttribute;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProperty;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Role;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the table model of the selected data model (RootDataModel package) beside it: a Table an
 * entity, a PrimaryKey column an identifier and a DataBaseAttribute column any other persistent
 * attribute, typed after the attribute type, and ForeignKey columns a navigable single-valued role,
 * linked to the primary key of the table of the opposite entity.
 */
public class ModelToTableCommande extends DefaultMdacContextualCommand {

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return selectedElements.size() == 1 && selectedElements.get(0) instanceof IPackage
				&& ((IPackage) selectedElements.get(0)).isStereotyped("RootDataModel");
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		transform(PersistentProfileLoader.loadRootDataModel((IPackage) selectedElements.get(0), true), mdac.getModelingSession());
	}

	/**
	 * @return the table model, null if it could not be built
	 */
	public static DataBase transform(RootDataModel dataModel, IModelingSession session) {
		ITransaction transaction = session.createTransaction("ModelToTable");
		try {
			IPackage database = session.getModel().createPackage(dataModel.getName(),
					(INameSpace) dataModel.getElement().getOwner(), DataBase.DATABASE);
			database.putTagValue(DataBase.TAG_SQLTYPE, SQLTYPE.MySQL.name());
			Map<IClass, IClass> tables = new HashMap<IClass, IClass>();
			for (Entity entity : dataModel.getEntity()) {
				IClass table = session.getModel().createClass(entity.getName(), database);
				table.addStereotype(DataBase.TABLE);
				tables.put(entity.getElement(), table);
				for (Identifier identifier : entity.getIdentifier()) {
					addColumn(session, table, identifier, DataBase.PRIMARYKEY);
				}
				for (PersistentAttribute attribute : entity.getPersistentAttribute()) {
					addColumn(session, table, attribute, DataBase.DATABASEATTRIBUTE);
				}
			}
			// The keys once every table has its primary key.
			for (Entity entity : dataModel.getEntity()) {
				for (Role role : entity.getRole()) {
					addForeignKey(session, tables.get(entity.getElement()), role, tables);
				}
			}
			session.commit(transaction);
			return new DataBase(database);
		} catch (Exception e) {
			session.rollback(transaction);
			e.printStackTrace();
			return null;
		}
	}

	private static void addColumn(IModelingSession session, IClass table, PersistentProperty property, String stereotype)
			throws Exception {
		IAttribute column = session.getModel().createAttribute(property.getName(), null, table);
		column.addStereotype(stereotype);
		String type = getSQLType(property.getType());
		column.putTagValue(DataBase.TAG_TYPE, type);
		if (type.equals("VARCHAR")) {
			column.putTagValue(DataBase.TAG_LENGTH, "255");
		}
	}

	/**
	 * A navigable single-valued role toward an entity of the data model: one ForeignKey column a
	 * primary key column of the opposite table, of its type, linked to it by a ForeignKeyLink. The
	 * column is named after the role's persistent name, else the role's name, followed by the key
	 * column's name when the key has several columns; the link after the role's foreign-key tag.
	 * A role whose lower bound is 1 gives NOT NULL columns.
	 */
	private static void addForeignKey(IModelingSession session, IClass table, Role role, Map<IClass, IClass> tables)
			throws Exception {
		Entity opposite = role.getOpositeEntity();
		if (!role.getElement().isNavigable() || role.isMany() || opposite == null || !tables.containsKey(opposite.getElement())) {
			return;
		}
		List<IAttribute> keys = new ArrayList<IAttribute>();
		for (IAttribute column : DataBase.getColumns(tables.get(opposite.getElement()))) {
			if (DataBase.isPrimaryKey(column)) {
				keys.add(column);
			}
		}
		String name = role.getPersistentName().equals("") ? role.getName() : role.getPersistentName();
		for (IAttribute key : keys) {
			IAttribute column = session.getModel().createAttribute(keys.size() == 1 ? name : name + "_" + key.getName(), null, table);
			column.addStereotype(DataBase.FOREIGNKEY);
			for (String tag : new String[] { DataBase.TAG_TYPE, DataBase.TAG_LENGTH, DataBase.TAG_PRECISION, DataBase.TAG_SCALE }) {
				if (key.getTagValue(tag) != null) {
					column.putTagValue(tag, key.getTagValue(tag));
				}
			}
			if (role.getElement().getMultiplicityMin().equals("1")) {
				column.putTagValue(DataBase.TAG_NOTNULL, "true");
			}
			IDependency link = session.getModel().createDependency(column, key, DataBase.FOREIGNKEYLINK);
			link.setName(role.getForeignKey());
		}
	}

	/**
	 * The SQL type of a Hibernate or model type; VARCHAR when unknown.
	 */
	public static String getSQLType(String type) {
		String lower = type.toLowerCase();
		if (lower.equals("integer") || lower.equals("int")) {
			return "INTEGER";
		} else if (lower.equals("long")) {
			return "BIGINT";
		} else if (lower.equals("short") || lower.equals("byte")) {
			return "SMALLINT";
		} else if (lower.equals("boolean")) {
			return "BOOLEAN";
		} else if (lower.equals("float") || lower.equals("double")) {
			return "DOUBLE";
		} else if (lower.equals("big_decimal")) {
			return "DECIMAL";
		} else if (lower.equals("date")) {
			return "DATE";
		} else if (lower.equals("timestamp")) {
			return "TIMESTAMP";
		}
		return "VARCHAR";
	}
}
