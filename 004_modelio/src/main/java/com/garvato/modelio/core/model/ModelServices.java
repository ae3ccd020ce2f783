/*
 * Static helpers that hand element identities to native code to reorder dependency links, clone,
 * copy and move elements. Each public method reduces every element to its session id, metaclass
 * id, hid and lid, puts the per-element values into parallel arrays, then calls the matching
 * private native method that performs the change. Copy and move check that the elements share one
 * session before the native call.
 */
package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ModelServices {
	
		/**
		 * Fills the three arrays in list order, so index i of mcIds, hids and lids always
		 * describes the same anchor; for anchors [A, B], mcIds becomes {A's metaclass id, B's
		 * metaclass id}.
		 */
		public static void reorderDep(IElement client, String linkName, List<IElement> supplyAnchors) 
			throws IllegalArgumentException, InvalidModelManipulationException 
		{
	        int len = supplyAnchors.size();
	        int[] mcIds = new int[len];
	        long[] hids = new long[len];
	        long[] lids = new long[len];
	        
	        int i=0;
	        for (IElement supplyAnchor : supplyAnchors) {
	            mcIds[i] = supplyAnchor.getMetaclassId();
	            hids[i] = supplyAnchor.getHid();
	            lids[i] = supplyAnchor.getLid();
	            ++i;
	        }
	        
			// The link name goes to native code as bytes from String.getBytes(), which uses the
			// platform default charset.
			_reorderDep(client.getSessionId(), client.getMetaclassId(), client.getHid(), client.getLid(), linkName.getBytes(), mcIds, hids, lids);
		}
		
		static native private void _reorderDep(int sessionId, int clientClass, long clientHid, long clientLid, byte[] link,
				int[] mcIds, long[] hids, long[] lids);

		/**
		 * Passes the element's session, metaclass id, hid and lid, and returns the element that
		 * the native clone produces.
		 */
		public static IElement clone(IElement pkg)
			throws InvalidModelManipulationException		
		{
			return _clone( pkg.getSessionId(), pkg.getMetaclassId(), pkg.getHid(), pkg.getLid() );
		}
		
		static native private IElement _clone( int sessionId, int mcId, long hId, long lId );


		/**
		 * The elements must all share one session, taken from the first element, while the
		 * target's session is passed on its own. The result is Arrays.asList over the native
		 * array, so it is a fixed-size list.
		 */
		public static List<IElement> copyTo(Collection<? extends IElement> elements, IElement target) 
			throws InvalidModelManipulationException
		{
			int size = elements.size();
			int[] mcIds = new int[size];
	        long[] hids = new long[size];
	        long[] lids = new long[size];
	        // -1 until the session of the first element is known
	        int sessionId = -1;
	        int count = 0;
	        
	        Iterator<? extends IElement> it = elements.iterator();
	        while (it.hasNext()) {
	        	IElement element = it.next();
	        	// Example: sessions 3, 3, 5 set sessionId to 3, match on the second element, and
	        	// throw on the third with index 2.
	        	if (sessionId == -1) {
	        		sessionId = element.getSessionId();
	        	} else if (sessionId != element.getSessionId()) {
	    			throw new IllegalArgumentException("Element at index "+count+" is not in the same project as other elements");
	    		}
	    		mcIds[count] = element.getMetaclassId();
	    		hids[count] = element.getHid();
	    		lids[count] = element.getLid();
	    		++count;
	        }
	        
	        // With an empty collection, sessionId stays -1 and empty arrays reach the native call.
	        return Arrays.asList(_copyTo(sessionId, mcIds, hids, lids, target.getSessionId(), target.getMetaclassId(), target.getHid(), target.getLid()));
		}
		
		static native private IElement[] _copyTo(int sessionId, int[] mcId, long[] hId, long[] lId,
				int targetSessionId, int targetMcId, long targetHId, long targetLId);
		

		/**
		 * Unlike copyTo, the target's session is the reference, so every element must be in the
		 * target's project. A mismatch throws before the native call.
		 */
		public static void moveTo(Collection<? extends IElement> elements, IElement target) 
			throws InvalidModelManipulationException
		{
			int size = elements.size();
			int[] mcIds = new int[size];
	        long[] hids = new long[size];
	        long[] lids = new long[size];
	        
	        int sessionId = target.getSessionId();
	        int count = 0;
	        Iterator<? extends IElement> it = elements.iterator();
	        while (it.hasNext()) {
	        	IElement element = it.next();
	        	if (sessionId != element.getSessionId()) {
	    			throw new IllegalArgumentException("Elements must be moved in the same project" );
	    		}
	    		mcIds[count] = element.getMetaclassId();
	    		hids[count] = element.getHid();
	    		lids[count] = element.getLid();
	    		++count;
	        }
	        
	        // Only one session id is passed because every element was checked against the target's
	        // session.
	        _moveTo(sessionId, mcIds, hids, lids, target.getMetaclassId(), target.getHid(), target.getLid());
		}
		
		static native private void _moveTo(int sessionId, int[] mcId, long[] hId, long[] lId,
				int targetMcId, long targetHId, long targetLId);


}
