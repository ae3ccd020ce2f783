/*
 * Builds a Hibernate data-access layer as UML model elements instead of Java source files.
 * generate walks down from a given element to every package stereotyped RootDataModel. For each
 * one, inside its own modeling transaction, it creates a package tree, four support classes and
 * one DAO class per entity. Java bodies, return statements and Javadoc go into notes of kinds
 * JavaCode, JavaReturned and Javadoc. Java types, imports, superclasses and thrown exceptions go
 * into tag values such as JavaTypeExpr. The private fill methods expect the classes that generate
 * has already created, and must run inside its open transaction.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl;

import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUMLTypes;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.utils.model.ModelUtils;

import java.util.Vector;

/**
 * Holds no state of its own: every method reaches the model through the singleton modeling
 * session, so all of them need an open session.
 */
public class HibernateDaoGenerator {
	//creation d'un package stéréotypé JavaPackage dans l'élément passé en paramètre
	public IPackage createpackage(IModelTree mo_element,String nom) {
		// The package is created through the session's model factory and only then attached to
		// mo_element and named, instead of using the createPackage(name, owner) form that generate
		// uses.
		IPackage element =  Modelio.getInstance().getModelingSession().getModel().createPackage();
		element.setOwner(mo_element);
		element.setName(nom);
		// The profile wrapper adapts the same element so the stereotype can be applied by name;
		// the wrapper is dropped and the raw IPackage is returned.
		com.garvato.modelio.persistentprofile.model.uml.Package packagedao = new com.garvato.modelio.persistentprofile.model.uml.Package(element);
		packagedao.setStereotype("JavaPackage");
		return element;
	}
	
	//creation d'une template parametre sur une classe
	public ITemplateParameter createTempleparameter(IClass obj, String nom){
		// The parameter is created unowned and is tied to obj only by setParameterized.
		// generateAbstractDao uses it to give AbstractDao its type parameter T, which
		// saveOrUpdate, delete and find then use as parameter or return type.
		IUmlModel model_to = Modelio.getInstance().getModelingSession()
				.getModel();
		ITemplateParameter obtemplate_dao = model_to.createTemplateParameter();
		
		obtemplate_dao.setName(nom);
		obtemplate_dao.setParameterized(obj);
		return obtemplate_dao;
		
	}
	
	/**
	 * Applique le stéréotype JavaPackage sur le package passé en paramètre
	 */
	public void setStereotypePackageJava(IPackage obj)
	{
		// Changes the package itself through the wrapper; nothing is kept after the call.
		com.garvato.modelio.persistentprofile.model.uml.Package packagedao = new com.garvato.modelio.persistentprofile.model.uml.Package(obj);
		packagedao.setStereotype("JavaPackage");
	}
	/**
	 * Applique le stéréotype JavaClass sur la classe passée en paramètre
	 */
	public void setStereotypeClassJava(IClass obj)
	{
		// generate calls this for AbstractDao and the three connection classes, and generateDaos
		// calls it for each entity DAO, so every class this generator creates carries JavaClass.
		com.garvato.modelio.persistentprofile.model.uml.Class classdao = new com.garvato.modelio.persistentprofile.model.uml.Class(obj);
		classdao.setStereotype("JavaClass");
	}
	
	/**
	 * Génère, pour chaque RootDataModel trouvé, les packages, les classes utilitaires Hibernate et les DAO des entités
	 * @param mo_element l'élément à partir duquel les RootDataModel sont recherchés
	 */	
	public void generate(IModelTree mo_element) throws TagTypeNotFoundException,
	StereotypeNotFoundException, NoteTypeNotFoundException {

		// Data models are collected by a recursive walk before anything is created; with none
		// found, no transaction is ever opened.
		Vector<RootDataModel> models = getRootDataModel(mo_element);

		// The size check only guards the loop, which would already do nothing on an empty vector.
		if (models.size() > 0) {

			for (RootDataModel model : models) {
				//creation de la transaction
				ITransaction tr = Modelio.getInstance().getModelingSession()
						.createTransaction("test creation");
				// committed records whether commit was reached. Any exception thrown while
				// building, including the checked profile exceptions this method declares, leaves
				// it false, so the finally block rolls back only this data model's work. Data
				// models handled in earlier iterations stay committed.
				boolean committed = false;
				try {
				// Fetched once per data model and reused for every creation call in this
				// iteration.
				IUmlModel modeluml = Modelio.getInstance().getModelingSession().getModel();
				
				//creation des packages
				IPackage lesdao = modeluml.createPackage("lesDaoBis", model.getElement());
				setStereotypePackageJava(lesdao);

				
				// Resulting tree: lesDaoBis sits directly under the RootDataModel package and
				// holds daobis (AbstractDao and the entity DAOs) and connectionbis (the exception
				// and the two Hibernate helper classes). No lookup for existing packages is done,
				// so each run adds a fresh set.
				IPackage dao = modeluml.createPackage("daobis", lesdao);
				setStereotypePackageJava(dao);
				
				IPackage connection=modeluml.createPackage("connectionbis", lesdao);
				setStereotypePackageJava(connection);
				
				// creation de la classe
				IClass abstractdao =modeluml.createClass("AbstractDao", dao);
				// All four classes exist before any of them is filled, because the fill methods
				// cross-reference them. AbstractDao and HibernateFactory raise
				// DataAccessLayerException, and every DAO imports it.
				IClass dataacceslayer = modeluml.createClass("DataAccessLayerException", connection);
				IClass hibernatefactory=modeluml.createClass("HibernateFactory", connection);
				IClass hibernateutil=modeluml.createClass("HibernateUtil", connection);
				//applique les stereotype "JavaClass" sur les differentes classe
				setStereotypeClassJava(abstractdao);
				setStereotypeClassJava(dataacceslayer);
				setStereotypeClassJava(hibernatefactory);
				setStereotypeClassJava(hibernateutil);
				
				// Marked abstract. Each entity DAO created below names it in its JavaExtends value
				// as AbstractDao<EntityName>.
				abstractdao.setAbstract(true);
				
				//generation de l'abstractdao
				generateAbstractDao(abstractdao,dataacceslayer);
				// Element imports let AbstractDao, in daobis, refer to DataAccessLayerException
				// and HibernateFactory in the sibling connectionbis package. Its note bodies call
				// HibernateFactory.openSession, close, rollback and buildIfNeeded, and throw
				// DataAccessLayerException.
				modeluml.createElementImport(abstractdao, dataacceslayer);
				//creation de l'Import
				modeluml.createElementImport(abstractdao, hibernatefactory);
				
				//generation de l'hibernatefactory
				generateHibernateFactory(hibernatefactory, dataacceslayer);
				
				//generation de l'hibernateutil
				generateHibernateUtil(hibernateutil, dataacceslayer);
				
				//generation de la classe DataAccessLayerException
				generateDataAccessLayerException(dataacceslayer,hibernatefactory);
				
				// ajout d'un note javadoc à la classe DataAccessLayerException
				String code_dataacceslayer = "Represents Exceptions thrown by the Data Access Layer.";
				// The Javadoc note is attached to the class element itself, so it documents the
				// class rather than one of its operations.
				modeluml.createNote("Javadoc", dataacceslayer, code_dataacceslayer);
				
				// generation des Daos
				for (Entity entity : model.getEntity()) {
					// Entities come from the loaded RootDataModel rather than from a new walk of
					// the model, and each gets its own DAO class in daobis.
					generateDaos(entity, dao, dataacceslayer);
				}

				// Commit comes only after every package, class and DAO for this data model exists,
				// so a failure anywhere leaves none of this data model's elements behind.
				Modelio.getInstance().getModelingSession().commit(tr);
				committed = true;
				} finally {
					// Rollback runs only when commit was not reached. The exception itself still
					// propagates out of generate, so the data models after it are not processed.
					if (!committed)
						Modelio.getInstance().getModelingSession().rollback(tr);
				}
			}

		}

	}
	
