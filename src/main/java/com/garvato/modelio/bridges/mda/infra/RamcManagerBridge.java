package com.garvato.modelio.bridges.mda.infra;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.core.jni.INativeModelingSession;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * Represents a artifact (RAMC, XMLPlus,Topcased) manager native channel.
 * <p>This interface is an internal Modelio one. Its may change at each Modelio release without any notice.<br>Do not use it
 */
public class RamcManagerBridge {
    
    /**
     * Externalizes the given artifact and its content into a RAMC file.
     *
     * @param session the native modeling session.
     * @param artifact the artifact.
     * @param ramc the target archive file.
     * @param noteTypes the note types to export.
     * @param tagTypes the tag types to export.
     * @param stereotypes the stereotypes to export.
     * @param elements the elements to export.
     */
    public static void externalizeRamc(INativeModelingSession session, IArtifact artifact, File ramc, Set<INoteType> noteTypes, Set<ITagType> tagTypes,Set<IStereotype> stereotypes, Set<IElement> elements) {
        int i=0;
        // The absolute path keeps the native side independent of the working directory. It is
        // encoded with the platform default charset.
        byte[] path=ramc.getAbsolutePath().getBytes(); // see if String encoding is OK or if it must be bytes
        // Each set is flattened into parallel hid/lid arrays. Index i of both arrays always refers
        // to the same object, in the set's iteration order.
        long[] hid3 = new long[noteTypes.size()];
        long[] lid3 = new long[noteTypes.size()];
        i=0;
        for(INoteType o : noteTypes){
        	hid3[i] = o.getHid();
        	lid3[i] = o.getLid();
        	i++;
        }

        long[] hid4 = new long[tagTypes.size()];
        long[] lid4 = new long[tagTypes.size()];
        i=0;
        for(ITagType o : tagTypes){
        	hid4[i] = o.getHid();
        	lid4[i] = o.getLid();
        	i++;
        }
        
        long[] hid2 = new long[stereotypes.size()];
        long[] lid2 = new long[stereotypes.size()];
        i=0;
        for(IStereotype o : stereotypes){
        	hid2[i] = o.getHid();
        	lid2[i] = o.getLid();
        	i++;
        }
        
        // Elements also carry their metaclass id, in a third array aligned with hid5 and lid5.
        int[] mcid5 = new int[elements.size()];
        long[] hid5 = new long[elements.size()];
        long[] lid5 = new long[elements.size()];
        i=0;
        for(IElement o : elements){
        	mcid5[i] = o.getMetaclassId();
        	hid5[i] = o.getHid();
        	lid5[i] = o.getLid();
        	i++;
        }
        // Arguments go in this order: note types, tag types, stereotypes, then elements. The
        // native parameter names are numbered differently, so keep this order when editing either
        // side.
        _externalizeRamc(session.getId(), artifact.getMetaclassId(), artifact.getHid(), artifact.getLid(), path,
                hid3, lid3, hid4, lid4, hid2, lid2, 
                mcid5, hid5, lid5);

        
    }
    private native static void _externalizeRamc(int nativeSessionId, 
            int artifactMcId,long artifactHidh,long artifactLid,
            byte[] path,
            long hid[],long lid[],
            long hid2[],long lid2[],
            long hid3[],long lid3[],
            int mcid4[],long hid4[],long lid4[]);
    
    
    public static void internalizeRamc(INativeModelingSession session, String packageName,File ramc) throws IOException {
    	// Unlike externalizeRamc, the path is passed as given and may be relative.
    	_internalizeRamc(session.getId(),packageName.getBytes(),ramc.getPath().getBytes());
    }
    private native static void _internalizeRamc(int sessionId, byte[] packageName, byte[] ramc) throws IOException;
    
}
