package com.garvato.modelio.ramcs.packager;

import com.garvato.modelio.api.mc.IModelComponentContent;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.bridges.mda.infra.RamcManagerBridge;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.IMetamodelExtensions;
import com.garvato.modelio.core.zip.Zipper;
import com.garvato.modelio.ramcs.plugin.Ramcs;
import com.garvato.modelio.ramcs.ui.Messages;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Main API class for RAMC packaging.
 *
 */
public class RamcPackager {

    /**
     * Packages the selected RAMC to the target file. Packaging operation is
     * progress monitored.
     * <p>
     * The RAMC packaging consists in the following operations:
     * <ul>
     * <li>creating a temporary folder
     * <li>collecting the contributions bound to the dependencies of the ramc</li>
     * <li>exporting contributions model using {@link RamcManagerBridge}</li>
     * <li>exporting contributions files, building files tags (see {@link #addFiles(Set, File, BufferedWriter)} for
     * details)</li>
     * <li>writing metadata to the ramc (see {@link #writeMetadataHeader(IArtifact, BufferedWriter)},
     * {@link #writeMetadataContributors(List, BufferedWriter)}, {@link #writeMetadataDependencies(IArtifact, BufferedWriter)})</li>
     * <li>creating the ramc file and compressing (in zip format) the ramc temporary folder content</li>
     * <li>erasing the temporary folder.</li>
     * </ul>
     * </p>
     *
     * @param ramc
     *            the RAMC to package.
     * @param peerMdacs
     *            mdacs that must contribute to this RAMC.
     * @param ramcFile
     *            the target file.
     * @param monitor
     *            a (sub) progress monitor.
     * @throws UncheckedIOException when reading or writing a file of the RAMC fails.
     */
    public void packageRamc(IArtifact ramc, Set<IPeerMdac> peerMdacs, File ramcFile, IProgressMonitor monitor) {
        IProgressMonitor progressMonitor = monitor;

        if (progressMonitor == null) {
            progressMonitor = new NullProgressMonitor();
        }

        // One unit for the ramc's own contribution, one per peer mdac, and one each for model
        // export, metadata and files, and compression. Example: two peer mdacs give 6 units.
        // getContributors can return fewer entries than peerMdacs, so the total may not be fully
        // consumed.
        SubMonitor subMonitor = SubMonitor.convert(progressMonitor, peerMdacs.size() + 4);
        File ramcDirectory = null;

        try {
            IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();
            // Creates work directory from a temporary file name
            ramcDirectory = File.createTempFile("ramc", null);
            ramcDirectory.delete();
            ramcDirectory.mkdir();

            // Only started mdacs of the given peers that expose a contributor take part; others
            // are dropped without notice.
            List<MdacMCContributor> contributors = getContributors(peerMdacs);

            // Collect contributions data
            Set<INoteType> noteTypes = new HashSet<>();
            Set<ITagType> tagTypes = new HashSet<>();
            Set<IStereotype> dependencyStereotypes = new HashSet<>();
            Set<IElement> elements = new HashSet<>();
            // Files are stored as relative path to the project directory
            Set<String> files = new HashSet<>();

            // The ramc's own manifested elements, its version and files tag types, and its listed
            // files are collected before any contributor adds to them.
            initRamcContribution(modelingSession, ramc, elements, tagTypes, files);
            subMonitor.worked(1);

            // The sets merge contributions, so an element, type or file contributed twice is
            // exported once.
            for (MdacMCContributor contributor : contributors) {
                subMonitor.subTask(Messages.getMessage("PackageRamcDialog.AskForMdacContribution", contributor.getMdac().getLabel()));

                IModelComponentContent content = contributor.getContributor().contribute(ramc);

                // Append contents data
                noteTypes.addAll(content.getNoteTypes());
                tagTypes.addAll(content.getTagTypes());
                dependencyStereotypes.addAll(content.getDependencyStereotypes());
                elements.addAll(content.getElements());

                // Normalize the path separators of the contributed files
                Set<String> contentFiles = content.getFiles();

                for (String string : contentFiles) {
                    // Backslashes become '/', e.g. "doc\a.txt" becomes "doc/a.txt", so both
                    // spellings count as one file and destination paths share one separator.
                    String replacedString = string.replace('\\', '/');

                    files.add(replacedString);
                }

                subMonitor.worked(1);
            }

            // Create model data
            subMonitor.subTask(Messages.getString("PackageRamcDialog.ExportModel"));
            RamcManagerBridge.externalizeRamc(modelingSession.getNativeSession(), ramc, ramcDirectory, noteTypes, tagTypes,
                                              dependencyStereotypes, elements);
            subMonitor.worked(1);

            // Create file data
            subMonitor.subTask(Messages.getString("PackageRamcDialog.ExportFiles"));

            // Header, contributors, dependencies, files and footer must be written in this order
            // to form a single ram-component element.
            BufferedWriter buffer = openMetadataStream(ramcDirectory);

            try {
                // Write header data
                writeMetadataHeader(ramc, buffer);
                // Write contributors data
                writeMetadataContributors(contributors, buffer);
                // Write dependency data
                writeMetadataDependencies(ramc, buffer);

                addFiles(files, ramcDirectory, buffer);
                writeMetadataFooter(buffer);
            } finally {
                // Closing flushes the buffered writer; zipping before this would archive an incomplete
                // metadatas.xml.
                closeMetadataStream(buffer);
            }
            subMonitor.worked(1);

            // Compression
            subMonitor.subTask(Messages.getMessage("PackageRamcDialog.ArchiveModelComponent", ramcFile.getPath()));
            // Creates missing parent folders of the target; ramcFile must have a parent, as the
            // absolute paths built by PackageRamcCommand do.
            ramcFile.getParentFile().mkdirs();
            zipRamc(ramcDirectory, ramcFile, subMonitor);
            subMonitor.worked(1);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // Remove work folder
            if (ramcDirectory != null) {
                deleteDirectory(ramcDirectory);
            }
        }
    }

