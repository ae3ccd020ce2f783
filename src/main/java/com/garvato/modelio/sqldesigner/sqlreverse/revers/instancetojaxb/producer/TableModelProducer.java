/*
 * Turns the callbacks of an introspector into model elements. productDataBase creates the
 * stereotyped package under the owner, productTable creates a class in it, and productColumn adds
 * an attribute carrying type, size, default and flags as tags. The constraint methods then
 * restereotype or tag columns they find again by table and column name. The tables map, filled by
 * productTable, is the only link from names to model classes, so a table must come before its
 * columns and constraints, and productDataBase must come before any table.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer;

import com.modelio.module.xmlreverse.model.JaxbClass;
import com.modelio.module.xmlreverse.model.JaxbModel;
import com.modelio.module.xmlreverse.model.JaxbPackage;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.ForeignKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.IndexConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.PrimaryKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.UniqueConstraint;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the table model of a reverse in the open model, under the given owner, and records the
 * reversed packages and classes in the Jaxb model. Must run inside a transaction.
 */
public class TableModelProducer implements IJaxbProducer {
	private IModelingSession session;

	private INameSpace owner;

	/**
	 * Set by productDataBase; every later table is created inside this package.
	 */
	private IPackage database = null;

	/**
	 * Model classes by table name; a second table with the same name replaces the first here.
	 */
	private Map<String, IClass> tables = new HashMap<String, IClass>();

	public TableModelProducer(IModelingSession session, INameSpace owner) {
		this.session = session;
		this.owner = owner;
	}

	/**
	 * @return the DataBase package built by the last productDataBase, null before
	 */
	public IPackage getDataBase() {
		return this.database;
	}

	@Override
	public JaxbPackage productDataBase(String name, SQLTYPE type, JaxbModel model) {
		try {
			// Missing stereotype or tag definitions are rethrown as IllegalStateException so they
			// pass up as runtime errors.
			this.database = model().createPackage(name, this.owner, DataBase.DATABASE);
			this.database.putTagValue(DataBase.TAG_SQLTYPE, type.name());
		} catch (StereotypeNotFoundException | TagTypeNotFoundException e) {
			throw new IllegalStateException(e);
		}
		JaxbPackage jaxbPackage = new JaxbPackage();
		jaxbPackage.setName(name);
		jaxbPackage.setStereotype(DataBase.DATABASE);
		// The Jaxb package is added to the top level of the Jaxb model, next to the model package
		// it mirrors.
		model.getPackageOrClass().add(jaxbPackage);
		return jaxbPackage;
	}

	@Override
	public JaxbClass productTable(String name, String comment, JaxbPackage database) {
		// Created in the package of the last productDataBase call.
		IClass table = model().createClass(name, this.database);
		stereotype(table, DataBase.TABLE);
		tag(table, DataBase.TAG_COMMENT, comment);
		// Registered by name so that columns and constraints can find this class.
		this.tables.put(name, table);

		JaxbClass jaxbClass = new JaxbClass();
		jaxbClass.setName(name);
		jaxbClass.setStereotype(DataBase.TABLE);
		jaxbClass.setComment(comment);
		database.getPackageOrClass().add(jaxbClass);
		return jaxbClass;
	}

	@Override
	public void productColumn(String name, String type, String length, String precision, String scale,
			String defaultValue, boolean isAutoincrement, boolean isNullable, boolean isCheck, String comment,
			JaxbClass table) {
		// The class is found by the Jaxb table's name, so the JaxbClass must have come from
		// productTable of this producer; the attribute gets no UML type.
		IAttribute column = model().createAttribute(name, null, this.tables.get(table.getName()));
		stereotype(column, DataBase.DATABASEATTRIBUTE);
		tag(column, DataBase.TAG_TYPE, type);
		tag(column, DataBase.TAG_LENGTH, length);
		tag(column, DataBase.TAG_PRECISION, precision);
		tag(column, DataBase.TAG_SCALE, scale);
		tag(column, DataBase.TAG_DEFAULT, defaultValue);
		// Stored as the inverse of isNullable, as "true" or "false"; the SQL generator writes NOT
		// NULL only for "true".
		tag(column, DataBase.TAG_NOTNULL, Boolean.toString(!isNullable));
		tag(column, DataBase.TAG_AUTOINCREMENT, Boolean.toString(isAutoincrement));
		tag(column, DataBase.TAG_COMMENT, comment);
	}

