/*
 * Makes a name unique among an element's siblings by appending the smallest counter that avoids a
 * clash. It first collects the names of the other elements under the same owner, with the owning
 * collection chosen by the element's kind, then tests candidate suffixes against that set.
 */
package com.garvato.modelio.utils.model;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IModelTree;

import java.util.Vector;

public class NameFormater {

	public static String formatName(String name , IModelElement element) {
		Vector<String> sim_names = new Vector<String>();
		if(element instanceof IModelTree) {
			for(IModelElement sub : ((IModelTree) element).getOwner().getOwnedElement()) {
				if(!sub.equals(element)) {
					sim_names.add(sub.getName());
				}
			}
		}else if(element instanceof IFeature) {
			for(IFeature sub : ((IFeature) element).getOwner().getPart()) {
				if(!sub.equals(element)) {
					sim_names.add(sub.getName());
				}
			}
		}else if(element instanceof IBindableInstance) {
			if(((IBindableInstance)element).getCluster()!=null) {
				for(IBindableInstance sub : ((IBindableInstance) element).getCluster().getPart()) {
					if(!sub.equals(element)) {
						sim_names.add(sub.getName());
					}
				}
			}
			if(((IBindableInstance)element).getInternalOwner()!=null) {
				for(IBindableInstance sub : ((IBindableInstance) element).getInternalOwner().getInternalStructure()) {
					if(!sub.equals(element)) {
						sim_names.add(sub.getName());
					}
				}
			}
			
		}else if(element instanceof IInstance) {
			for(IInstance sub : ((IInstance) element).getOwner().getDeclared()) {
				if(!sub.equals(element)) {
					sim_names.add(sub.getName());
				}
			}
		}else if(element instanceof IBehavior) {
			for(IBehavior sub : ((IBehavior) element).getOwner().getOwnedBehavior()) {
				if(!sub.equals(element)) {
					sim_names.add(sub.getName());
				}
			}			
		}
		boolean isUnique = false;
		int rank = 0;
		// Rank 0 tests the bare name and name + "0"; each later rank tests only name + rank.
		// Example: siblings {"A","A1"} push rank to 1, then 2, so "A2" is returned.
		while(!isUnique) {
			if ((rank == 0 && sim_names.contains(name)) || sim_names.contains(name + rank))
			{
				rank++;
			}
			else
			{
				isUnique = true;
			}
		}
		
		if(rank != 0) {
			return name +rank;
		}else {
			return name;
		}
	}	
}
