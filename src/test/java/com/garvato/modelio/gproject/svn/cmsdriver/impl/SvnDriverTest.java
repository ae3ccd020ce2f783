package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.cms.engine.ICmsFilesGetter;
import com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.LocalAuthProvider;
import com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.SvnLocalTrustManager;
import com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.multiple.AuthDatasAuthManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.vbasic.auth.UserPasswordAuthData;
import org.modelio.vbasic.progress.NullProgress;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.modelio.vstore.exml.resource.ExmlRepositoryGeometry;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

/**
 * The SVN driver on a file:// repository made here: two working copies of one repository.
 */
public class SvnDriverTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The order is construct, initialize and then checkout; each call returns a driver whose
     * working copy holds the repository's HEAD.
     */
    private static SvnDriver open(SVNURL url, File wc) throws Exception {
        SvnDriver d = new SvnDriver(url.toString(), List.of(new UserPasswordAuthData("tester", "secret", false)), new AuthDatasAuthManager(), wc, false);
        d.initialize(new FilesGetter(new ExmlFileAccess(wc, new ExmlRepositoryGeometry())));
        d.checkout(new NullProgress());
        return d;
    }

    private static void write(File f, String s) throws Exception {
        // Replaces the whole file with the string's UTF-8 bytes.
        Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * A change committed from one working copy is seen by the other after an update; a revert
     * drops a local change.
     */
    @Test
    public void commitUpdateRevert() throws Exception {
        SVNURL url = SVNRepositoryFactory.createLocalRepository(this.tmp.newFolder("repo"), true, false);
        File wcA = this.tmp.newFolder("a");
        File wcB = this.tmp.newFolder("b");
        SvnDriver a = open(url, wcA);
        // Both working copies start from the same empty revision.
        SvnDriver b = open(url, wcB);

        File fa = new File(wcA, "fragment.txt");
        write(fa, "one");
        // The file must be scheduled for addition before the commit, which names only this file.
        a.addFile(fa);
        a.commit(new NullProgress(), List.of(fa), false, "add");

        // The update is given an empty element list and null, and brings the working copy to HEAD.
        b.updateModel(new NullProgress(), Collections.emptyList(), null);
        File fb = new File(wcB, "fragment.txt");
        assertEquals("one", read(fb));

        write(fa, "two");
        a.commit(new NullProgress(), List.of(fa), false, "change");
        b.updateModel(new NullProgress(), Collections.emptyList(), null);
        assertEquals("two", read(fb));

        // The local edit is reverted back to the last updated content, "two", not to the first
        // revision.
        write(fb, "local");
        b.revert(new NullProgress(), List.of(fb));
        assertEquals("two", read(fb));
        // A path that was never created or added is not versioned.
        assertFalse(a.isVersioned(new File(wcA, "none").toPath()));
    }

    /**
     * A file locked from one working copy cannot be locked from the other until its lock is broken.
     */
    @Test
    public void lockAndBreakLock() throws Exception {
        SVNURL url = SVNRepositoryFactory.createLocalRepository(this.tmp.newFolder("repo"), true, false);
        File wcA = this.tmp.newFolder("a");
        File wcB = this.tmp.newFolder("b");
        SvnDriver a = open(url, wcA);
        File fa = new File(wcA, "fragment.txt");
        write(fa, "one");
        a.addFile(fa);
        a.commit(new NullProgress(), List.of(fa), false, "add");
        // The second working copy is checked out after the add commit, so it already holds the
        // file.
        SvnDriver b = open(url, wcB);
        File fb = new File(wcB, "fragment.txt");

        assertTrue(a.lock(new NullProgress(), List.of(fa), false, "mine").getLockedFiles().contains(fa));
        // A lock refused by the repository shows as an empty locked-file list rather than an
        // exception.
        assertTrue(b.lock(new NullProgress(), List.of(fb), false, "theirs").getLockedFiles().isEmpty());

        // Unlocking with true breaks the lock held by the other working copy, after which the same
        // lock request succeeds.
        b.unlock(new NullProgress(), List.of(fb), true);
        assertTrue(b.lock(new NullProgress(), List.of(fb), false, "theirs").getLockedFiles().contains(fb));
    }

    /**
     * A text property of several lines reads back with its line breaks.
     */
    @Test
    public void textPropertyKeepsItsLines() throws Exception {
        SVNURL url = SVNRepositoryFactory.createLocalRepository(this.tmp.newFolder("repo"), true, false);
        File wc = this.tmp.newFolder("a");
        SvnDriver a = open(url, wc);
        // Admin properties live as files under admin/properties, one file per property, named by
        // the property key.
        File props = new File(wc, "admin/properties");
        props.mkdirs();
        write(new File(props, "description"), "Orders.\nCustomers.\n");
        // The value is read straight from the working copy without a commit, and the line breaks
        // survive exactly.
        assertEquals("Orders.\nCustomers.\n", a.getAdminProperties().getTextProperty("description"));
    }

    /**
     * A server certificate that SVNKit found untrusted is rejected; an SSH host key not known yet is
     * still accepted.
     */
    @Test
    public void untrustedServerCertificateIsRejected() throws Exception {
        SVNURL url = SVNURL.parseURIEncoded("https://localhost/repo");
        // The trust manager's first accepted issuer serves as the certificate being judged.
        X509Certificate certificate = new SvnLocalTrustManager(url).getAcceptedIssuers()[0];
        LocalAuthProvider provider = new LocalAuthProvider();
        // The last argument is SVNKit's resultMayBeStored flag, here false.
        assertEquals(ISVNAuthenticationProvider.REJECTED, provider.acceptServerAuthentication(url, "https://localhost:443", certificate, false));
        // For an svn+ssh URL, an unknown host key, given as raw bytes under an SSH realm, is
        // accepted.
        assertEquals(ISVNAuthenticationProvider.ACCEPTED, provider.acceptServerAuthentication(SVNURL.parseURIEncoded("svn+ssh://localhost"),
                "localhost:22 <ssh-rsa>", new byte[] { 1, 2, 3 }, false));
    }

    /**
     * Every related-file lookup returns an empty list, so the driver is told of no model files;
     * only getFilesGeometry returns real data, the working copy's ExmlFileAccess.
     */
    private static final class FilesGetter implements ICmsFilesGetter {
        private final ExmlFileAccess geometry;

        FilesGetter(ExmlFileAccess geometry) {
            this.geometry = geometry;
        }

        @Override
        public Collection<File> getRelatedFiles(Collection<MObject> mobjects) {
            return Collections.emptyList();
        }

        @Override
        public Collection<File> getRelatedFiles(MObject mobject) {
            return Collections.emptyList();
        }

        @Override
        public Collection<File> getRelatedExmlFiles(Collection<MObject> mobjects) {
            return Collections.emptyList();
        }

        @Override
        public Collection<File> getRelatedRefFiles(MRef ref) {
            return Collections.emptyList();
        }

        @Override
        public Collection<File> getRelatedRefFiles(Collection<MRef> refs) {
            return Collections.emptyList();
        }

        @Override
        public Collection<File> getRelatedBlobFiles(Collection<MObject> mobjects) {
            return Collections.emptyList();
        }

        @Override
        public Collection<File> getBlobFiles(Collection<String> blobs) {
            return Collections.emptyList();
        }

        @Override
        public Collection<File> getExmlFiles(Collection<MRef> refs) {
            return Collections.emptyList();
        }

        @Override
        public ExmlFileAccess getFilesGeometry() {
            return this.geometry;
        }
    }
}
