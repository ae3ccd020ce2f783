/*
 * Walks a persistent data model and edits the underlying UML model so that a Java generator can
 * produce entity classes from it. One of the mappToJava entry points hands this visitor to a model
 * element's accept. Each visit method then edits the model and calls the superclass visit so that
 * navigation continues. Entities get a constructor, hashCode/equals stubs, a Serializable
 * realization when they have several identifiers, the JavaClass stereotype and technical-key
 * members. Roles and properties get getter/setter operations that are linked back to their element
 * by stereotyped dependencies, so a later run can detect them and skip them. Most edits run in
 * their own session transaction, and the helpers print exceptions rather than propagate them.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.IJavaMapping;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services.EnumService;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.utils.ModelioTypeManager;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.DataModel;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProperty;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Role;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.persistentprofile.visiteur.PersistentModelNavigation;
import com.garvato.modelio.utils.model.ModelUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JavaMappingGenerator extends PersistentModelNavigation implements IJavaMapping {
    /**
     * Read from the current modeling session when the generator is created; every create and
     * delete call below goes through this model.
     */
    private IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
    
		@Override
		public Object visitEntity(Entity element) {
			// Order per entity: constructor, hashCode/equals, optional Serializable, stereotype,
			// technical key, and only then super.visitEntity to continue the walk.
			this.createConstructor(element);
			this.createMethodes(element);
			// A composite identifier triggers Serializable: for example, two identifier properties
			// give size 2 and the realization is added, while a single identifier gives size 1 and
			// nothing is added.
			if(element.getIdentifier().size()>1)
			{
				setSerialisable(element);
			}
			// The stereotype is added only when missing, so repeated runs leave a single
			// stereotype; this call is not wrapped in a transaction opened here.
			if (! element.getElement().isStereotyped("JavaClass")){ModelUtils.setStereotype(IClass.class, "JavaClass", element.getElement());}
			this.creteTechnicalKey(element);
			return super.visitEntity(element);
		}
	    /**
	     * Adds a realization of the JDK Serializable interface unless the class already realizes
	     * an interface named exactly "Serializable", so rerunning generation adds no duplicate
	     * realization.
	     */
	    private void setSerialisable(Entity entity) {
	    	boolean find = false;
			for (IInterfaceRealization i_rez : entity.getElement().getRealized()) {
				if(i_rez.getImplemented().getName().equals("Serializable"))
					{find = true;} 
				}
						
			// The commit is attempted even when nothing was created because a realization already
			// existed.
			ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("visitEntity");					
			boolean tr_ok = true;
   		 	try 
   		 	{
   		 		if (!find){
   		 			IGeneralClass serializable = ModelioTypeManager.getType("JDK-java-io-Serializable");
   		 			model.createInterfaceRealization(entity.getElement(), (IInterface) serializable);
   		 		}
   		 		try 
   		 			{Modelio.getInstance().getModelingSession().commit(tr);} 
   		 		catch (InvalidTransactionException e) 
   		 			{
   		 				tr_ok = false;
   		 				e.printStackTrace();
   		 			}  				
   		 		
   		 	} catch (Exception e) 
   		 	{
   		 		e.printStackTrace();
   		 		// A failure thrown before the commit reaches here with tr_ok still true, so the
   		 		// open transaction is rolled back.
   		 		if(tr_ok)
   		 			{Modelio.getInstance().getModelingSession().rollback(tr);}
   		 	}
		}
	    
		@Override
		public Object visitRole(Role element) {
			// Accessors are created first, then the JavaNoInitValue tag is set on the role's
			// element with no value before navigation continues.
			this.createAccesor(element);
			ModelUtils.addValue("JavaNoInitValue", null, element.getElement());
			return super.visitRole(element);
		}
