/*
 * Feeds a JFace tree viewer. When the input or an element is an AbstractList, its items become the
 * children; any other object has none, so the tree is flat.
 */
package com.garvato.modelio.cxxdesigner.impl.ptm.model;

import java.util.AbstractList;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ManifestationContentProvider implements ITreeContentProvider {

	/**
	 * A single shared instance is returned for every element that is not a list.
	 */
	private static Object[] EMPTY_ARRAY = new Object[0];
	
	public void dispose() {
	}

	public Object[] getChildren(Object p_Object) {
    	if (p_Object instanceof AbstractList){
    		AbstractList obj = ((AbstractList)p_Object);
    		return obj.toArray();
    	}
    	else{
    		return EMPTY_ARRAY;
    	}
	}

	public Object[] getElements(Object p_Object) {
		return getChildren(p_Object);
	}

	public Object getParent(Object arg0) {
		return null;
	}

	/**
	 * Builds the full child array each time it is called, so the cost grows with the list size.
	 */
	public boolean hasChildren(Object p_Object) {
		return getChildren(p_Object).length > 0;
	}

	public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
	}

}