    /**
     * Finds the started mdacs belonging to the given peer mdacs and having a
     * model component contributor.
     *
     * @param peerMdacs
     *            the peer mdacs to look for.
     * @return the matching mdacs with their contributors
     */
    private List<MdacMCContributor> getContributors(Set<IPeerMdac> peerMdacs) {
        List<MdacMCContributor> contributors = new ArrayList<>();

        // The result follows the registry's order of started mdacs, not that of peerMdacs, which
        // is a set.
        for (IMdac mdac : Ramcs.getInstance().getModelingSession().getMdacRegistry().getStartedMdacs()) {
            if (peerMdacs.contains(mdac.getPeerMdac()) && mdac.getModelComponentContributor() != null) {
                contributors.add(new MdacMCContributor(mdac, mdac.getModelComponentContributor()));
            }
        }

        return contributors;
    }

    /**
     * Zip files.
     *
     * @param ramcDirectory
     *            work folder containing files.
     * @param archive
     *            file to create.
     * @param monitor
     *            a (sub) progress monitor.
     */
    private void zipRamc(File ramcDirectory, File archive, IProgressMonitor monitor) {
        SubMonitor subMonitor = SubMonitor.convert(monitor);
        Zipper zipper = new Zipper(archive.getPath());

        zipper.compressContent(ramcDirectory.getPath(), subMonitor, "Zip archive");
    }

    /**
     * Add files to the RAMC.
     *
     * @param files
     *            files in the RAMC.
     * @param ramcDirectory
     *            work folder containing files.
     * @param buffer
     *            to export metadatas.
     * @throws IOException
     *             on writings errors.
     */
    private void addFiles(Set<String> files, File ramcDirectory, BufferedWriter buffer) throws IOException {
        int fileCpt = 0;
        File projectDirectory = Ramcs.getInstance().getModelingSession().getProjectSpacePath();

        String ramcFileName = null;

        // Iteration order of a HashSet is unspecified, so the FileN numbering can vary between
        // runs.
        for (String file : files) {
            File currentFile = new File(projectDirectory, file);

            // The counter advances for skipped paths too, so archive names can have gaps, e.g.
            // File0 and File2 when the second path is not a regular file.
            ramcFileName = "File" + fileCpt;
            // Only regular files under the project directory are copied; directories and missing
            // paths are reported on stderr and left out of the metadata.
            if (currentFile.isFile()) {
                copy(currentFile, new File(ramcDirectory, ramcFileName));
                // add tag to metadatas if copy successfull
                buffer.append("    <file archive-name=\"");
                buffer.append(ramcFileName);
                buffer.append("\" destination-path=\"");
                buffer.append(escapeXml(file));
                buffer.append("\" mtime=\"");
                // lastModified is in milliseconds and the metadata stores whole seconds, e.g. 5999
                // becomes 5.
                buffer.append(String.valueOf(currentFile.lastModified() / 1000));
                buffer.append("\"/>\n");
            } else {
                System.err.println("RamcPackager - Invalid file path: " + currentFile.toString());
            }
            fileCpt++;
        }
    }

