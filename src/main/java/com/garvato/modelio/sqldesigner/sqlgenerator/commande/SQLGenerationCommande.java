/*
 * isActiveFor enables the command on exactly one DataBase package. actionPerformed wraps that
 * package in a DataBase, resolves the output file and calls the file overload of generate, which
 * builds the text with the string overload and writes it as UTF-8. The string overload walks the
 * tables once and collects, for each table, its column lines, its key columns and named groups of
 * uniques, indexes and foreign keys. Table and index statements go straight into the script, while
 * ALTER TABLE statements gather in a second buffer that is appended last.
 */
package com.garvato.modelio.sqldesigner.sqlgenerator.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generates the SQL script creating the tables of a DataBase package: one CREATE TABLE a table
 * (columns, unique constraints and primary key) followed by its indexes, then the foreign keys.
 * The script is written to "&lt;name&gt;.sql" in the directory of the module parameter
 * SQLGenerationPath.
 */
public class SQLGenerationCommande extends DefaultMdacContextualCommand {
	public static final String GENERATION_PATH = "SQLGenerationPath";

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return selectedElements.size() == 1 && selectedElements.get(0) instanceof IPackage
				&& ((IPackage) selectedElements.get(0)).isStereotyped(DataBase.DATABASE);
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		DataBase database = new DataBase((IPackage) selectedElements.get(0));
		// A relative parameter value is resolved against the working directory of the process.
		File directory = new File(mdac.getConfiguration().getParameterValue(GENERATION_PATH));
		try {
			generate(database, new File(directory, database.getName() + ".sql"));
		} catch (IOException e) {
			// An I/O failure is printed to the error stream and shown to nobody.
			e.printStackTrace();
		}
	}

	/**
	 * Writes the script of the table model to the file, creating its directory.
	 */
	public void generate(DataBase database, File file) throws IOException {
		// getParentFile is null for a bare file name, which is then written in the working
		// directory.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// Files.write creates the file or truncates an existing one, so each run replaces the
		// previous script.
		Files.write(file.toPath(), generate(database).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * @return the script of the table model
	 */
	public String generate(DataBase database) {
		StringBuilder script = new StringBuilder();
		// Collects the foreign key statements of every table; it is appended after the last CREATE
		// TABLE, so each ALTER TABLE names tables already created.
		StringBuilder constraints = new StringBuilder();
		for (IClass table : database.getTables()) {
			List<String> lines = new ArrayList<String>();
			List<String> keys = new ArrayList<String>();
			// LinkedHashMaps keep groups in the order their first column was met, so the
			// constraints follow column order.
			Map<String, List<IAttribute[]>> foreignKeys = new LinkedHashMap<String, List<IAttribute[]>>();
			Map<String, List<String>> indexes = new LinkedHashMap<String, List<String>>();
			Map<String, List<String>> uniques = new LinkedHashMap<String, List<String>>();
			for (IAttribute column : DataBase.getColumns(table)) {
				// For example, a key column id typed INTEGER gives "    id INTEGER NOT NULL".
				lines.add("    " + column.getName() + " " + getColumnType(column) + getColumnOptions(column));
				if (DataBase.isPrimaryKey(column)) {
					keys.add(column.getName());
				}
				for (IDependency link : column.getDependsOnDependency()) {
					if (link.isStereotyped(DataBase.FOREIGNKEYLINK) || link.isStereotyped(DataBase.FOREIGNPRIMARYKEYLINK)) {
						// Unnamed links get a name per column, for example FK_Orders_customerId
						// for column customerId of table Orders. Links that share a name are
						// merged into one composite key.
						String name = link.getName() == null || link.getName().isEmpty() ? "FK_" + table.getName() + "_" + column.getName() : link.getName();
						// The pair holds the local column first and the referenced column second;
						// the statement loop below reads it in that order.
						add(foreignKeys, name, new IAttribute[] { column, (IAttribute) link.getDependsOn() });
					}
				}
				String unique = column.getTagValue(DataBase.TAG_UNIQUE);
				if (unique != null) {
					// Columns tagged with the same unique name form one multi-column constraint.
					add(uniques, unique, column.getName());
				}
				// A unique constraint brings its own index.
				String index = column.getTagValue(DataBase.TAG_INDEX);
				if (index != null && unique == null) {
					add(indexes, index, column.getName());
				}
			}
			for (Map.Entry<String, List<String>> unique : uniques.entrySet()) {
				// For example, tag UQ_mail on columns mail and domain gives "    CONSTRAINT
				// UQ_mail UNIQUE (mail, domain)".
				lines.add("    CONSTRAINT " + unique.getKey() + " UNIQUE (" + String.join(", ", unique.getValue()) + ")");
			}
			if (!keys.isEmpty()) {
				// Key columns appear in model order, and a table with no key column gets no clause
				// at all.
				lines.add("    PRIMARY KEY (" + String.join(", ", keys) + ")");
			}
			script.append("CREATE TABLE ").append(table.getName()).append(" (\n");
			// Joining with ",\n" leaves the last line without a trailing comma.
			script.append(String.join(",\n", lines)).append("\n);\n");
			// The indexes come before the foreign keys, which may then use them.
			for (Map.Entry<String, List<String>> index : indexes.entrySet()) {
				script.append("CREATE INDEX ").append(index.getKey()).append(" ON ").append(table.getName())
						.append(" (").append(String.join(", ", index.getValue())).append(");\n");
			}
			script.append("\n");

			for (Map.Entry<String, List<IAttribute[]>> foreignKey : foreignKeys.entrySet()) {
				List<String> columns = new ArrayList<String>();
				List<String> referenced = new ArrayList<String>();
				IModelElement referencedTable = null;
				for (IAttribute[] pair : foreignKey.getValue()) {
					columns.add(pair[0].getName());
					referenced.add(pair[1].getName());
					// The referenced table is the owner of the last pair's referenced column.
					referencedTable = pair[1].getOwner();
				}
				// For example, group FK_Orders_customerId holding (customerId, Customers.id) gives
				// "ALTER TABLE Orders ADD CONSTRAINT FK_Orders_customerId FOREIGN KEY (customerId)
				// REFERENCES Customers (id);".
				constraints.append("ALTER TABLE ").append(table.getName()).append(" ADD CONSTRAINT ").append(foreignKey.getKey())
						.append(" FOREIGN KEY (").append(String.join(", ", columns)).append(") REFERENCES ")
						.append(referencedTable.getName()).append(" (").append(String.join(", ", referenced)).append(");\n");
			}
		}
		return script.append(constraints).toString();
	}

	/**
	 * Appends the value under the key, creating the list the first time the key is used; duplicate
	 * values are kept.
	 */
	private static <T> void add(Map<String, List<T>> map, String key, T value) {
		List<T> values = map.get(key);
		if (values == null) {
			values = new ArrayList<T>();
			map.put(key, values);
		}
		values.add(value);
	}

	/**
	 * The SQL type of the column: a length for the character types, precision and scale for the
	 * decimal types. A column without type is VARCHAR(255).
	 */
	private static String getColumnType(IAttribute column) {
		String type = column.getTagValue(DataBase.TAG_TYPE);
		if (type == null || type.isEmpty()) {
			return "VARCHAR(255)";
		}
		String upper = type.toUpperCase();
		String length = column.getTagValue(DataBase.TAG_LENGTH);
		// Any type containing CHAR, in any case, takes the length tag in its own case, so varchar
		// with length 40 gives varchar(40).
		if (upper.contains("CHAR")) {
			if (length != null && !length.isEmpty()) {
				return type + "(" + length + ")";
			}
		} else if (upper.equals("DECIMAL") || upper.equals("NUMERIC")) {
			String precision = column.getTagValue(DataBase.TAG_PRECISION);
			String scale = column.getTagValue(DataBase.TAG_SCALE);
			if (precision != null && !precision.isEmpty()) {
				return type + "(" + precision + (scale != null && !scale.isEmpty() ? ", " + scale : "") + ")";
			}
		}
		// Any other type, or a sized type without its size tag, is written exactly as tagged.
		return type;
	}

	/**
	 * Builds the text after the type: DEFAULT with the raw tag value, then NOT NULL. A default of
	 * 0 on a key column gives " DEFAULT 0 NOT NULL".
	 */
	private static String getColumnOptions(IAttribute column) {
		StringBuilder options = new StringBuilder();
		String defaultValue = column.getTagValue(DataBase.TAG_DEFAULT);
		if (defaultValue != null && !defaultValue.isEmpty()) {
			options.append(" DEFAULT ").append(defaultValue);
		}
		// Key columns always get NOT NULL; otherwise only the exact, case-sensitive notnull value
		// "true" counts.
		if (DataBase.isPrimaryKey(column) || "true".equals(column.getTagValue(DataBase.TAG_NOTNULL))) {
			options.append(" NOT NULL");
		}
		return options.toString();
	}
}