//if this is Property form enumeration type
		@Override
		public Object visitPersistentProperty(PersistentProperty element) {
			
			// Every property gets accessors; only an enumeration-typed property also gets its
			// enumeration decorated and the enum class of its root data model generated, and that
			// last step is skipped when the property has no owning entity.
			this.createAccesor(element);
			if(element.getElement().getType() instanceof IEnumeration)
			{
				this.createAccesor((IEnumeration) element.getElement().getType());
				Entity p_entity = element.getEntity();
				if(p_entity!=null)
				{
					RootDataModel root= p_entity.getRootDataModel();
					EnumService.createEnumClass(root);
				}
				
			}
			return super.visitPersistentProperty(element);
		}

		/**
		 * Operation names capitalise the first letter of the role name: "address" becomes
		 * getAddress/setAddress, a one-letter "x" becomes getX/setX, and an empty name gives plain
		 * "get"/"set".
		 */
		private void createAccesor(Role role) {
			
			ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("visitEntity");					
			boolean tr_ok = true;
   		 	try 
   		 	{
   		 		String name = role.getName();
   		 		if(name.length() > 1)
   		 			{name = name.substring(0, 1).toUpperCase() + name.substring(1, name.length());}
   		 		else name = name.toUpperCase();
   		 		
   		 		// A getter is created only for a navigable role that no JavaGetter dependency
   		 		// already targets; the dependency created below is what hasGet finds on the next
   		 		// run.
   		 		if (role.getElement().isNavigable()&& !hasGet(role.getElement())){
   		 			IOperation get = model.createOperation("get".concat(name), role.getElement().getOwner());
   		 			ModelUtils.setStereotype(IOperation.class, "JavaGetter", get);
   		 			IParameter get_param = model.createParameter();
   		 			// The getter returns the opposite entity's class with the role's own
   		 			// multiplicity, so a many-valued role yields a many-valued return.
   		 			get_param.setType(role.getOpositeEntity().getElement());			
   		 			get_param.setMultiplicityMin(role.getElement().getMultiplicityMin());
   		 			get_param.setMultiplicityMax(role.getElement().getMultiplicityMax());
   		 			String type = ModelUtils.getTaggedValue("type", role.getElement());
   		        	// The role's "type" tag is copied only when it is non-empty.
   		        	if(!type.equals("")){ModelUtils.addValue("type", type , get_param);}
   		 			get_param.setReturned(get);
   		 			ModelUtils.setNoteContent("JavaReturned", 
   		 			"return this.".concat(role.getName()).concat(";") , get);
   		 			model.createDependency(get, role.getElement(), "JavaGetter");	
   		 		}
   		 		// The setter follows the same rules as the getter, using a "value" parameter and a
   		 		// JavaCode note such as "this.address = value;".
   		 		if (role.getElement().isNavigable()&& !hasSet(role.getElement()))
   		 		{
   		 			IOperation set = model.createOperation("set".concat(name), role.getElement().getOwner());
   		 			ModelUtils.setStereotype(IOperation.class, "JavaSetter", set);
   		 			
   		 			IParameter set_param = model.createParameter();
   		 			set_param.setType(role.getOpositeEntity().getElement());
   		 			String type = ModelUtils.getTaggedValue("type", role.getElement());
   		        	if(!type.equals("")){ModelUtils.addValue("type", type , set_param);}
   		 			set_param.setMultiplicityMin(role.getElement().getMultiplicityMin());
   		 			set_param.setMultiplicityMax(role.getElement().getMultiplicityMax());
   		 			set_param.setName("value");
   		 			set_param.setComposed(set);
   		 			ModelUtils.setNoteContent("JavaCode", 
   		 			 	"this.".concat(role.getName()).concat(" = value;"), set);
   		 			model.createDependency(set, role.getElement(), "JavaSetter");
   		 		}
   		 		
   		 		
   		 	
   		 		try 
   		 			{Modelio.getInstance().getModelingSession().commit(tr);} 
   		 		catch (InvalidTransactionException e) 
   		 			{
   		 				tr_ok = false;
   		 				e.printStackTrace();
   		 			}  				
   		 		
   		 	} catch (Exception e) 
   		 	{
   		 		e.printStackTrace();
   		 		if(tr_ok)
   		 			{Modelio.getInstance().getModelingSession().rollback(tr);}
   		 	}
		}
		
		/**
		 * Turns an enumeration into an int-backed Java enum by writing an id field, a private
		 * constructor, getId and a static valueOf(int) into its JavaCode note.
		 */
		private void createAccesor(IEnumeration element) {
			ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("visitEntity");					
			boolean tr_ok = true;
   		 	try 
   		 	{
   		 		if (!element.isStereotyped("JavaEnumeration")){ModelUtils.setStereotype(IEnumeration.class, "JavaEnumeration", element);}
   		 		String implementation = "    private int id;\n";
		 		implementation += "";
		 		implementation += "    private "+element.getName()+"(int id) {\n";
		 		implementation += "       this.id = id;\n";
		 		implementation += "   }\n";
		 		implementation += "\n";
		 		implementation += "    public int getId() {\n";
		 		implementation += "        return id;\n";
		 		implementation += "    }\n";
		 		implementation += "\n";
		 		implementation += "    public static "+ element.getName() +" valueOf(int id) {\n";
		 		implementation += "        switch (id) {\n";
		 		// Literals are numbered from 1 in getValue order. For RED, GREEN this gives "case
		 		// 1: return RED;" and "case 2: return GREEN;", and each literal's JavaArguments
		 		// tag holds its number, so the constants become RED(1) and GREEN(2).
		 		int x=1;
		 		for(IEnumerationLiteral literal : element.getValue())
		 		{
		 			implementation += "            case "+ String.valueOf(x)+ ": return " + literal.getName() +";\n";
		 			List<String> param=new ArrayList<String>();
		 			param.add(String.valueOf(x));
		 			ObUtils.putTagValues(Modelio.getInstance().getModelingSession(),literal, "JavaArguments",param);
		 			x++;
		 		}
		 		// Any id outside 1..n, including 0, makes valueOf return null.
		 		implementation += "            default: return null;\n";
		 		implementation += "        }\n";
		 		implementation += "    }\n";
		   		List<String> param=new ArrayList<String>();
		 		param.add(String.valueOf(implementation));
		 		ObUtils.putNoteContent(Modelio.getInstance().getModelingSession(),element,"JavaCode", implementation);
   		 		try 
   		 			{Modelio.getInstance().getModelingSession().commit(tr);} 
   		 		catch (InvalidTransactionException e) 
   		 			{
   		 				tr_ok = false;
   		 				e.printStackTrace();
   		 			}  				
		 		
   		 	} catch (Exception e) 
   		 	{
   		 		e.printStackTrace();
   		 		if(tr_ok)
   		 			{Modelio.getInstance().getModelingSession().rollback(tr);}
   		 	}
		}

		/**
		 * Adds an operation named after the entity with the "create" stereotype, unless any
		 * operation of the class already carries that stereotype.
		 */
		private void createConstructor(Entity element) {
			ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("visitEntity");					
			boolean tr_ok = true;
   		 	try 
   		 	{
   		 		if (!hasConstructor(element)){
   		 			IOperation constructor = model.createOperation(element.getName(), element.getElement());
   		 			ModelUtils.setStereotype(IOperation.class, "create", constructor);
   		 		}
   		 		
   		 		
   		 	
   		 		try 
   		 			{Modelio.getInstance().getModelingSession().commit(tr);} 
   		 		catch (InvalidTransactionException e) 
   		 			{
   		 				tr_ok = false;
   		 				e.printStackTrace();
   		 			}  				
   		 		
   		 	} catch (Exception e) 
   		 	{
   		 		e.printStackTrace();
   		 		if(tr_ok)
   		 			{Modelio.getInstance().getModelingSession().rollback(tr);}
   		 	}
		}
		
		/**
		 * Adds stub hashCode (integer, returns 0) and equals(other: Object) (boolean, returns
		 * false). Each stub is skipped when an operation with that name already exists, whatever
		 * its signature.
		 */
		private void createMethodes(Entity element) {
			ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("visitEntity");					
			boolean tr_ok = true;
   		 	try 
   		 	{
   		 		if (!hasHasCode(element)){
   		 			IOperation hashCode = model.createOperation("hashCode", element.getElement());
   		 			IParameter parameter = model.createParameter();
   		 			parameter.setType(model.getUmlTypes().getINTEGER());
   		 			parameter.setReturned(hashCode);
   		 			ModelUtils.setNoteContent("JavaReturned", "return 0;", hashCode);
   		 		}
   		 		if (!hasEquals(element)){
   		 			IOperation equals = model.createOperation("equals", element.getElement());
   		 			IParameter parameter = model.createParameter();
   		 			parameter.setType(model.getUmlTypes().getBOOLEAN());
   		 			parameter.setReturned(equals);
   		 			ModelUtils.setNoteContent("JavaReturned", "return false;", equals);
   		 			
   		 			IParameter other = model.createParameter();
   		 			other.setName("other");
   		 			other.setType(ModelioTypeManager.getType("JDK-java-lang-Object"));
   		 			other.setComposed(equals);
   		 		}
   		 		
   		 		try 
   		 			{Modelio.getInstance().getModelingSession().commit(tr);} 
   		 		catch (InvalidTransactionException e) 
   		 			{
   		 				tr_ok = false;
   		 				e.printStackTrace();
   		 			}  				
   		 		
   		 	} catch (Exception e) 
   		 	{
   		 		e.printStackTrace();
   		 		if(tr_ok)
   		 			{Modelio.getInstance().getModelingSession().rollback(tr);}
   		 	}
		}
		
		
		
		/**
		 * True when a JavaSetter-stereotyped dependency targets the element; these are the
		 * dependencies the createAccesor methods create.
		 */
		private boolean hasSet(IModelElement element) {
			for (IDependency dp : element.getImpactedDependency()) {
				if (dp.isStereotyped("JavaSetter")) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Detection uses only the "create" stereotype and not the operation name.
		 */
		private boolean hasConstructor(Entity element) {
			for(IFeature feat : element.getElement().getPart())
			{
				if(feat instanceof IOperation &&  feat.isStereotyped("create") )
					{return true;}
			}
			return false;
		}
		
		/**
		 * Matches by operation name only; parameters and return type are ignored.
		 */
		private boolean hasHasCode(Entity element) {
			for(IFeature feat : element.getElement().getPart())
			{
				if(feat instanceof IOperation &&  ((IOperation)feat).getName().equals("hashCode") )
					{return true;}
			}
			return false;
		}
		private boolean hasEquals(Entity element) {
			for(IFeature feat : element.getElement().getPart())
			{
				if(feat instanceof IOperation &&  ((IOperation)feat).getName().equals("equals") )
					{return true;}
			}
			return false;
		}
		/**
		 * Counterpart of hasSet for JavaGetter dependencies.
		 */
		private boolean hasGet(IModelElement element) {
			for (IDependency dp : element.getImpactedDependency()) {
				if (dp.isStereotyped("JavaGetter")) {
					return true;
				}
			}
			return false;
		}
		/**
		 * All three entry points start the walk at the given element by handing this visitor to
		 * its accept.
		 */
		@Override
		public void mappToJava(RootDataModel model)
		{
			model.accept(this);
		}
		@Override
		public void mappToJava(Entity model)
		{
			model.accept(this);
		}
		@Override
		  public void mappToJava(DataModel model)
		{
			model.accept(this);
		}
		  
	    @Override
		public Object visitDataModel(DataModel element) {
	    	// Data-model packages get the JavaPackage stereotype once, before their contents are
	    	// visited.
	    	if (! element.getElement().isStereotyped("JavaPackage")){ModelUtils.setStereotype(IPackage.class, "JavaPackage", element.getElement());	}
			return super.visitDataModel(element);
		}

		@Override
		public Object visitRootDataModel(RootDataModel element) {
	    	if (! element.getElement().isStereotyped("JavaPackage")){ModelUtils.setStereotype(IPackage.class, "JavaPackage", element.getElement());	}
			return super.visitRootDataModel(element);
		}
		
		/**
		 * With a technical key, stores a field plus setter and getter as the class's JavaMembers
		 * note. For type Long and key id it gives "private Long id;", "setid(Long value)" and
		 * "getid()", because the key name is used unchanged. Without a key, it deletes any
		 * existing JavaMembers note.
		 */
		private void creteTechnicalKey(Entity element)
		{
			IModelingSession session = Modelio.getInstance().getModelingSession();
			ITransaction tr = session.createTransaction("Implementation");
			try
			{
				if (element.hasTechnicalkey())
				{
					String content = "private "+element.getTechnicalKeyType()+" "+element.getTechnicalKey()+";";
					content+="\n";
					content +="\n"+"public void set"+element.getTechnicalKey()+"("+element.getTechnicalKeyType()+" value){ ";
					content +="\n"+"    "+element.getTechnicalKey()+" = value;";
					content +="\n"+"}";
					content +="\n";
					content +="\n"+"public " +element.getTechnicalKeyType()+" get"+element.getTechnicalKey()+"(){ ";
					content +="\n"+"    return "+element.getTechnicalKey()+";";
					content +="\n"+"}";
					ModelUtils.setNoteContent("JavaMembers",content, element.getElement());
				}
				else
				{
					INote note = ModelUtils.getNote("JavaMembers", element.getElement());
					if (note != null)
					{
						this.model.deleteElement(note);
					}						
				}

				session.commit(tr);
				// Clearing tr after a successful commit keeps the finally block from rolling back
				// a committed transaction.
				tr = null;
			}
			catch (InvalidTransactionException e)
			{
				// An invalid transaction is not rolled back
				tr = null;
			}
			catch (Exception e){
				e.printStackTrace();
			}
		    finally
			{
				// Only failures other than InvalidTransactionException leave tr set and lead to a
				// rollback here.
				if (tr != null)
				{
					session.rollback(tr);
				}
			}
		}

	    /**
	     * Like the role version, but with no navigability check, no getter/setter stereotypes and
	     * no multiplicity. The parameters take the property's own type, and names are capitalised
	     * the same way ("age" gives getAge/setAge).
	     */
	    private void createAccesor(PersistentProperty property) {
			ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("visitEntity");					
			boolean tr_ok = true;
   		 	try 
   		 	{
   		 		String name = property.getName();
   		 		if(name.length() > 1)
   		 			name = name.substring(0, 1).toUpperCase() + name.substring(1, name.length());
   		 		else name = name.toUpperCase();
   		 		
   		 		if (!hasGet(property.getElement())){
   		 			IOperation get = model.createOperation("get".concat(name), property.getElement().getOwner());
   		 			IParameter get_param = model.createParameter();
   		 			get_param.setType(property.getElement().getType());			
   		 		     get_param.setReturned(get);
   		 			ModelUtils.setNoteContent("JavaReturned", 
   		 					"return this.".concat(property.getName()).concat(";") , get);
   		 			model.createDependency(get, property.getElement(), "JavaGetter");	
   		 		}
   		 	
   		 		
   		 		if (!hasSet(property.getElement()))
   		 		{
   		 			IOperation set = model.createOperation("set".concat(name), property.getElement().getOwner());
   		 			
   		 			IParameter set_param = model.createParameter();
   		 			set_param.setType(property.getElement().getType());
   		 			set_param.setComposed(set);
   		 			set_param.setName("value");
   		 			ModelUtils.setNoteContent("JavaCode", 
   		 			 	"this.".concat(property.getName()).concat(" = value;"), set);
   		 			model.createDependency(set, property.getElement(), "JavaSetter");
   		 		}
   		 		try 
   		 			{Modelio.getInstance().getModelingSession().commit(tr);} 
   		 		catch (InvalidTransactionException e) 
   		 			{
   		 				tr_ok = false;
   		 				e.printStackTrace();
   		 			}  				
   		 		
   		 	} catch (Exception e) 
   		 	{
   		 		e.printStackTrace();
   		 		if(tr_ok)
   		 			{Modelio.getInstance().getModelingSession().rollback(tr);}
   		 	}
		}
}