    /**
     * Copies a file.
     *
     * @param in
     *            source.
     * @param out
     *            target.
     * @return the copied file.
     * @throws IOException
     *             on error.
     */
    private File copy(File in, File out) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        // Copying a file onto itself is skipped; out is returned either way.
        if (!in.equals(out)) {
            try {
                inChannel = new FileInputStream(in).getChannel();
                outChannel = new FileOutputStream(out).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (IOException e) {
                throw e;
            } finally {
                // Both channels are closed whether or not the transfer throws.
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

    /**
     * Write dependencies to metadata.
     *
     * @param ramc
     *            the RAMC.
     * @param buffer
     *            to write.
     * @throws IOException
     *             on io errors.
     */
    private void writeMetadataDependencies(IArtifact ramc, BufferedWriter buffer) throws IOException {
        buffer.append("    <dependencies>\n");
        Version parentVersion = null;
        String parentVersionStr = null;
        ObList<IElementImport> elementImports = ramc.getOwnedImport();

        for (IElementImport elementImport : elementImports) {
            INameSpace importedNamespace = elementImport.getImportedElement();

            // Only imported artifacts stereotyped ModelComponentArchive are listed as
            // dependencies; other imports are ignored.
            if (importedNamespace instanceof IArtifact && importedNamespace.isStereotyped("ModelComponentArchive")) {
                parentVersion = getVersion((IArtifact) importedNamespace);

                if (parentVersion == null) {
                    // A dependency without a readable version tag is written with Version("0")
                    // instead of being skipped.
                    parentVersion = new Version("0");
                }
                // Unlike updateVersion in PackageRamcCommand, the build number is not padded: 1,
                // 2, 3 gives "1.2.3".
                parentVersionStr = parentVersion.getMajorVersion() + "." + parentVersion.getMinorVersion() + "." + parentVersion.getBuildVersion();
                buffer.append("        <dependency name=\"" + escapeXml(importedNamespace.getName()) + "\" version=\"" + parentVersionStr + "\" id=\""
                        + importedNamespace.getIdentifier() + "\"/>\n");
            }
        }
        buffer.append("    </dependencies>\n");
    }

    /**
     * Write header part to metadata.
     *
     * @param ramc
     *            the RAMC.
     * @param buffer
     *            to write.
     * @throws IOException
     *             on io errors.
     */
    private void writeMetadataHeader(IArtifact ramc, BufferedWriter buffer) throws IOException {
        // Reads the ramc's ModelComponentVersion tag with exactly one parameter; a ramc without
        // one is written with Version("0"), as a dependency without a version is.
        Version ramcVersion = getVersion(ramc);
        if (ramcVersion == null) {
            ramcVersion = new Version("0");
        }
        String ramcDescription = getDescription(ramc);

        // write header information
        buffer.append("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n");

        // The version is split into three attributes: version is major, release is minor, clevel
        // is build.
        buffer.append("<ram-component manifest-version=\"1.0\" name=\"" + escapeXml(ramc.getName()) + "\" version=\"" + ramcVersion.getMajorVersion()
                + "\" release=\"" + ramcVersion.getMinorVersion() + "\"  clevel=\"" + ramcVersion.getBuildVersion() + "\">\n");
        buffer.append("    <description>\n");
        buffer.append("        <![CDATA[" + ramcDescription + "]" + "]>\n");
        buffer.append("    </description>\n");

    }

    /**
     * Get the version of a RAMC.
     *
     * @param ramc
     *            the RAMC.
     * @return the version found, <code>null</code> otherwise.
     */
    private Version getVersion(IArtifact ramc) {
        ObList<ITaggedValue> taggedValues = ramc.getTag();

        for (ITaggedValue taggedValue : taggedValues) {
            ITagType type = taggedValue.getDefinition();

            if (type != null && type.getName().equals("ModelComponentVersion")) {
                ObList<ITagParameter> parameters = taggedValue.getActual();

                if (parameters.size() == 1) {
                    return new Version(parameters.get(0).getValue());
                }
            }
        }
        return null;
    }

    /**
     * Get the description of a RAMC.
     *
     * @param ramc
     *            the RAMC.
     * @return the description of the RAMC (maybe empty).
     */
    private String getDescription(IArtifact ramc) {
        ObList<INote> notes = ramc.getDescriptor();

        for (INote note : notes) {
            INoteType type = note.getModel();

            if (type != null && type.getName().equals("description")) {
                return note.getContent();
            }
        }
        return "";
    }

    /**
     * Write the footer of the metadata file.
     *
     * @param buffer
     *            to export metadatas.
     * @throws IOException
     *             on export.
     */
    private void writeMetadataFooter(BufferedWriter buffer) throws IOException {
        buffer.append("</ram-component>");
    }

    /**
     * Creates and open the metadata file.
     *
     * @param ramcDirectory
     *            work folder in which the metadata file is created.
     * @return the API for the metadata stream.
     * @throws IOException
     *             on export failure.
     */
    private BufferedWriter openMetadataStream(File ramcDirectory) throws IOException {
        File metadataFile = new File(ramcDirectory, "metadatas.xml");
        OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(metadataFile), "ISO-8859-1");

        return new BufferedWriter(out);
    }

    /**
     * Deletes work folder and its content.
     *
     * @param path
     *            to delete
     * @return <code>true</code> if the deletion succeed.
     */
    private boolean deleteDirectory(File path) {
        boolean result = true;

        // Children are removed first because File.delete fails on a non-empty directory; the
        // result is false if any deletion failed.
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
        return result;
    }

    /**
     * Export the list of selected contributors in XML metadata.
     *
     * @param contributors
     *            full list of known selected contributors.
     * @param buffer
     *            to export metadatas.
     * @throws IOException
     *             on export.
     */
    private void writeMetadataContributors(List<MdacMCContributor> contributors, BufferedWriter buffer) throws IOException {
        buffer.append("    <contributors>\n");
        for (MdacMCContributor contributor : contributors) {
            IMdac mdac = contributor.getMdac();

            // One entry per contributor actually used, with the mdac's name and version text.
            buffer.append("        <contributor name=\"" + mdac.getName() + "\" version=\"" + mdac.getVersion().toString() + "\"/>\n");
        }
        buffer.append("    </contributors>\n");
    }

    /**
     * Closes the metadata stream.
     *
     * @param buffer
     *            to export metadatas.
     * @throws IOException
     *             on export.
     */
    private void closeMetadataStream(BufferedWriter buffer) throws IOException {
        buffer.close();
    }

    private static String escapeXml(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Get the elements, tagtypes and files of a RAMC.
     *
     * @param modelingSession
     *            Modelio Session.
     * @param ramc
     *            RAMC.
     * @param elements
     *            elements (filled on call).
     * @param tagTypes
     *            tagTypes (filled on call).
     * @param files
     *            file paths (filled on call).
     */
    private void initRamcContribution(IModelingSession modelingSession, IArtifact ramc, Set<IElement> elements, Set<ITagType> tagTypes, Set<String> files) {
        IMetamodelExtensions extensions = modelingSession.getModel().getMetamodelExtensions();

        // Initialize with ramc data
        ObList<IManifestation> manifestations = ramc.getUtilized();

        for (IManifestation manifestation : manifestations) {
            elements.add(manifestation.getUtilizedElement());
        }

        try {
            // Both tag types are added so the ramc's own version and files tags are exported; a
            // missing type is only printed and skipped.
            tagTypes.add(extensions.getTagType(IArtifact.class, "ModelComponentVersion"));
        } catch (TagTypeNotFoundException e) {
            e.printStackTrace();
        }

        try {
            tagTypes.add(extensions.getTagType(IArtifact.class, "ModelComponentFiles"));
        } catch (TagTypeNotFoundException e) {
            e.printStackTrace();
        }

        ObList<ITaggedValue> tags = ramc.getTag();

        for (ITaggedValue tag : tags) {
            // Every parameter of each ModelComponentFiles tag is taken as a project-relative file
            // path, normalized to '/' like contributed files.
            if (tag.getDefinition() != null && tag.getDefinition().getName().equals("ModelComponentFiles")) {
                for (ITagParameter parameter : tag.getActual()) {
                    String replacedString = parameter.getValue().replace('\\', '/');

                    files.add(replacedString);
                }
            }
        }
    }

}
