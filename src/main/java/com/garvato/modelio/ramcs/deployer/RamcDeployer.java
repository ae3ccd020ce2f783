/*
 * Installs a model component archive into the project. The archive is unzipped into a fresh
 * temporary directory, and the root element of its metadatas.xml is parsed. The component is then
 * internalized into the model under that element's name attribute, and the files the metadata
 * lists are copied into the project directory. Progress is split into three steps of 10 units
 * each. IOExceptions are shown in an error dialog on the UI thread, and the temporary directory
 * and metadata stream are released in the finally block.
 */
package com.garvato.modelio.ramcs.deployer;

import com.garvato.modelio.bridges.mda.infra.RamcManagerBridge;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.zip.Unzipper;
import com.garvato.modelio.ramcs.ui.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.channels.FileChannel;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RamcDeployer {

    /**
     * Kept as a field so that deployRamc's finally block can close the stream after openMetadata
     * returns, whether parsing succeeded or not.
     */
    private InputStream metadataStream = null;

    public void deployRamc(IModelingSession modelingSession, File ramcFile, File projectDirectory,
            IProgressMonitor monitor) {
        SubMonitor subMonitor = SubMonitor.convert(monitor, 30);

        File tmpDirectory = null;
        try {
            subMonitor.subTask(Messages.getMessage("DeployRamcDialog.ExtractModelComponent", ramcFile.getPath()));
            // createTempFile gives a unique name that already exists as a file. Deleting that file
            // and creating a directory in its place reuses the name for the extraction directory.
            tmpDirectory = File.createTempFile("ramc", null);
            tmpDirectory.delete();
            tmpDirectory.mkdir();

            unzipRamc(ramcFile, tmpDirectory, subMonitor.newChild(10));

            subMonitor.subTask(Messages.getString("DeployRamcDialog.ImportModelComponent")); //$NON-NLS-1$
            Element metadataElement = openMetadata(tmpDirectory);
            // openMetadata returns null for a missing or unreadable file and for any parser or XML
            // error. All of these become one IOException, which the dialog below reports.
            if (metadataElement == null) {
                throw new IOException(Messages.getMessage("DeployRamcDialog.ManifestParsingIOException", "metadatas.xml")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // The component name comes from the metadata, not from the archive file name.
            String ramcName = metadataElement.getAttribute("name");

            RamcManagerBridge.internalizeRamc(modelingSession.getNativeSession(), ramcName, tmpDirectory);

            subMonitor.worked(10);
            subMonitor.subTask(Messages.getString("DeployRamcDialog.ImportFiles")); //$NON-NLS-1$
            deployFiles(tmpDirectory, projectDirectory, metadataElement);
            subMonitor.worked(10);

        } catch (final IOException e) {
            // Only IOException is reported to the user here; a file that cannot be deployed goes up
            // to the caller (see deployFiles).
            e.printStackTrace();
            // Show a dialog
            Display.getDefault().syncExec(new Runnable() {

                @Override
                public void run() {
                    // deployRamc is called from the progress service's worker thread, so the
                    // dialog is opened on the display thread through syncExec, which blocks the
                    // worker until the dialog is closed.
                    Shell parent = Display.getDefault().getActiveShell();
                    MessageDialog.openError(parent, Messages.getMessage("DeployRamcDialog.DeployRamcTask", ramcFile
                            .getName()), e.getLocalizedMessage());
                }
            });
        } finally {
            if (tmpDirectory != null) {
                deleteDirectory(tmpDirectory);
            }

            closeMetadata();
        }

    }

    /**
     * Walks the direct child elements of the metadata root. For each element named file, it copies
     * the entry given by archive-name in the extracted directory to destination-path under the
     * project, then sets the copy's modification time from mtime. Entries whose paths resolve
     * outside either directory are skipped without notice.
     */
    private void deployFiles(File ramcDirectory, File projectPath, Element metadataElement) {
        try {

            NodeList childNodes = metadataElement.getChildNodes();

            File currentFile = null;
            File destinationFile = null;
            long date = 0;

            for (int i = 0; i < childNodes.getLength(); i++) {
                Node n = childNodes.item(i);
                if (n instanceof Element) {
                    Element el = (Element) n;
                    if ("file".equals(el.getNodeName())) {
                        currentFile = new File(ramcDirectory, el.getAttribute("archive-name"));
                        destinationFile = new File(projectPath, el.getAttribute("destination-path"));
                        if (!isInside(ramcDirectory, currentFile) || !isInside(projectPath, destinationFile)) {
                            continue;
                        }
                        // mtime is read as seconds and multiplied by 1000 for setLastModified, so
                        // 5 becomes 5000 ms. A missing or non-numeric value makes Long.valueOf
                        // throw NumberFormatException, which is not caught here.
                        date = Long.valueOf(el.getAttribute("mtime"));

                        destinationFile.getParentFile().mkdirs();
                        copy(currentFile, destinationFile);
                        destinationFile.setLastModified(date * 1000);
                    }
                }
            }

        } catch (IOException e) {
            System.out.println(Messages.getMessage("DeployRamcDialog.ManifestParsingIOException", e.getMessage()));
            e.printStackTrace();
            // Goes up to the caller, whose transaction then rolls the deployment back.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The trailing
     * separator stops a longer sibling name from matching: with base /tmp/ramc1, /tmp/ramc12/a
     * fails the /tmp/ramc1/ prefix test, and /tmp/ramc1/../x resolves to /tmp/x and fails as well.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    private void unzipRamc(File modelComponentFile, File ramcDirectory, IProgressMonitor monitor) throws IOException {
        SubMonitor subMonitor = SubMonitor.convert(monitor);
        Unzipper unzipper = new Unzipper();
        unzipper.unzip(modelComponentFile, ramcDirectory, subMonitor);

    }

    /**
     * Deletes depth first, because File.delete removes only empty directories. The result is true
     * only if every file and directory was removed.
     */
    private boolean deleteDirectory(File path) {
        boolean result = true;
        if (path.exists()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    result &= deleteDirectory(files[i]);
                } else {
                    result &= files[i].delete();
                }
            }
        }

        result &= path.delete();

        return (result);
    }

    private File copy(File in, File out) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        // When both File objects hold the same path, nothing is copied and out is returned
        // unchanged.
        if (!in.equals(out)) {

            try {
                inChannel = new FileInputStream(in).getChannel();
                outChannel = new FileOutputStream(out).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (IOException e) {
                throw e;
            } finally {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            }
        }

        return out;

    }

    private void closeMetadata() {
        try {
            if (metadataStream != null)
                metadataStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses metadatas.xml with namespace awareness and secure processing on, and with XInclude
     * and entity expansion off, then returns the root element. Any configuration, parsing or I/O
     * error is printed and yields null.
     */
    private Element openMetadata(File tmpDirectory) {
        File metadataFile = new File(tmpDirectory, "metadatas.xml"); //$NON-NLS-1$

        try {
            metadataStream = new FileInputStream(metadataFile);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            dbf.setXIncludeAware(false);
            dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            // The metadata comes from an archive, so external entities are never resolved
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document xmlDoc = db.parse(metadataStream);
            return xmlDoc.getDocumentElement();
        } catch (ParserConfigurationException e) {
            System.out.println(Messages.getMessage("DeployRamcDialog.CannotInitXmlParser", e.getMessage()));
            e.printStackTrace();
        } catch (SAXException e) {
            System.out.println(Messages.getMessage("DeployRamcDialog.SaxParsingException", e.getMessage()));
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println(Messages.getMessage("DeployRamcDialog.ManifestParsingIOException", e.getMessage()));
            e.printStackTrace();
        }

        return null;
    }

}
