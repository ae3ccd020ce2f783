/*
 * Form field that edits which elements are linked to a given element by dependencies bearing one
 * stereotype. Normally those are the targets of element's outgoing dependencies; with invert they
 * are the sources of its incoming ones. getValue reads the current linked ends. setValue, in one
 * transaction, deletes stereotyped links to elements no longer selected and creates the missing
 * ones. getType offers the candidate provider's elements as choices.
 */
package com.garvato.modelio.dodaf.handler.properties;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.ui.form.models.ICandidateProvider;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

public class DependencyFieldData implements IFormFieldData {
	private ModelElement element;
	private Stereotype stereotype;
	private ICandidateProvider candidateProvider;
	/**
	 * When true the field edits incoming dependencies, so element is the target rather than the
	 * source.
	 */
	private boolean invert;
	/**
	 * Cardinality text handed to the form unchanged through getCard.
	 */
	private String card;
	private String label;
	
	public DependencyFieldData(ModelElement e, Stereotype s, String label, boolean invert, String card,  ICandidateProvider candidateProvider){
		this.element = e;
		this.stereotype = s;
		this.candidateProvider = candidateProvider;
		this.invert=invert;
		this.card=card;
		this.label=label;
	}
	
	@Override
	public void setValue(Object value) {
	    IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
	    List<ModelElement> sources = new ArrayList<>();
	    List<ModelElement> targets = new ArrayList<>();
	    
	    // The value must be a List of ModelElement. In invert mode each selected element becomes a
	    // source and element the only target.
	    if(invert){
	    	targets.add(element);
	    	sources.addAll((List<ModelElement>) value);	    	
	    }else{
	    	sources.add(element);
	    	targets.addAll((List<ModelElement>) value);
	    }
        // All deletions and creations commit together at the end; if an exception is thrown first,
        // the transaction is closed without being committed.
        try(ITransaction t = session.createTransaction("Modify owner dependencies")) {
        	List<MObject> values = (List<MObject>) value;
        	if(invert){
        		// Delete stereotyped dependencies to element whose source is not among the selected values
        		for(Dependency dep:element.getImpactedDependency().toArray(new Dependency[]{})){
        			if(dep.getExtension().contains(stereotype) && !values.contains(dep.getImpacted())){
        				dep.delete();
        			}
        		}
        	}
        	for (ModelElement source : sources) {
        		// Delete stereotyped dependencies whose target is not among the selected values
        		for(Dependency dep:source.getDependsOnDependency().toArray(new Dependency[]{})){
    				// Only applies in normal mode. In invert mode the sources are the selected
    				// elements, and their stereotyped links to other targets are left alone.
    				if(!invert && dep.getExtension().contains(stereotype)){
    					ModelElement existingTarget = dep.getDependsOn();
    					if(existingTarget==null || !values.contains(existingTarget)){
    						dep.delete(); 
    					}
    				}
        		}
        		// A link is created only when no stereotyped dependency from source to newTarget
        		// exists. For example, with current targets {A, B} and value [B, C], the link to A
        		// is deleted, B is kept and C is created.
        		for (ModelElement newTarget : targets) {
        			boolean found = false;
        			for(Dependency dep:source.getDependsOnDependency().toArray(new Dependency[]{})){
        				if(dep.getExtension().contains(stereotype)){
        					ModelElement existingTarget = dep.getDependsOn();
        					if(newTarget.equals(existingTarget)){
        						found = true;
        						break;
        					}
        				}
        			}
        			if(found==false){
        				DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createDependency(
        						source,
        						newTarget,
        						stereotype);
        			}
                }
            }
            t.commit();
        }
	}

	@Override
	public Object getValue() {
		// Returns the targets of element's outgoing stereotyped dependencies, or the sources of
		// its incoming ones when invert is set, skipping null ends.
		List<MObject> result = new ArrayList<>();
		if(invert){
			for(Dependency dep:element.getImpactedDependency()){
				if(dep.getExtension().contains(stereotype)){
					ModelElement source = dep.getImpacted();
					if(source!=null)
						result.add(source);
				}
			}
			return result;
		}
		for(Dependency dep:element.getDependsOnDependency()){
			if(dep.getExtension().contains(stereotype)){
				ModelElement target = dep.getDependsOn();
				if(target!=null)
					result.add(target);
			}
		}
		return result;
	}

	@Override
	public String getName() {
		return label;
	}

	@Override
	public IFormFieldType getType() {
		return new IFormFieldType() {
			@Override
			public Object[] getEnumeratedValues() {
				// Choices come from the candidate provider, asked for element each time the type
				// is read.
				return candidateProvider.getElements(element).toArray();
			}
			
			@Override
			public String getName() {
				return "Dependency stereotyped <<"+stereotype.getName()+">>";
			}

			@Override
			public boolean isValidValue(String arg0) {
				// Every typed text is rejected, so values can only be picked from the enumerated
				// choices.
				return false;
			}
		};
	}

	@Override
	public String getCard() {
		return card;
	}

	/**
	 * Same name as the one embedded in the type name above.
	 */
	public String getStereotypeLabel() {
		return stereotype.getName();
	}

}
