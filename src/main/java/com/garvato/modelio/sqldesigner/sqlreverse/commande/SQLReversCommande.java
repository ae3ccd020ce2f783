package com.garvato.modelio.sqldesigner.sqlreverse.commande;

import com.modelio.module.xmlreverse.model.JaxbModel;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.monitor.MonitorManager;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.DB2As400Introspector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.IDataBaseInstrospector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.MySQLIntrospector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.OracleIntrospector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.PostgreIntrospector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.TableModelProducer;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;

/**
 * Reverses the tables of a live database into a DataBase package under the selected package. The
 * database is given by the module parameters SQLReversDataBase (MySQL, Postgre, Oracle or
 * DB2As400), SQLReversURL (the JDBC URL), SQLReversLogin, SQLReversPassword and SQLReversSchema
 * (the schema name pattern of the tables, all schemas when empty).
 */
public class SQLReversCommande extends DefaultMdacContextualCommand {
	public static final String DATABASE = "SQLReversDataBase";
	public static final String URL = "SQLReversURL";
	public static final String LOGIN = "SQLReversLogin";
	public static final String PASSWORD = "SQLReversPassword";
	public static final String SCHEMA = "SQLReversSchema";

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return selectedElements.size() == 1 && selectedElements.get(0) instanceof IPackage
				&& !((IPackage) selectedElements.get(0)).isStereotyped(DataBase.DATABASE);
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		IMdacConfiguration configuration = mdac.getConfiguration();
		try {
			// The introspectors tell each table they read to the monitor of this run (MonitorManager).
			new ProgressMonitorDialog(null).run(false, false, monitor -> {
				monitor.beginTask("SQLRevers", IProgressMonitor.UNKNOWN);
				MonitorManager.monior().setMonitor(monitor);
				try {
					IDataBaseInstrospector introspector = getIntrospector(configuration.getParameterValue(DATABASE),
							configuration.getParameterValue(URL), configuration.getParameterValue(LOGIN),
							configuration.getParameterValue(PASSWORD));
					reverse(introspector, configuration.getParameterValue(SCHEMA), (IPackage) selectedElements.get(0),
							mdac.getModelingSession());
				} catch (SQLException e) {
					throw new InvocationTargetException(e);
				} finally {
					MonitorManager.monior().setMonitor(null);
					monitor.done();
				}
			});
		} catch (InvocationTargetException | InterruptedException e) {
			e.printStackTrace();
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			MessageDialog.openError(null, "SQLRevers", cause.getMessage() != null ? cause.getMessage() : cause.toString());
		}
	}

	/**
	 * @return the introspector of the database kind
	 * @throws IllegalArgumentException for an unknown kind
	 */
	public static IDataBaseInstrospector getIntrospector(String database, String url, String login, String password) {
		if ("MySQL".equals(database)) {
			return new MySQLIntrospector(url, login, password);
		} else if ("Postgre".equals(database)) {
			return new PostgreIntrospector(url, login, password);
		} else if ("Oracle".equals(database)) {
			return new OracleIntrospector(url, login, password);
		} else if ("DB2As400".equals(database)) {
			return new DB2As400Introspector(url, login, password);
		}
		throw new IllegalArgumentException("Unknown database kind: " + database);
	}

	/**
	 * Reverses every table of the schemas matching the pattern, in one transaction, into a DataBase
	 * package named after the catalog of the tables.
	 * 
	 * @return the DataBase package, null if the database has no table
	 * @throws SQLException if the database cannot be reached
	 */
	public static IPackage reverse(IDataBaseInstrospector introspector, String schemaPattern, INameSpace owner,
			IModelingSession session)
			throws SQLException {
		introspector.testConnection();
		List<String> tables = introspector.listTables("", schemaPattern != null ? schemaPattern : "", "", new String[] { "TABLE" });
		if (tables.isEmpty()) {
			return null;
		}
		String name = tables.get(0).substring(0, tables.get(0).indexOf('.'));
		ITransaction transaction = session.createTransaction("SQLRevers");
		try {
			TableModelProducer producer = new TableModelProducer(session, owner);
			introspector.instanceToJaxb(name, tables, producer, new JaxbModel());
			session.commit(transaction);
			return producer.getDataBase();
		} catch (RuntimeException e) {
			session.rollback(transaction);
			throw e;
		}
	}
}
