package com.garvato.modelio.sqldesigner.wizard;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUMLTypes;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.sqldesigner.sqlgenerator.commande.SQLGenerationCommande;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversCommande;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.MySQLIntrospector;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.tablemodel.commande.ModelToTableCommande;
import com.garvato.modelio.utils.types.SQLTYPE;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SQL designer jobs run by the wizards: SQL script reverse, table model check, table model to
 * data model transformation and SQL generation.
 */
public class SQLDesignerProxy {
	private static final AtomicInteger scripts = new AtomicInteger();

	private List<String> errors = new ArrayList<String>();

	/**
	 * Reverses an SQL script: the script is run in a private in-memory database of the dialect of
	 * the type, whose tables are then reversed into a DataBase package at the root of the model.
	 * 
	 * @return the table model, null if the script could not be run
	 */
	public DataBase reverseSQL(File sqlFile, SQLTYPE type, IModelingSession session, IMdac mdac) {
		// Named after the script, and numbered: two scripts of one name get two databases.
		String name = getDataBaseName(sqlFile);
		String url = "jdbc:h2:mem:" + name + "_" + scripts.incrementAndGet() + ";MODE=" + getMode(type);
		try (Connection connection = DriverManager.getConnection(url, "sa", "")) {
			try (Statement statement = connection.createStatement()) {
				statement.execute(new String(Files.readAllBytes(sqlFile.toPath()), StandardCharsets.UTF_8));
			}
			IPackage database = SQLReversCommande.reverse(new MySQLIntrospector(url, "sa", ""), "PUBLIC", session.getModel().getRoot(), session);
			if (database == null) {
				return null;
			}
			ITransaction transaction = session.createTransaction("SQLRevers");
			database.setName(name);
			session.commit(transaction);
			return new DataBase(database);
		} catch (SQLException | IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String getDataBaseName(File sqlFile) {
		String name = sqlFile.getName().replaceAll("\\.[^.]*$", "").replaceAll("[^A-Za-z0-9_]", "_");
		return name.isEmpty() ? "SQL" : name;
	}

	/**
	 * The compatibility mode of the in-memory database for a type.
	 */
	private static String getMode(SQLTYPE type) {
		if (type == SQLTYPE.Postgre) {
			return "PostgreSQL";
		} else if (type == SQLTYPE.DB2As400) {
			return "DB2";
		} else if (type == SQLTYPE.SQLServer) {
			return "MSSQLServer";
		}
		return "MySQL";
	}

	/**
	 * Checks the table model: it has tables, each table has columns and a primary key, and each
	 * foreign key column references a primary key column.
	 * 
	 * @param showReport print the errors found
	 * @return true if no error was found
	 */
	public boolean validateTableModel(DataBase database, boolean showReport) {
		this.errors.clear();
		if (database == null) {
			this.errors.add("No table model.");
		} else {
			if (database.getTables().isEmpty()) {
				this.errors.add(database.getName() + ": no table.");
			}
			for (IClass table : database.getTables()) {
				List<IAttribute> columns = DataBase.getColumns(table);
				if (columns.isEmpty()) {
					this.errors.add(table.getName() + ": no column.");
				}
				boolean hasKey = false;
				for (IAttribute column : columns) {
					hasKey |= DataBase.isPrimaryKey(column);
					if (DataBase.isForeignKey(column) && getReferencedColumn(column) == null) {
						this.errors.add(table.getName() + "." + column.getName() + ": foreign key without referenced primary key.");
					}
				}
				if (!columns.isEmpty() && !hasKey) {
					this.errors.add(table.getName() + ": no primary key.");
				}
			}
		}
		if (showReport) {
			for (String error : this.errors) {
				System.err.println(error);
			}
		}
		return this.errors.isEmpty();
	}

	/**
	 * @return the errors found by the last validateTableModel
	 */
	public List<String> getErrors() {
		return this.errors;
	}

	private static IAttribute getReferencedColumn(IAttribute column) {
		for (IDependency link : column.getDependsOnDependency()) {
			if ((link.isStereotyped(DataBase.FOREIGNKEYLINK) || link.isStereotyped(DataBase.FOREIGNPRIMARYKEYLINK))
					&& link.getDependsOn() instanceof IAttribute && DataBase.isPrimaryKey(link.getDependsOn())) {
				return (IAttribute) link.getDependsOn();
			}
		}
		return null;
	}

	/**
	 * Builds the data model of a table model beside it: a RootDataModel package of the same name,
	 * an Entity a table, an Identifier a primary key column, a Role a foreign key column that
	 * references a primary key, and a PersistentAttribute any other column, in one transaction.
	 * 
	 * @return the data model, null if it could not be built
	 */
	public RootDataModel transformTableToModel(DataBase database, IModelingSession session, IMdac mdac) {
		ITransaction transaction = session.createTransaction("TableToModel");
		try {
			IPackage root = session.getModel().createPackage(database.getName(), (INameSpace) database.getElement().getOwner(),
					"RootDataModel");
			Map<IClass, IClass> entities = new HashMap<IClass, IClass>();
			for (IClass table : database.getTables()) {
				IClass entity = session.getModel().createClass(table.getName(), root);
				entity.addStereotype("Entity");
				entities.put(table, entity);
			}
			for (IClass table : database.getTables()) {
				IClass entity = entities.get(table);
				for (IAttribute column : DataBase.getColumns(table)) {
					IAttribute referenced = getReferencedColumn(column);
					if (!DataBase.isPrimaryKey(column) && referenced != null && entities.containsKey(referenced.getOwner())) {
						addRole(session, entity, column, entities.get(referenced.getOwner()));
					} else {
						IAttribute property = session.getModel().createAttribute(column.getName(), getModelType(session, column), entity);
						property.addStereotype(DataBase.isPrimaryKey(column) ? "Identifier" : "PersistentAttribute");
					}
				}
			}
			session.commit(transaction);
			return PersistentProfileLoader.loadRootDataModel(root, false);
		} catch (Exception e) {
			session.rollback(transaction);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The predefined type that ModelToTableCommande maps back to the column's SQL type (its
	 * SQLColumnType tag), string when none does.
	 */
	private static IDataType getModelType(IModelingSession session, IAttribute column) {
		IUMLTypes types = session.getModel().getUmlTypes();
		for (IDataType type : new IDataType[] { types.getINTEGER(), types.getLONG(), types.getSHORT(), types.getBOOLEAN(),
				types.getDOUBLE(), types.getDATE() }) {
			if (ModelToTableCommande.getSQLType(type.getName()).equalsIgnoreCase(column.getTagValue(DataBase.TAG_TYPE))) {
				return type;
			}
		}
		return types.getSTRING();
	}

	/**
	 * A foreign key column as the role it stands for: a navigable single-valued Role of the entity
	 * toward the referenced entity, named after the column, which is its persistent name, with the
	 * key's name as its foreign-key tag; mandatory when the column is NOT NULL. The opposite end,
	 * not navigable, is many.
	 */
	private static void addRole(IModelingSession session, IClass entity, IAttribute column, IClass referenced) throws Exception {
		IAssociation association = session.getModel().createAssociation(entity, referenced, column.getName());
		for (IAssociationEnd end : association.getConnection()) {
			if (end.isNavigable()) {
				end.setMultiplicityMin("true".equals(column.getTagValue(DataBase.TAG_NOTNULL)) ? "1" : "0");
				end.setMultiplicityMax("1");
				end.addStereotype("Role");
				end.putTagValue("persisten.role.persistentName", column.getName());
				for (IDependency link : column.getDependsOnDependency()) {
					if (link.isStereotyped(DataBase.FOREIGNKEYLINK) && link.getName() != null && !link.getName().isEmpty()) {
						end.putTagValue("persisten.role.foreign-key", link.getName());
					}
				}
			} else {
				end.setMultiplicityMin("0");
				end.setMultiplicityMax("*");
			}
		}
	}

	/**
	 * Writes the SQL script of the table model.
	 */
	public void generateSQL(DataBase database, File file) {
		try {
			new SQLGenerationCommande().generate(database, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
