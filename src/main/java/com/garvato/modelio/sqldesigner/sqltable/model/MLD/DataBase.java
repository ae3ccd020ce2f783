package com.garvato.modelio.sqldesigner.sqltable.model.MLD;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.util.ArrayList;
import java.util.List;

/**
 * A table model: a package stereotyped "DataBase" holding classes stereotyped "Table", whose
 * attributes are the columns (DataBaseAttribute, PrimaryKey, ForeignKey, ForeignPrimaryKey).
 * Column details are tagged values; a foreign key column depends on the column it references
 * through a ForeignKeyLink (or ForeignPrimaryKeyLink) dependency.
 */
public class DataBase {
	public static final String DATABASE = "DataBase";
	public static final String TABLE = "Table";
	public static final String DATABASEATTRIBUTE = "DataBaseAttribute";
	public static final String PRIMARYKEY = "PrimaryKey";
	public static final String FOREIGNKEY = "ForeignKey";
	public static final String FOREIGNPRIMARYKEY = "ForeignPrimaryKey";
	public static final String FOREIGNKEYLINK = "ForeignKeyLink";
	public static final String FOREIGNPRIMARYKEYLINK = "ForeignPrimaryKeyLink";

	/** Tag of the DataBase package: the SQLTYPE name. */
	public static final String TAG_SQLTYPE = "SQLType";
	/** Tags of the tables and columns. */
	public static final String TAG_COMMENT = "SQLComment";
	public static final String TAG_TYPE = "SQLColumnType";
	public static final String TAG_LENGTH = "SQLLength";
	public static final String TAG_PRECISION = "SQLPrecision";
	public static final String TAG_SCALE = "SQLScale";
	public static final String TAG_DEFAULT = "SQLDefault";
	public static final String TAG_NOTNULL = "SQLNotNull";
	public static final String TAG_AUTOINCREMENT = "SQLAutoIncrement";
	public static final String TAG_UNIQUE = "SQLUnique";
	public static final String TAG_INDEX = "SQLIndex";

	private IPackage element;

	public DataBase(IPackage element) {
		this.element = element;
	}

	public IPackage getElement() {
		return this.element;
	}

	public String getName() {
		return this.element.getName();
	}

	/**
	 * @return the dialect tagged on the package, null if none
	 */
	public SQLTYPE getSQLType() {
		return SQLTYPE.getType(this.element.getTagValue(TAG_SQLTYPE));
	}

	/**
	 * @return the classes stereotyped "Table" directly owned by the package, in model order
	 */
	public List<IClass> getTables() {
		List<IClass> tables = new ArrayList<IClass>();
		for (IModelElement owned : this.element.getOwnedElement()) {
			if (owned instanceof IClass && owned.isStereotyped(TABLE)) {
				tables.add((IClass) owned);
			}
		}
		return tables;
	}

	/**
	 * @return the columns of a table: its attributes with one of the column stereotypes
	 */
	public static List<IAttribute> getColumns(IClass table) {
		List<IAttribute> columns = new ArrayList<IAttribute>();
		for (IAttribute attribute : table.getPart(IAttribute.class)) {
			if (isColumn(attribute)) {
				columns.add(attribute);
			}
		}
		return columns;
	}

	public static boolean isColumn(IModelElement element) {
		return element.isStereotyped(DATABASEATTRIBUTE) || isPrimaryKey(element) || isForeignKey(element);
	}

	public static boolean isPrimaryKey(IModelElement element) {
		return element.isStereotyped(PRIMARYKEY) || element.isStereotyped(FOREIGNPRIMARYKEY);
	}

	public static boolean isForeignKey(IModelElement element) {
		return element.isStereotyped(FOREIGNKEY) || element.isStereotyped(FOREIGNPRIMARYKEY);
	}
}
