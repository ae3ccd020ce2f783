package com.garvato.modelio.csdesigner.impl.svn;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.cms.api.ICmsServices;
import com.garvato.modelio.csdesigner.commands.Update;
import com.garvato.modelio.csdesigner.generator.CsGenerator;
import com.garvato.modelio.csdesigner.impl.CsDesignerModule;
import com.garvato.subversion.api.ICodeReverser;
import com.garvato.subversion.api.ReverseFailedException;

import java.io.File;
import java.io.IOException;

/**
 * Registers with the CMS services a code reverser that takes back into the model the code of the
 * C# files a CMS update brought (the modifiable zones, as Update does).
 */
public class CsSubversionManager {
    private CsCodeReverser reverser = null;

    public void start(ICmsServices cmsService) {
        this.reverser = new CsCodeReverser();
        this.reverser.setMdac(CsDesignerModule.getInstance().getMdac());
        cmsService.addCodeReverser(this.reverser);
    }

    public void stop(ICmsServices cmsService) {
        if (this.reverser != null) {
            cmsService.removeCodeReverser(this.reverser);
            this.reverser = null;
        }
    }

    /**
     * Driven by the CMS as beginReverseSession, then reverseCode once per element, then
     * endReverseSession.
     */
    static class CsCodeReverser implements ICodeReverser {
        private IMdac mdac;

        private CsGenerator generator;

        @Override
        public void setMdac(IMdac mdac) {
            this.mdac = mdac;
        }

        @Override
        public void beginReverseSession() {
            this.generator = new CsGenerator(this.mdac);
        }

        /**
         * Types only (not packages), whose file exists.
         */
        @Override
        public void reverseCode(IElement element) throws ReverseFailedException {
            if (element instanceof INameSpace && this.generator.getGeneratedTypes(element).contains(element)) {
                File file = this.generator.getFile((INameSpace) element);
                if (file.isFile()) {
                    try {
                        Update.update((INameSpace) element, file);
                    } catch (IOException | NoteTypeNotFoundException e) {
                        throw new ReverseFailedException(e.getMessage());
                    }
                }
            }
        }

        @Override
        public void endReverseSession() {
            this.generator = null;
        }
    }
}