	/**
	 * Remplis la classe AbstractDao
	 * @param obj_owner la classe AbstractDao à remplir
	 * @param obj_raise la classe d'exception levée par handleException
	 */	
	private void generateAbstractDao(IClassifier obj_owner,IClassifier obj_raise) throws StereotypeNotFoundException,
	NoteTypeNotFoundException{
		
		//declaration de l'import
		Vector<String> import_values = new Vector<String>();
		// These become the class's JavaImport tag values and cover the Hibernate types that the
		// note bodies below use: HibernateException in the catch blocks, Session and Transaction
		// for the fields, and Query in findAll.
		import_values.add("org.hibernate.HibernateException");
		import_values.add("org.hibernate.Session");
		import_values.add("org.hibernate.Transaction");
		import_values.add("org.hibernate.Query");
		// A missing JavaImport tag type is only printed and does not stop generation. The
		// stereotype and note exceptions, by contrast, propagate to generate and trigger its
		// rollback.
		try {
			obj_owner.putTagValues("JavaImport", import_values);
		} catch (TagTypeNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// modeluml and types both come from the current session model; types supplies the base UML
		// string and integer types used for attributes and parameters.
		IUmlModel modeluml = Modelio.getInstance().getModelingSession()
				.getModel();
		
		// on recupere l'ensemble des type dans Modelio.
		IUMLTypes types = Modelio.getInstance().getModelingSession().getModel().getUmlTypes();
		
		//creation des parametre template T (Generics Type)
		ITemplateParameter templatedao_t = createTempleparameter((IClass) obj_owner,"T");
		
		//creation des attributs
		IAttribute at_sessiondao = modeluml.createAttribute("session",types.getSTRING(),obj_owner);
		// The attribute's UML type is string, while the JavaTypeExpr value names Session as its
		// Java type. The same pairing recurs for every Session, Transaction, SessionFactory, Log
		// and Class element below: a base UML type, or null, plus a JavaTypeExpr value.
		ModelUtils.addValue("JavaTypeExpr","Session",at_sessiondao);
		IAttribute at_txdao = modeluml.createAttribute("tx",types.getSTRING(),obj_owner);
		ModelUtils.addValue("JavaTypeExpr","Transaction",at_txdao);
		

		
		// creation de la methode AbstractDao
		IOperation op_abstractdao = modeluml.createOperation("AbstractDao",obj_owner);
		//ajout de stereotype
		IStereotype ob_stereo = Modelio.getInstance().getModelingSession().getMetamodelExtensions().getStereotype(IOperation.class, "create");
		// The create stereotype marks this class-named operation as a constructor. Its body makes
		// sure the shared SessionFactory exists before any DAO operation opens a session.
		op_abstractdao.addExtension(ob_stereo);
		//creation de la note de l'operation AbstractDao
		String code_abstractdao = "        HibernateFactory.buildIfNeeded();";
		modeluml.createNote("JavaCode", op_abstractdao, code_abstractdao);
		
		//creation de la methode saveorupdate void T obj
		IOperation op_saveOrUpdate = modeluml.createOperation("saveOrUpdate", obj_owner);
		// obj is typed by the template parameter T, not a concrete class, so each entity DAO
		// extending AbstractDao<Entity> gets a typed saveOrUpdate.
		modeluml.createIOParameter("obj", templatedao_t, op_saveOrUpdate);
		// Body pattern shared by saveOrUpdate, delete, find and findAll. startOperation opens a
		// session and begins a transaction, and the work is committed. A HibernateException goes
		// to handleException, which rolls back and rethrows, and finally always closes the
		// session. Each \n becomes a line break in the stored note text.
		String code_saveOrUpdate = "    try { startOperation(); \n    session.saveOrUpdate(obj); \n    tx.commit();\n    } catch (HibernateException e) { \n    handleException(e);}\n    finally {\n    HibernateFactory.close(session);\n    }";
		modeluml.createNote("JavaCode", op_saveOrUpdate, code_saveOrUpdate);
		
		//creation de la methode delete void T obj
		IOperation op_delete = modeluml.createOperation("delete", obj_owner);
		modeluml.createIOParameter("obj", templatedao_t, op_delete);
		String code_delete = "    try {\n    startOperation();\n    session.delete(obj);\n    tx.commit();\n    } catch (HibernateException e) {\n    handleException(e);\n    } finally {\n    HibernateFactory.close(session);}";
		modeluml.createNote("JavaCode", op_delete, code_delete);
		
		//creation de la methode find Class clazz, Integer id, retourne T out
		IOperation op_find = modeluml.createOperation("find", obj_owner);
		// A null type leaves the parameter untyped in UML; the JavaTypeExpr value Class supplies
		// its Java type.
		IParameter ob_param_find_clazz = modeluml.createIOParameter("clazz", null, op_find);
		ModelUtils.addValue("JavaTypeExpr", "Class", ob_param_find_clazz);	
		modeluml.createIOParameter("id", types.getINTEGER(), op_find);
		// The return parameter uses T, so find returns the entity type, and the (T) cast in the
		// body relies on it.
		modeluml.createReturnParameter("out", templatedao_t, op_find);
		String code_find = "T obj = null;\ntry {startOperation();\nobj = (T) session.load(clazz, id);\ntx.commit();\n} catch (HibernateException e) {\nhandleException(e);\n} finally {\nHibernateFactory.close(session);\n}";
		String code_find_ret = "return obj;";
		// Code before the return goes into the JavaCode note and the return statement into a
		// separate JavaReturned note. obj is declared in the first so that the second can return
		// it.
		modeluml.createNote("JavaCode", op_find, code_find);
		modeluml.createNote("JavaReturned", op_find, code_find_ret);
		
		//creation de la methode findAll Class clazz, retourne List objects
		IOperation op_findAll = modeluml.createOperation("findAll", obj_owner);
		IParameter ob_param_findAll_clazz = modeluml.createIOParameter("clazz", null, op_findAll);
		ModelUtils.addValue("JavaTypeExpr", "Class", ob_param_findAll_clazz);	
		IParameter ob_ret_findall = modeluml.createReturnParameter("out", null, op_findAll);
		ModelUtils.addValue("JavaTypeExpr", "List", ob_ret_findall);	
		// Multiplicity 1..* on the return parameter, together with JavaTypeExpr List, marks
		// findAll as returning a collection.
		ob_ret_findall.setMultiplicityMin("1");
		ob_ret_findall.setMultiplicityMax("*");
		// The HQL text is "from " plus the class's name. For a class whose getName is com.x.Item,
		// the query is "from com.x.Item".
		String code_findAll = "    List objects = null; \ntry {\n    startOperation();\n    Query query = session.createQuery(\"from \" + clazz.getName());\nobjects = query.list();\ntx.commit();\n} catch (HibernateException e) {\nhandleException(e);\n} finally {\nHibernateFactory.close(session);\n}";
		String code_findAll_ret = "return objects;";
		modeluml.createNote("JavaCode", op_findAll, code_findAll);
		modeluml.createNote("JavaReturned", op_findAll, code_findAll_ret);
		
		//creation de la methode handleException HibernateException e
		IOperation op_handleException = modeluml.createOperation("handleException", obj_owner);
		// handleException takes the caught HibernateException, rolls back the tx field through
		// HibernateFactory.rollback, and rethrows it wrapped. Every AbstractDao operation
		// therefore reports Hibernate failures as DataAccessLayerException.
		IParameter ob_param_handleException = modeluml.createIOParameter("e", null, op_handleException);
		ModelUtils.addValue("JavaTypeExpr", "HibernateException", ob_param_handleException);
		String code_handleException = "HibernateFactory.rollback(tx);\nthrow new DataAccessLayerException(e);";
		modeluml.createNote("JavaCode", op_handleException, code_handleException);
		//creation des dependances
		IRaisedException ob_raise_buildifneed = modeluml.createRaisedException();
		ob_raise_buildifneed.setThrower(op_handleException);
		ob_raise_buildifneed.setThrownType(obj_raise);
		
		//creation methode startOperation
		IOperation op_startOperation = modeluml.createOperation("startOperation", obj_owner);
		// startOperation sets the session and tx fields that the other operations then use. Its
		// HibernateException is declared through a JavaThrownException tag value rather than a
		// model link, because no class for HibernateException is created here.
		String code_startOperation = "        session = HibernateFactory.openSession();\ntx = session.beginTransaction();";
		modeluml.createNote("JavaCode", op_startOperation, code_startOperation);
		//creation des dependances
		ModelUtils.addValue("JavaThrownException", "HibernateException", op_startOperation);
		
		//creation methode getSession
		IOperation op_getSession = modeluml.createOperation("getSession", obj_owner);
		// getSession/setSession and getTx/setTx form accessor pairs. Each gets a Dependency named
		// Dependency pointing to its field, so the model records which attribute it reads or
		// writes.
		IParameter ob_param_getsession = modeluml.createReturnParameter("out", types.getSTRING(), op_getSession);
		ModelUtils.addValue("JavaTypeExpr", "Session", ob_param_getsession);
		String code_getSession = "// Automatically generated method. Please delete this comment before entering specific code.";
		String code_getSession_ret = "return this.session;";
		modeluml.createNote("JavaCode", op_getSession, code_getSession);
		modeluml.createNote("JavaReturned", op_getSession, code_getSession_ret);
		//creation des dependances
		IDependency ob_depend_getSession = modeluml.createDependency();
		ob_depend_getSession.setName("Dependency");
		ob_depend_getSession.setDependsOn(at_sessiondao);
		op_getSession.addDependsOnDependency(ob_depend_getSession);
		
		//creation methode setsession
		IOperation op_setSession = modeluml.createOperation("setSession", obj_owner);
		// Setters take a parameter named value, whose Java type comes from JavaTypeExpr, and
		// assign it to the field in their JavaCode note; getters keep their return statement in
		// JavaReturned.
		IParameter ob_param_setsession = modeluml.createIOParameter("value", types.getSTRING(), op_setSession);
		ModelUtils.addValue("JavaTypeExpr", "Session", ob_param_setsession);
		String code_setSession = "// Automatically generated method. Please delete this comment before entering specific code.\nthis.session = value;";
		modeluml.createNote("JavaCode", op_setSession, code_setSession);
		//creation des dependances
		IDependency ob_depend_setSession = modeluml.createDependency();
		ob_depend_setSession.setName("Dependency");
		ob_depend_setSession.setDependsOn(at_sessiondao);
		op_setSession.addDependsOnDependency(ob_depend_setSession);
		
		//creation methode getTx
		IOperation op_getTx = modeluml.createOperation("getTx", obj_owner);
		IParameter ob_param_getx = modeluml.createReturnParameter("out", null, op_getTx);
		ModelUtils.addValue("JavaTypeExpr", "Transaction", ob_param_getx);
		String code_getTx = "// Automatically generated method. Please delete this comment before entering specific code.";
		String code_getTx_ret = "return this.tx;";
		modeluml.createNote("JavaCode", op_getTx, code_getTx);
		modeluml.createNote("JavaReturned", op_getTx, code_getTx_ret);
		//creation des dependances
		IDependency ob_depend_getTx = modeluml.createDependency();
		ob_depend_getTx.setName("Dependency");
		ob_depend_getTx.setDependsOn(at_txdao);
		op_getTx.addDependsOnDependency(ob_depend_getTx);
		
		//creation methode setTx
		IOperation op_setTx = modeluml.createOperation("setTx", obj_owner);
		IParameter ob_param_setTx = modeluml.createIOParameter("value", types.getSTRING(), op_setTx);
		ModelUtils.addValue("JavaTypeExpr", "Transaction", ob_param_setTx);
		String code_setTx = "// Automatically generated method. Please delete this comment before entering specific code.\nthis.tx = value;";
		modeluml.createNote("JavaCode", op_setTx, code_setTx);
		//creation des dependances
		IDependency ob_depend_setTx = modeluml.createDependency();
		ob_depend_setTx.setName("Dependency");
		ob_depend_setTx.setDependsOn(at_txdao);
		op_setTx.addDependsOnDependency(ob_depend_setTx);
		
	}

	
	/**
	 * Remplis la classe HibernateFactory
	 * @param obj_owner la classe HibernateFactory à remplir
	 * @param obj_raise la classe d'exception levée par buildIfNeeded
	 */	
	private void generateHibernateFactory(IClassifier obj_owner,IClassifier obj_raise)throws NoteTypeNotFoundException{
		IUmlModel modeluml = Modelio.getInstance().getModelingSession()
				.getModel();
		
		// on recupere l'ensemble des type dans Modelio.
		IUMLTypes types = Modelio.getInstance().getModelingSession().getModel().getUmlTypes();
		
		//generation des attributs
		IAttribute at_sessionfac = modeluml.createAttribute("sessionFactory",types.getSTRING(),obj_owner);
		// setClass(true) makes sessionFactory a class attribute, so every caller of the
		// class-level operations below shares one factory.
		ModelUtils.addValue("JavaTypeExpr", "SessionFactory", at_sessionfac);
		at_sessionfac.setClass(true);
		// log is also a class attribute, typed Log through JavaTypeExpr. closeFactory, close and
		// rollback report their swallowed errors to it.
		IAttribute at_log= modeluml.createAttribute("log", types.getSTRING(),obj_owner);
		at_log.setClass(true);
		// The value is Java expression text that names HibernateFactory, so it only matches while
		// the class keeps that name.
		at_log.setValue("LogFactory.getLog(HibernateFactory.class)");
		ModelUtils.addValue("JavaTypeExpr", "Log", at_log);
		
		
		//generation de la method builSessionFactory
		IOperation op_buildsessionfactory = modeluml.createOperation("buildSessionFactory",obj_owner);
		IParameter ob_param_buildsession = modeluml.createReturnParameter("out", null, op_buildsessionfactory);
		ModelUtils.addValue("JavaTypeExpr", "SessionFactory", ob_param_buildsession);
		// The JavaCode note closes any existing factory, and the JavaReturned note then calls
		// configureSessionFactory. Calling buildSessionFactory therefore replaces the shared
		// factory, whereas buildIfNeeded reuses it.
		String code_buildsessionfac = "    if (sessionFactory != null) {\ncloseFactory();\n}";
		String code_buildsessionfac_ret = "        return configureSessionFactory();";
		String code_doc_buildsessionfac = "Constructs a new Singleton SessionFactory\n@return\n@throws HibernateException";
		modeluml.createNote("JavaCode", op_buildsessionfactory, code_buildsessionfac);
		modeluml.createNote("JavaReturned", op_buildsessionfactory, code_buildsessionfac_ret);
		modeluml.createNote("Javadoc", op_buildsessionfactory, code_doc_buildsessionfac);
		//generation des dependances
		ModelUtils.addValue("JavaThrownException", "HibernateException", op_buildsessionfactory);

		
		//creation de la methode buildIfNeeded SessionFactory
		IOperation op_buildifneed = modeluml.createOperation("buildIfNeeded",obj_owner);
		// buildIfNeeded, openSession, close, rollback and configureSessionFactory are class
		// operations, which is how AbstractDao calls them as HibernateFactory.xxx.
		// buildSessionFactory, getSessionFactory and closeFactory stay instance-level.
		op_buildifneed.setClass(true);
		IParameter ob_param_buildfneed = modeluml.createReturnParameter("out", null, op_buildifneed);
		ModelUtils.addValue("JavaTypeExpr", "SessionFactory", ob_param_buildfneed);
		// Lazy creation: a non-null sessionFactory is returned as it is. Otherwise
		// configureSessionFactory builds one, and any HibernateException is wrapped in
		// DataAccessLayerException, which the raised-exception link below records.
		String code_buildifneed = "    if (sessionFactory != null) {\nreturn sessionFactory;\n}\ntry {\nreturn configureSessionFactory();\n} catch (HibernateException e) {\nthrow new DataAccessLayerException(e);\n}";
		String code_doc_buildifneed = "Builds a SessionFactory, if it hasn't been already.";
		modeluml.createNote("JavaCode", op_buildifneed, code_buildifneed);
		modeluml.createNote("Javadoc", op_buildifneed, code_doc_buildifneed);
		//creation des dependances
		IRaisedException ob_raise_buildifneed = modeluml.createRaisedException();
		ob_raise_buildifneed.setThrower(op_buildifneed);
		ob_raise_buildifneed.setThrownType(obj_raise);
		
		
		//creation methode getSessionFactory
		IOperation op_getsessionfac = modeluml.createOperation("getSessionFactory", obj_owner);
		IParameter ob_param_getsession = modeluml.createReturnParameter("out", null, op_getsessionfac);
		ModelUtils.addValue("JavaTypeExpr", "SessionFactory", ob_param_getsession);
		String code_getsessionfac_ret = "        return sessionFactory;";
		modeluml.createNote("JavaReturned", op_getsessionfac, code_getsessionfac_ret);
		
		//creation methode openSession
		IOperation op_opensession = modeluml.createOperation("openSession", obj_owner);
		op_opensession.setClass(true);
		IParameter ob_param_opensession = modeluml.createReturnParameter("out", null, op_opensession);
		ModelUtils.addValue("JavaTypeExpr", "Session", ob_param_opensession);
		//generation des dependances
		ModelUtils.addValue("JavaThrownException", "HibernateException", op_opensession);
		String code_opensession = "        buildIfNeeded();";
		// openSession calls buildIfNeeded first, so the first DAO call creates the factory and
		// later calls reuse it.
		String code_opensession_ret = "        return sessionFactory.openSession();";
		modeluml.createNote("JavaCode", op_opensession, code_opensession);
		modeluml.createNote("JavaReturned", op_opensession, code_opensession_ret);

		
		//creation methode closeFactory
		IOperation op_closefac = modeluml.createOperation("closeFactory", obj_owner);
		// A close failure is logged and swallowed, as in close and rollback below. Cleanup in
		// AbstractDao's finally blocks and in handleException therefore never throws
		// HibernateException itself.
		String code_closefac = "        if (sessionFactory != null) {\ntry {\nsessionFactory.close();\n} catch (HibernateException ignored) {\nlog.error(\"Couldn't close SessionFactory\", ignored);\n}\n}";
		modeluml.createNote("JavaCode", op_closefac, code_closefac);
		
		//creation methode close, 
		IOperation op_close = modeluml.createOperation("close", obj_owner);
		op_close.setClass(true);
		IParameter ob_param_close = modeluml.createIOParameter("session", null, op_close);
		ModelUtils.addValue("JavaTypeExpr", "Session", ob_param_close);
		// A null session here, or a null transaction in rollback, is skipped rather than
		// dereferenced.
		String code_close = "        if (session != null) {\ntry {\nsession.close();\n} catch (HibernateException ignored) {\nlog.error(\"Couldn't close Session\", ignored);\n}\n}";
		modeluml.createNote("JavaCode", op_close, code_close);

		//creation methode rollback, 
		IOperation op_rollback = modeluml.createOperation("rollback", obj_owner);
		op_rollback.setClass(true);
		// rollback is handed the transaction explicitly; handleException passes its tx field.
		IParameter ob_param_rollback = modeluml.createIOParameter("tx", null, op_rollback);
		ModelUtils.addValue("JavaTypeExpr", "Transaction", ob_param_rollback);
		String code_rollback = "    try {\nif (tx != null) {\ntx.rollback();\n}\n} catch (HibernateException ignored) {\nlog.error(\"Couldn't rollback Transaction\", ignored);\n}";
		modeluml.createNote("JavaCode", op_rollback, code_rollback);
		
		//creation methode configureSessionFactory
		IOperation op_configsession = modeluml.createOperation("configureSessionFactory", obj_owner);
		op_configsession.setClass(true);
		IParameter ob_param_config = modeluml.createReturnParameter("out", null, op_configsession);
		ModelUtils.addValue("JavaTypeExpr", "SessionFactory", ob_param_config);
		// configureSessionFactory reads Hibernate's default configuration through configure() and
		// stores the built factory in the class field before returning it. That stored value is
		// what later buildIfNeeded calls reuse.
		String code_configsession = "    Configuration configuration = new Configuration();\nconfiguration.configure();\nsessionFactory = configuration.buildSessionFactory();";
		String code_configsession_ret = "                return sessionFactory;";
		String code_doc_configsession = "@return\n@throws HibernateException\n";
		modeluml.createNote("JavaCode", op_configsession, code_configsession);
		modeluml.createNote("JavaReturned", op_configsession, code_configsession_ret);
		modeluml.createNote("Javadoc", op_configsession, code_doc_configsession);
		//generation des dependances
		ModelUtils.addValue("JavaThrownException", "HibernateException", op_configsession);
	
		// getSessionFactory(return) is the getSessionFactory created above, made the accessor of sessionFactory
		IOperation op_getsessionfac_ret = op_getsessionfac;
		IParameter ob_param_getsessionfac = ob_param_getsession;
		ModelUtils.addValue("JavaTypeExpr", "SessionFactory", ob_param_getsessionfac);
		//generation des dependances
		IDependency ob_depend_getsesionfac_ret = modeluml.createDependency();
		// Links getSessionFactory to the sessionFactory attribute, the same way the other
		// accessors are linked to their fields.
		ob_depend_getsesionfac_ret.setName("Dependency");
		ob_depend_getsesionfac_ret.setDependsOn(at_sessionfac);
		op_getsessionfac_ret.addDependsOnDependency(ob_depend_getsesionfac_ret);
		
		String code_getsessionfac_ret_ret = "    // Automatically generated method. Please delete this comment before entering specific code.";
		String code_getsessionfac_ret_return = "return sessionFactory;";
		modeluml.createNote("JavaCode", op_getsessionfac_ret, code_getsessionfac_ret_ret);
		// Here the JavaReturned text is written with putNoteContent on the operation instead of
		// createNote.
		op_getsessionfac_ret.putNoteContent("JavaReturned", code_getsessionfac_ret_return);
		
		
		//creation methode setSessionFactory
		IOperation op_setsessionfac = modeluml.createOperation("setSessionFactory", obj_owner);
		IParameter ob_param_setsession = modeluml.createIOParameter("value", types.getSTRING(), op_setsessionfac);
		ModelUtils.addValue("JavaTypeExpr", "SessionFactory", ob_param_setsession);
		//generation des dependances
		IDependency ob_depend_setsessionfac = modeluml.createDependency();
		ob_depend_setsessionfac.setName("Dependency");
		ob_depend_setsessionfac.setDependsOn(at_sessionfac);
		op_setsessionfac.addDependsOnDependency(ob_depend_setsessionfac);
		
		String code_setsessionfac = "// Automatically generated method. Please delete this comment before entering specific code.\n"
				+ "sessionFactory = value;";
		modeluml.createNote("JavaCode", op_setsessionfac, code_setsessionfac);
		
		
		//creation methode getLog getLog(return)
		IOperation op_getlog = modeluml.createOperation("getLog", obj_owner);
		// getLog and setLog follow the same accessor pattern as the sessionFactory pair, each
		// linked to the log attribute by a Dependency.
		IParameter ob_param_getlog = modeluml.createReturnParameter("out", types.getSTRING(), op_getlog);
		ModelUtils.addValue("JavaTypeExpr", "Log", ob_param_getlog);
		//generation des dependances
		IDependency ob_depend_getlog = modeluml.createDependency();
		ob_depend_getlog.setName("Dependency");
		ob_depend_getlog.setDependsOn(at_log);
		op_getlog.addDependsOnDependency(ob_depend_getlog);
		
		String code_getlog = "// Automatically generated method. Please delete this comment before entering specific code.";
		String code_getlog_ret = "return log;";
		modeluml.createNote("JavaCode", op_getlog, code_getlog);
		modeluml.createNote("JavaReturned", op_getlog, code_getlog_ret);
		
		
		//creation methode setLog
		IOperation op_setlog = modeluml.createOperation("setLog", obj_owner);
		IParameter ob_param_setlog = modeluml.createIOParameter("value", types.getSTRING(), op_setlog);
		ModelUtils.addValue("JavaTypeExpr", "Log", ob_param_setlog);
		//generation des dependances
		IDependency ob_depend_setlog = modeluml.createDependency();
		ob_depend_setlog.setName("Dependency");
		ob_depend_setlog.setDependsOn(at_log);
		op_setlog.addDependsOnDependency(ob_depend_setlog);
		
		String code_setlog = "// Automatically generated method. Please delete this comment before entering specific code.\n"
				+ "log = value;";
		modeluml.createNote("JavaCode", op_setlog, code_setlog);
	}



	/**
	 * Remplis la classe HibernateUtil
	 * @param obj_owner la classe HibernateUtil à remplir
	 * @param obj_raise la classe d'exception de la couche d'accès aux données
	 */	
	
	private void generateHibernateUtil(IClassifier obj_owner,IClassifier obj_raise) throws NoteTypeNotFoundException{
		IUmlModel modeluml = Modelio.getInstance().getModelingSession()
				.getModel();
		
		// on recupere l'ensemble des type dans Modelio.
		IUMLTypes types = Modelio.getInstance().getModelingSession().getModel().getUmlTypes();
		
		// HibernateUtil keeps its own sessionFactory, separate from HibernateFactory's, marked
		// with JavaFinal true and setClass(true). It is assigned by the static initializer text
		// added as a JavaMembers note at the end of this method.
		IAttribute at_sessionfac = modeluml.createAttribute("sessionFactory",types.getSTRING(),obj_owner);
		ModelUtils.addValue("JavaTypeExpr", "SessionFactory", at_sessionfac);
		ModelUtils.addValue("JavaFinal", "true", at_sessionfac);
		at_sessionfac.setClass(true);
		
		//creation des associations  session session
		ModelUtils.addValue("JavaTypeExpr", "ThreadLocal", modeluml.createAssociation(obj_owner, null, "session").getConnection().get(0));
		//creation des associations  connection conn
		ModelUtils.addValue("JavaTypeExpr", "java.sql.Connection", modeluml.createAssociation(obj_owner, obj_owner, "conn").getConnection().get(0));
		//creation des associations  statement st
		ModelUtils.addValue("JavaTypeExpr", "java.sql.Statement", modeluml.createAssociation(obj_owner, obj_owner, "st").getConnection().get(0));
		
		//generation methode currentSession
		IOperation op_currentSession = modeluml.createOperation("currentSession", obj_owner);
		// The three associations just above give HibernateUtil the session, conn and st ends used
		// by the bodies here. A JavaTypeExpr value on the first connection end of each types
		// session as ThreadLocal and conn and st as java.sql types. currentSession gives each
		// thread its own Session: the first call on a thread opens one from sessionFactory and
		// stores it, and later calls on that thread return the same one.
		IParameter ob_param_current = modeluml.createReturnParameter("out", null, op_currentSession);
		ModelUtils.addValue("JavaTypeExpr", "Session", ob_param_current);
		//generation des dependances
		ModelUtils.addValue("JavaThrownException", "HibernateException", op_currentSession);

		String code_currentSession = "        Session s = (Session) session.get();\n// Open a new Session, if this thread has none yet\nif (s == null) {\ns = sessionFactory.openSession();\n// Store it in the ThreadLocal variable\nsession.set(s);\n}\n";
		String code_currentSession_ret = "        return s;";
		modeluml.createNote("JavaCode", op_currentSession, code_currentSession);
		modeluml.createNote("JavaReturned", op_currentSession, code_currentSession_ret);
		
		//generation methode closeSession
		IOperation op_closeSession = modeluml.createOperation("closeSession", obj_owner);
		//generation des dependances
		ModelUtils.addValue("JavaThrownException", "HibernateException", op_closeSession);
		
		// closeSession closes the thread's session if there is one, then clears the ThreadLocal,
		// so the next currentSession on that thread opens a new one.
		String code_closeSession = "        Session s = (Session) session.get();\nif (s != null)\ns.close();\nsession.set(null);";
		modeluml.createNote("JavaCode", op_closeSession, code_closeSession);
		
		//generation methode setup
		IOperation op_setup = modeluml.createOperation("setup", obj_owner);
		// setup and checkData both take the SQL text as a UML string parameter named sql.
		modeluml.createIOParameter("sql", types.getSTRING(), op_setup);
		
		// setup loads a JDBC driver by class name, opens a connection into conn, creates st and
		// runs sql as an update. Any exception is printed and ends the process through
		// System.exit. checkData reuses st, so setup has to run first.
		String code_setup = "        try {\n// Step 1: Load the JDBC driver.\nClass.forName(\"org.hsqldb.jdbcDriver\");\nSystem.out.println(\"Driver Loaded.\");\n// Step 2: Establish the connection to the database.\nString url = \"jdbc:hsqldb:data/tutorial\";\nconn = DriverManager.getConnection(url, \"sa\", \"\");\nSystem.out.println(\"Got Connection.\");\nst = conn.createStatement();\nst.executeUpdate(sql);\n} catch (Exception e) {\nSystem.err.println(\"Got an exception! \");\ne.printStackTrace();\nSystem.exit(0);\n}";
		modeluml.createNote("JavaCode", op_setup, code_setup);
		
		//generation methode checkData
		IOperation op_checkData = modeluml.createOperation("checkData", obj_owner);
		modeluml.createIOParameter("sql", types.getSTRING(), op_checkData);
		
		// checkData runs sql as a query on st and passes the ResultSet to outputResultSet. A
		// failure is only printed.
		String code_checkData = "        try {\nHibernateUtil.outputResultSet(st.executeQuery(sql));\n//            conn.close();\n} catch (Exception e) {\ne.printStackTrace();\n}\n";
		modeluml.createNote("JavaCode", op_checkData, code_checkData);
		
		//generation methode outputResultSet
		IOperation op_outputResultSet = modeluml.createOperation("outputResultSet", obj_owner);
		IParameter ob_param_output = modeluml.createIOParameter("rs", null, op_outputResultSet);
		ModelUtils.addValue("JavaTypeExpr", "ResultSet", ob_param_output);
		// Prints the result as a text table. Each column's width is its display size, capped at 30
		// and set to 30 when unknown (-1), widened to fit its label, plus 1. colpos holds each
		// column's start, and linewidth starts at 1 and grows by width plus 2. Example: display
		// sizes 10 and 40 with short labels give widths 11 and 31, positions 1 and 14, and
		// linewidth 47. The divider gets + at indices 0, 13 and 46.
		String code_outputResultSet = "        ResultSetMetaData metadata = rs.getMetaData();\nint numcols = metadata.getColumnCount();\nString[] labels = new String[numcols]; \nint[] colwidths = new int[numcols];\nint[] colpos = new int[numcols];\nint linewidth;\nlinewidth = 1;\nfor (int i = 0; i < numcols; i++) {\ncolpos[i] = linewidth; \nlabels[i] = metadata.getColumnLabel(i + 1); // get its label\nint size = metadata.getColumnDisplaySize(i + 1);\nif (size > 30 || size == -1)\nsize = 30;int labelsize = labels[i].length();\nif (labelsize > size)\nsize = labelsize;\ncolwidths[i] = size + 1; // save the column the size\nlinewidth += colwidths[i] + 2; // increment total size\n}\nStringBuffer divider = new StringBuffer(linewidth);\nStringBuffer blankline = new StringBuffer(linewidth);\nfor (int i = 0; i < linewidth; i++) {\ndivider.insert(i, '-');\nblankline.insert(i, \" \");\n}\n// Put special marks in the divider line at the column positions\nfor (int i = 0; i < numcols; i++)\ndivider.setCharAt(colpos[i] - 1, '+');\ndivider.setCharAt(linewidth - 1, '+');\n// Begin the table output with a divider line\nSystem.out.println(divider);\n// The next line of the table contains the column labels.\n// Begin with a blank line, and put the column names and column\n// divider characters \"|\" into it. overwrite() is defined below.\nStringBuffer line = new StringBuffer(blankline.toString());\nline.setCharAt(0, '|');\nfor (int i = 0; i < numcols; i++) {\nint pos = colpos[i] + 1 + (colwidths[i] - labels[i].length()) / 2;\noverwrite(line, pos, labels[i]);\noverwrite(line, colpos[i] + colwidths[i], \" |\");\n}\nSystem.out.println(line);\nSystem.out.println(divider);\nwhile (rs.next()) {\nline = new StringBuffer(blankline.toString());\nline.setCharAt(0, '|');\nfor (int i = 0; i < numcols; i++) {\nObject value = rs.getObject(i + 1);\noverwrite(line, colpos[i] + 1, value.toString().trim());\noverwrite(line, colpos[i] + colwidths[i], \" |\");\n}\nSystem.out.println(line);\n}\nSystem.out.println(divider);";
		modeluml.createNote("JavaCode", op_outputResultSet, code_outputResultSet);
		// Exception as the thrown type covers the SQLException that the ResultSet and metadata
		// calls in the body can raise.
		ModelUtils.addValue("JavaThrownException", "Exception", op_outputResultSet);
		
		//generation methode overwrite
		IOperation op_overwrite = modeluml.createOperation("overwrite", obj_owner);
		IParameter ob_param_overB = modeluml.createIOParameter("b", null, op_overwrite);
		ModelUtils.addValue("JavaTypeExpr", "StringBuffer", ob_param_overB);
		modeluml.createIOParameter("pos", types.getINTEGER(), op_overwrite);
		modeluml.createIOParameter("s", types.getSTRING(), op_overwrite);
		// overwrite replaces characters from pos onward and never grows the buffer, so pos plus
		// s's length must stay within the line built from blankline, or setCharAt throws.
		String code_overwrite = "        int len = s.length();\nfor (int i = 0; i < len; i++)\nb.setCharAt(pos + i, s.charAt(i));";
		modeluml.createNote("JavaCode", op_overwrite, code_overwrite);
		
		//generation static initialisation code
		String code_hibernateutil = "        static {\ntry {\n// Create the SessionFactory from hibernate.cfg.xml\nsessionFactory = new Configuration().configure().buildSessionFactory();\n} catch (Throwable ex) {\n// Make sure you log the exception, as it might be swallowed\nSystem.err.println(\"Initial SessionFactory creation failed.\" + ex);\nthrow new ExceptionInInitializerError(ex);\n}\n}";
		// The static initializer belongs to no operation, so it is stored as a JavaMembers note on
		// the class. It builds HibernateUtil's sessionFactory from the default configuration and
		// turns any failure into ExceptionInInitializerError.
		modeluml.createNote("JavaMembers", obj_owner, code_hibernateutil);
		
		//declaration de l'import
		Vector<String> import_values = new Vector<String>();
		// These imports cover ResultSetMetaData, used in outputResultSet, and DriverManager, used
		// in setup. A missing tag type is printed and skipped.
		import_values.add("java.sql.ResultSetMetaData");
		import_values.add("java.sql.DriverManager");
		try {
			obj_owner.putTagValues("JavaImport", import_values);
		} catch (TagTypeNotFoundException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Remplis la classe DataAccessLayerException
	 * @param obj_owner la classe DataAccessLayerException à remplir
	 * @param obj_raise la classe HibernateFactory
	 */	
	
	private void generateDataAccessLayerException(IClassifier obj_owner,IClassifier obj_raise) throws StereotypeNotFoundException, NoteTypeNotFoundException {
		
		IUmlModel modeluml = Modelio.getInstance().getModelingSession()
				.getModel();
		
		// on recupere l'ensemble des type dans Modelio.
		IUMLTypes types = Modelio.getInstance().getModelingSession().getModel().getUmlTypes();
		
		// creation de la methode operation
		IOperation op_DataAccessLayerException = modeluml.createOperation("DataAccessLayerException",obj_owner);
		//add le stereotype create
		IStereotype ob_stereo = Modelio.getInstance().getModelingSession().getMetamodelExtensions().getStereotype(IOperation.class, "create");
		// Four constructors are created, all named after the class and stereotyped create: no
		// arguments, message, cause, and message plus cause. Each body passes its arguments to
		// super, and the stereotype is looked up once and reused. The JavaExtends value
		// RuntimeException set at the end makes the class an unchecked exception.
		op_DataAccessLayerException.addExtension(ob_stereo);
		
		IOperation op_DataAccessLayerException_2 = modeluml.createOperation("DataAccessLayerException",obj_owner);
		modeluml.createIOParameter("message", types.getSTRING(), op_DataAccessLayerException_2);
		//add le stereotype create
		op_DataAccessLayerException_2.addExtension(ob_stereo);
		//creation de la note de l'operation
		String code_DataAccessLayerException_2 = "        super(message);";
		modeluml.createNote("JavaCode", op_DataAccessLayerException_2, code_DataAccessLayerException_2);
		
		IOperation op_DataAccessLayerException_3 = modeluml.createOperation("DataAccessLayerException",obj_owner);
		IParameter ob_param_cause = modeluml.createIOParameter("cause", types.getSTRING(), op_DataAccessLayerException_3);
		// cause is created with the UML string type, and JavaTypeExpr retypes it to Throwable; the
		// four-argument-free to two-argument constructors follow the same pairing.
		ModelUtils.addValue("JavaTypeExpr", "Throwable", ob_param_cause);
		//add le stereotype create
		op_DataAccessLayerException_3.addExtension(ob_stereo);
		//creation de la note de l'operation
		String code_DataAccessLayerException_3 = "        super(cause);";
		modeluml.createNote("JavaCode", op_DataAccessLayerException_3, code_DataAccessLayerException_3);
		
		IOperation op_DataAccessLayerException_4 = modeluml.createOperation("DataAccessLayerException",obj_owner);
		modeluml.createIOParameter("message", types.getSTRING(), op_DataAccessLayerException_4);
		IParameter ob_param_cause2 = modeluml.createIOParameter("cause", types.getSTRING(), op_DataAccessLayerException_4);
		ModelUtils.addValue("JavaTypeExpr", "Throwable", ob_param_cause2);
		//add le stereotype create
		op_DataAccessLayerException_4.addExtension(ob_stereo);
		//creation de la note de l'operation
		String code_DataAccessLayerException_4 = "        super(message, cause);";
		modeluml.createNote("JavaCode", op_DataAccessLayerException_4, code_DataAccessLayerException_4);
		
		// ajout d'une valeur javaextend
		ModelUtils.addValue("JavaExtends","RuntimeException", obj_owner);
		
	}

	
	/**
	 * Génère la classe DAO d'une entité
	 * @param entity l'entité pour laquelle le DAO est généré
	 * @param dao le package qui reçoit la classe DAO
	 * @param dataacceslayer la classe d'exception levée par les opérations du DAO
	 */	
	
	private void generateDaos(Entity entity, IPackage dao,IClass dataacceslayer) throws StereotypeNotFoundException, NoteTypeNotFoundException {
		IUmlModel modeluml = Modelio.getInstance().getModelingSession()
				.getModel();
		// on recupere l'ensemble des type dans Modelio.
		IUMLTypes types = Modelio.getInstance().getModelingSession().getModel().getUmlTypes();
		// Prints each entity's name to standard output as its DAO is built.
		System.out.println("nom de l'entite : " + entity.getName());
		//creation de la classe dao de l'identity et applique les stereotype "JavaClass" 
		IClass element_class = modeluml.createClass(entity.getName()+"Dao", dao);
		setStereotypeClassJava(element_class);
		
		// creation du constructeur du dao, ajout du stereotype create
		IOperation op_attributeDao = modeluml.createOperation(entity.getName()+"Dao",element_class);
		IStereotype ob_stereo = Modelio.getInstance().getModelingSession().getMetamodelExtensions().getStereotype(IOperation.class, "create");
		// The DAO is the entity name plus Dao. For example, entity Customer gives class
		// CustomerDao with a create-stereotyped constructor whose body only calls super(). That
		// runs AbstractDao's constructor and, through it, HibernateFactory.buildIfNeeded.
		op_attributeDao.addExtension(ob_stereo);
		
		// creation de la note de l'operation
		String code_attributeDao = "            super();";
		modeluml.createNote("JavaCode", op_attributeDao, code_attributeDao);
		
		// ajout d'une valeur javaextend
		ModelUtils.addValue("JavaExtends","AbstractDao<"+entity.getName()+">", element_class);
		
		//creation methode create
		IOperation op_create = modeluml.createOperation("create",element_class);
		// create's parameter name is the entity name in lower case, for example customer for
		// Customer. The body text below builds the same lower-cased name so the two match, while
		// delete and update use the fixed name event.
		IParameter ob_param_create = modeluml.createIOParameter(entity.getName().toLowerCase(), null, op_create);
		ModelUtils.addValue("JavaTypeExpr", entity.getName(), ob_param_create);
		//creation des dependances
		IRaisedException ob_raise_create = modeluml.createRaisedException();
		// Each DAO operation gets a raised-exception link to DataAccessLayerException, the
		// exception that AbstractDao's handleException throws.
		ob_raise_create.setThrower(op_create);
		ob_raise_create.setThrownType(dataacceslayer);
		//creation de la note de l'operation
		String code_create = "        super.saveOrUpdate(" + entity.getName().toLowerCase() + ");";
		String code_doc_create = "Insert a new Event into the database.\n@param event";
		modeluml.createNote("JavaCode", op_create, code_create);
		modeluml.createNote("Javadoc", op_create, code_doc_create);
		
		//creation methode delete(event)
		IOperation op_delete = modeluml.createOperation("delete",element_class);
		IParameter ob_param_delete = modeluml.createIOParameter("event", null, op_delete);
		ModelUtils.addValue("JavaTypeExpr", entity.getName(), ob_param_delete);
		//creation des dependances
		IRaisedException ob_raise_delete = modeluml.createRaisedException();
		ob_raise_delete.setThrower(op_delete);
		ob_raise_delete.setThrownType(dataacceslayer);
		//creation de la note de l'operation
		String code_delete = "        super.delete(event);";
		String code_doc_delete = "Delete a detached Event from the database.\n@param event";
		modeluml.createNote("JavaCode", op_delete, code_delete);
		modeluml.createNote("Javadoc", op_delete, code_doc_delete);

		//creation methode find(return)
		IOperation op_find = modeluml.createOperation("find",element_class);
		modeluml.createIOParameter("id", types.getINTEGER(), op_find);
		// find's return parameter is typed as the entity through JavaTypeExpr, and id is a UML
		// integer, matching AbstractDao.find's id parameter.
		IParameter ob_param_find_ret = modeluml.createReturnParameter("out", null, op_find);
		ModelUtils.addValue("JavaTypeExpr", entity.getName(), ob_param_find_ret);
		//creation des dependances
		IRaisedException ob_raise_find = modeluml.createRaisedException();
		ob_raise_find.setThrower(op_find);
		ob_raise_find.setThrownType(dataacceslayer);
		//generation note operation de la methode
		String code_find_ret = "        return (" + entity.getName() + ") super.find(" + entity.getName() + ".class, id);";
		String code_doc_find = "Find an Event by its primary key.\n@param id\n@return";
		modeluml.createNote("JavaReturned", op_find, code_find_ret);
		modeluml.createNote("Javadoc", op_find, code_doc_find);
		
		//creation methode update
		IOperation op_update = modeluml.createOperation("update",element_class);
		IParameter ob_param_update = modeluml.createIOParameter("event", null, op_update);
		ModelUtils.addValue("JavaTypeExpr", entity.getName(), ob_param_update);
		//creation des dependances
		IRaisedException ob_raise_update = modeluml.createRaisedException();
		ob_raise_update.setThrower(op_update);
		ob_raise_update.setThrownType(dataacceslayer);
		//generation note operation de la methode
		String code_update = "        super.saveOrUpdate(event);";
		String code_doc_update = "Updates the state of a detached Event.\n@param event";
		modeluml.createNote("JavaCode", op_update, code_update);
		modeluml.createNote("Javadoc", op_update, code_doc_update);
		
		//creation methode findall
		IOperation op_findAll = modeluml.createOperation("findAll",element_class);
		// The return is a List with multiplicity 1..*, as in AbstractDao.findAll.
		IParameter ob_ret_findall = modeluml.createReturnParameter("out", null, op_findAll);
		ModelUtils.addValue("JavaTypeExpr", "List", ob_ret_findall);
		ob_ret_findall.setMultiplicityMin("1");
		ob_ret_findall.setMultiplicityMax("*");
		//creation des dependances
		IRaisedException ob_raise_findAll = modeluml.createRaisedException();
		ob_raise_findAll.setThrower(op_findAll);
		ob_raise_findAll.setThrownType(dataacceslayer);
		//generation note operation de la methode
		String code_findAll_ret = "        return super.findAll("+entity.getName()+".class);";
		String code_doc_findAll = "Finds all Events in the database.\n@return";
		modeluml.createNote("JavaReturned", op_findAll, code_findAll_ret);
		modeluml.createNote("Javadoc", op_findAll, code_doc_findAll);
		
		//creation de l'Import
		modeluml.createElementImport(element_class, dataacceslayer);
		
		//declaration de l'import
		Vector<String> import_values = new Vector<String>();
		// The DAO gets the element import of DataAccessLayerException made just above plus these
		// JavaImport values. A missing tag type is printed and skipped, as for the other classes.
		import_values.add("org.hibernate.HibernateException");
		import_values.add("org.hibernate.Session");
		import_values.add("org.hibernate.Transaction");
		try {
			element_class.putTagValues("JavaImport", import_values);
		} catch (TagTypeNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Retourne les modeles de données 
	 * a partir d'un package class ou model
	 * @param current l'élément de départ de la recherche
	 */
	private Vector<RootDataModel> getRootDataModel(IModelTree current) {
		
		// Results from every level are merged with addAll, so the vector lists data models in the
		// order the walk meets them.
		Vector<RootDataModel> res = new Vector<RootDataModel>();
		// A RootDataModel element is loaded and not searched further, so one nested inside another
		// is not found. Entity and DataModel elements are skipped entirely by the empty statement,
		// so nothing beneath them is visited. Every other element is searched through its owned
		// elements. The cast assumes a RootDataModel-stereotyped element is a package; anything
		// else raises ClassCastException.
		if (current.isStereotyped("RootDataModel"))
			res.add(PersistentProfileLoader.loadRootDataModel((IPackage)current, false));
		else if (current.isStereotyped("Entity")
				|| current.isStereotyped("DataModel")) ;
		else {
			for (IModelTree sub : current.getOwnedElement()) {
				res.addAll(getRootDataModel(sub));
			}
		}
		return res;
	}

	/**
	 * Retourne les entités
	 * a partir d'un package class ou model
	 * @param current l'élément de départ de la recherche
	 */
	private Vector<Entity> getEntitys(IModelTree current) {
		
		Vector<Entity> res = new Vector<Entity>();
		// Same walk for entities: an Entity element is loaded and not descended into, and
		// everything else is searched through its owned elements. The cast assumes every
		// Entity-stereotyped element is a class.
		if (current.isStereotyped("Entity"))
			res.add(PersistentProfileLoader.loadEntity((IClass)current, false));
		else {
			for (IModelTree sub : current.getOwnedElement()) {
				res.addAll(getEntitys(sub));
			}
		}
		return res;
	}
	
	//creation de parametre sur une operation
			public IParameter createobparameter(IOperation obj, IGeneralClass temp,String nom){
				IUmlModel model_to = Modelio.getInstance().getModelingSession()
						.getModel();
				// Creates a bare parameter and sets its name, its owning operation through
				// setComposed, and its type one by one, instead of using the single
				// createIOParameter call used elsewhere.
				IParameter obparameter = model_to.createParameter();
				
				obparameter.setName(nom);
				obparameter.setComposed(obj);
				obparameter.setType(temp);
				return obparameter;
				
			}



}
