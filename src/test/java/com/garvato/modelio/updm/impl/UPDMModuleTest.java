/*
 * Checks three things in a project built over a temporary folder. The UPDM singleton is the
 * project's own module. Exactly one UPDM peer is published through the module service, with the
 * expected version and the module context's peer configuration. Asking the module for licence
 * infos fails in the native licence checker instead of returning data.
 */
package com.garvato.modelio.updm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.updm.UPDMProject;
import com.garvato.modelio.updm.api.IUPDMPeerModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.api.module.IPeerModule;

/**
 * The UPDM module created with its host's context and started.
 */
public class UPDMModuleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theStartedModuleIsFoundByOtherModulesThroughItsPeer() throws Exception {
        UPDMProject project = new UPDMProject(this.tmp.getRoot().toPath());
        // Identity, not equality: the static instance has to be the very object the project holds.
        assertSame(project.module, UPDMModule.getInstance());

        List<IPeerModule> found = new ArrayList<>();
        for (IPeerModule peer : project.services.getModuleService().getAllPeerModules()) {
            // Both the peer type and the peer name must match, so the count below sees only UPDM
            // peers, and there must be exactly one of them.
            if (peer instanceof IUPDMPeerModule && IUPDMPeerModule.MODULE_NAME.equals(peer.getName())) {
                found.add(peer);
            }
        }
        assertEquals(1, found.size());
        assertEquals("2.1.0", found.get(0).getVersion().toString());
        // Same object, so the peer hands out its module context's configuration rather than a
        // configuration of its own.
        assertSame(project.module.getModuleContext().getPeerConfiguration(), found.get(0).getConfiguration());
    }

    /**
     * The licence infos come from the licence layer, which has no native library here: the
     * request is refused, no infos are made up.
     */
    @Test
    public void theLicenceInfosAreAskedOfTheLicenceLayer() throws Exception {
        UPDMProject project = new UPDMProject(this.tmp.getRoot().toPath());
        try {
            project.module.getLicenseInfos();
            fail("licence infos without a licence layer");
        } catch (UnsatisfiedLinkError refused) {
            // The message must name the native licence method, which shows the call got as far as
            // the licence layer before it was refused.
            assertTrue(refused.getMessage(), refused.getMessage().contains("LicenseChecker._getFeatureInfos"));
        }
    }
}