	@Override
	public void productPrimarykey(List<PrimaryKeyConstraint> constraints) {
		// A composite key arrives as one row per column, and each column is restereotyped on its
		// own.
		for (PrimaryKeyConstraint constraint : constraints) {
			IAttribute column = getColumn(constraint.getTableName(), constraint.getColumnName());
			// Rows naming a table or column that was not reversed are skipped.
			if (column != null) {
				restereotype(column, DataBase.PRIMARYKEY);
			}
		}
	}

	@Override
	public void productForeignKey(List<ForeignKeyConstraint> constraints) {
		for (ForeignKeyConstraint constraint : constraints) {
			IAttribute fkColumn = getColumn(constraint.getFkTableName(), constraint.getFkColumnName());
			IAttribute pkColumn = getColumn(constraint.getPkTableName(), constraint.getPkColumnName());
			// A key to a table outside the reverse has nothing to link to.
			if (fkColumn == null || pkColumn == null) {
				continue;
			}
			String link;
			// Primary keys must already be applied: a key column that is also a foreign key
			// becomes a foreign primary key and gets the matching link stereotype.
			if (DataBase.isPrimaryKey(fkColumn)) {
				restereotype(fkColumn, DataBase.FOREIGNPRIMARYKEY);
				link = DataBase.FOREIGNPRIMARYKEYLINK;
			} else {
				restereotype(fkColumn, DataBase.FOREIGNKEY);
				link = DataBase.FOREIGNKEYLINK;
			}
			try {
				// The dependency runs from the referencing column to the referenced one and takes
				// the constraint name, so the SQL generator groups the pairs of a composite key
				// under that name.
				model().createDependency(fkColumn, pkColumn, link).setName(constraint.getConstraintName());
			} catch (StereotypeNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Override
	public void productIndex(List<IndexConstraint> constraints) {
		for (IndexConstraint constraint : constraints) {
			IAttribute column = getColumn(constraint.getTableName(), constraint.getColumnName());
			if (column != null) {
				// Only the index name is kept, not its uniqueness, so the columns of one index
				// share one tag value.
				tag(column, DataBase.TAG_INDEX, constraint.getIndexName());
			}
		}
	}

	@Override
	public void productUniqueConstraint(List<UniqueConstraint> constraints) {
		for (UniqueConstraint constraint : constraints) {
			IAttribute column = getColumn(constraint.getTableName(), constraint.getColumnName());
			if (column != null) {
				// Columns of one unique constraint share its name, which the SQL generator turns
				// back into one multi-column UNIQUE.
				tag(column, DataBase.TAG_UNIQUE, constraint.getConstraintName());
			}
		}
	}

	private IUmlModel model() {
		return this.session.getModel();
	}

	/**
	 * Linear search of the table's attributes by exact, case-sensitive name; returns null when the
	 * table or the column is unknown.
	 */
	private IAttribute getColumn(String tableName, String columnName) {
		IClass table = this.tables.get(tableName);
		if (table != null) {
			for (IAttribute attribute : table.getPart(IAttribute.class)) {
				if (attribute.getName().equals(columnName)) {
					return attribute;
				}
			}
		}
		return null;
	}

	private static void stereotype(IModelElement element, String stereotype) {
		try {
			element.addStereotype(stereotype);
		} catch (StereotypeNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Replaces the column stereotype of a column.
	 */
	private static void restereotype(IAttribute column, String stereotype) {
		try {
			// Removing all four column stereotypes first leaves the column with only the new one,
			// as when a plain column becomes PRIMARYKEY and later FOREIGNPRIMARYKEY.
			for (String old : new String[] { DataBase.DATABASEATTRIBUTE, DataBase.PRIMARYKEY, DataBase.FOREIGNKEY,
					DataBase.FOREIGNPRIMARYKEY }) {
				if (column.isStereotyped(old)) {
					column.removeStereotype(old);
				}
			}
			column.addStereotype(stereotype);
		} catch (StereotypeNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Null values are not tagged.
	 */
	private static void tag(IModelElement element, String tag, String value) {
		if (value != null) {
			try {
				// Empty strings are still tagged; only null is skipped.
				element.putTagValue(tag, value);
			} catch (TagTypeNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
