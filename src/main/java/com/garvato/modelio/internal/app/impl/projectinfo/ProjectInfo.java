/*
 * Builds the HTML page shown in the project properties dialog, either for an opened project, whose
 * session is reused, or for a project space in the workspace. For a project space, a locked
 * database yields a short report with the lock owner, and a database needing migration yields a
 * report with metamodel versions and a migration diagnostic. Otherwise a temporary session is
 * opened, reported on and closed. Every report is assembled from StringBuffer fragments: table
 * rows come from the property and title helpers, and sections come from the make methods. The
 * fullInfo flag, set by each public method just before building, decides whether the modules,
 * model components and statistics sections are added.
 */
package com.garvato.modelio.internal.app.impl.projectinfo;

import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IBase;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.app.AppInfos;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.impl.ui.Messages;
import com.garvato.modelio.internal.app.services.migration.ProjectMigratorTool;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class ProjectInfo {

    /**
     * Shared by the build methods rather than passed as an argument: the getSummaryInfo methods
     * clear it, the getInfo methods set it, and buildReport reads it. It has no effect on locked,
     * migration or error reports.
     */
    boolean fullInfo = false;

    public String getSummaryInfo(IProject project) {
        assert (project != null && project.getSession() != null);
        fullInfo = false;
        // new String copies the buffer's current contents into an immutable string.
        return new String(buildProjectReport(project));
    }

    public String getSummaryInfo(IProjectSpace projectSpace) {
        assert (projectSpace != null);
        fullInfo = false;
        return new String(buildProjectSpaceReport(projectSpace));
    }

    public String getInfo(IProject project) {
        assert (project != null && project.getSession() != null);
        fullInfo = true;
        return new String(buildProjectReport(project));
    }

    public String getInfo(IProjectSpace projectSpace) {
        assert (projectSpace != null);
        fullInfo = true;
        return new String(buildProjectSpaceReport(projectSpace));
    }

    private StringBuffer buildProjectReport(IProject project) {
        // The project's own open session is used and stays open; only reports built from a project
        // space close their session.
        return buildReport(project.getProjectSpace(), project.getSession());
    }

    private StringBuffer buildProjectSpaceReport(IProjectSpace projectSpace) {
        try {
            IBase ofp = projectSpace.getDatabase();
            // An empty owner string means the base is not locked. Any other value leads to the
            // locked report, and a base needing migration leads to the migration report, in both
            // cases without opening a session.
            String lockOwner = ofp.getLockOwner();
            if (!lockOwner.isEmpty())
                return buildLockedBaseReport(projectSpace);
            else if (ProjectMigratorTool.isMigrationRequired(projectSpace.getDatabase())) {
                return buildMigrationReport(projectSpace);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from reading the lock or the migration state gives a bare error
            // fragment with the project name and message instead of a full page.
            return makeErrorInfo(projectSpace, e.getLocalizedMessage());
        }

        // Only reached for an unlocked base needing no migration; the session exists only for this
        // report.
        IModelingSession session = new ModelingSession();
        try {
            session.openProject(projectSpace.getDataDirectory(), projectSpace.getDatabase().getFile().getName(), true);
        } catch (IllegalStateException e) {
            // Opening failures of either kind end the report early as an error fragment.
            return makeErrorInfo(projectSpace, e.getLocalizedMessage());
        } catch (IOException e) {
            return makeErrorInfo(projectSpace, e.getLocalizedMessage());
        }

        StringBuffer results = buildReport(projectSpace, session);

        // The session is closed after the report is built; the returned buffer holds only strings,
        // so it stays valid.
        session.close();

        return results;

    }

    private StringBuffer buildReport(IProjectSpace projectSpace, IModelingSession session) {
        // Create a String to return con be used in the HTML based project
        // properties view
        StringBuffer html = new StringBuffer();
        html.append("<HTML>");

        html.append("<head>");
        html.append(getStyleSheet());
        html.append("<title>");
        html.append("</title> </head>");

        html.append("<BODY><TABLE width=\"100%\">");

        // Project information
        int toolMMVersion = AppInfos.getMetamodelVersion();
        // On this path the project's version is shown as the tool's own metamodel version with
        // migration not needed, so makeMMVersion writes a single plain version row. Migration
        // state is only read in buildMigrationReport.
        int ofpMMVersion = toolMMVersion;
        boolean migrationNeeded = false;
        boolean migrationSupported = true;

        html.append(getTitleHTMLCode(Messages.getString("ProjectInfo.ProjectInformation")));
        html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.Name"), escapeHtml(projectSpace.getName())));

        html.append(makeProjectDate(projectSpace));

        html.append(makeMMVersion(toolMMVersion, ofpMMVersion, migrationNeeded, migrationSupported));

        // With a null session only the name, date and version rows are written.
        if (session != null) {
            html.append(makeProjectAuthor(session));
            html.append(makeProjectDescription(session));

            // Modules, components and statistics are listed only for getInfo calls; summaries stop
            // after the author and description.
            if (fullInfo) {
                html.append(makeProjectModules(session));
                html.append(makeProjectComponents(session));
                html.append(makeProjectStatistics(session));
            }
        }
        return html;
    }

    /**
     * Defines the key, value and title cell classes that getPropertyHTMLCode and getTitleHTMLCode
     * put on their cells.
     */
    private String getStyleSheet() {
        return "<style type=\"text/css\">" + "body, table {" + "  font-family: arial, verdana;" + " font-size: 0.82em;"
                + " color: #3E3E3E;" + " margin: 0;}" + " td.key {" + "  width: 180px;}" + "td.value {"
                + "color: #3E3E3E; " + "font-weight:bold;}" + "td.title {" + "background-color: #AD0000; "
                + "color: white; " + " font-weight: bold;}" + "</style>";
    }

    private StringBuffer buildMigrationReport(IProjectSpace projectSpace) {
        // Create a String to return con be used in the HTML based project
        // properties view
        StringBuffer html = new StringBuffer();
        html.append("<HTML>");

        html.append("<head>");
        html.append(getStyleSheet());
        html.append("<title>");
        html.append("</title> </head>");

        html.append("<BODY><TABLE width=\"100%\">");

        IBase ofp = projectSpace.getDatabase();
        // These defaults survive if the first read fails: the report then shows version 0 in red
        // with the not-supported diagnostic. If a later read fails, the values already read are
        // kept.
        int ofpMMVersion = 0;
        int toolMMVersion = AppInfos.getMetamodelVersion();
        boolean migrationNeeded = true;
        boolean migrationSupported = false;

        try {
            ofpMMVersion = ofp.getMetamodelVersion();
            migrationNeeded = ProjectMigratorTool.isMigrationRequired(ofp);
            migrationSupported = ProjectMigratorTool.isMigrationSupported(ofp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Project information
        html.append(getTitleHTMLCode(Messages.getString("ProjectInfo.ProjectInformation")));
        html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.Name"), escapeHtml(projectSpace.getName())));
        html.append(makeProjectDate(projectSpace));

        html.append(makeMMVersion(toolMMVersion, ofpMMVersion, migrationNeeded, migrationSupported));

        return html;
    }

    private StringBuffer makeErrorInfo(IProjectSpace projectSpace, String localizedMessage) {
        StringBuffer html = new StringBuffer();
        // Produces a fragment with no HTML, head or table wrapper; the name and message are
        // escaped, the surrounding markup is not.
        html.append("<b><font color=\"red\">" + escapeHtml(projectSpace.getName()) + "</b></font>" + " : ");
        html.append(escapeHtml(localizedMessage));
        return html;
    }

    private StringBuffer makeProjectStatistics(IModelingSession session) {
        StringBuffer html = new StringBuffer();
        html.append(getTitleHTMLCode(Messages.getString("ProjectInfo.ProjectStatistics")));
        // Each count is the size of the list findByClass returns for that metaclass over the
        // session model.
        List<IElement> p = session.getModel().findByClass(IPackage.class);
        List<IElement> c = session.getModel().findByClass(IGeneralClass.class);
        session.getModel().findByClass(ITaggedValue.class);
        List<IElement> d = session.getModel().findByClass(IAbstractDiagram.class);
        html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.nbpackages"), String.valueOf(p.size())));
        html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.nbclasses"), String.valueOf(c.size())));
        html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.nbdiagrams"), String.valueOf(d.size())));
        return html;
    }

    private StringBuffer makeProjectComponents(IModelingSession session) {
        StringBuffer html = new StringBuffer();
        html.append(getTitleHTMLCode(Messages.getString("ProjectInfo.ModelComponents")));
        IPackage root = session.getModel().getProject().getModel();
        int nbRamcs = 0;
        // Only components directly owned by the root model package are examined, and of those only
        // ones whose status marks them as RAMC objects are listed.
        for (IModelTree element : root.getOwnedElement(IComponent.class)) {
            IElementStatus status = element.getElementStatus();
            if (status.isRamcObject()) {
                IComponent component = (IComponent) element;
                String version = "?";
                // The version comes from the ModelComponentVersion tag of artifacts stereotyped
                // ModelComponentArchive. The last non-empty one wins, and "?" stays if none has a
                // value. Example: archives tagged "1.0" then "" give "1.0".
                ObList<IArtifact> artifacts = component.getOwnedElement(IArtifact.class);
                for (IArtifact e : artifacts) {
                    if (e.isStereotyped("ModelComponentArchive")) {
                        String v = ObUtils.getTagValue(e, "ModelComponentVersion");
                        if (v != null && !v.isEmpty())
                            version = v;
                    }
                }

                html.append(getPropertyHTMLCode(escapeHtml(component.getName()), escapeHtml(version)));
                nbRamcs++;
            }
        }
        // When no component is listed, a single localized none row keeps the section from being
        // empty.
        if (nbRamcs == 0)
            html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.none")));

        return html;
    }

    private StringBuffer makeProjectModules(IModelingSession session) {
        StringBuffer html = new StringBuffer();
        html.append(getTitleHTMLCode(Messages.getString("ProjectInfo.Modules")));
        int nbModules = 0;
        // The module named LocalModule is skipped, and names are matched exactly, case included.
        // If nothing else is installed, a row with the literal text none is written.
        for (IModule module : session.getModel().getProject().getInstalled()) {
            // Ignore the local module
            if (!module.getName().equals("LocalModule")) {
                html.append(getPropertyHTMLCode(escapeHtml(module.getName()), escapeHtml(module.getVersion())));
                nbModules++;
            }
        }
        if (nbModules == 0)
            html.append(getPropertyHTMLCode("none"));
        return html;
    }

    private StringBuffer makeMMVersion(int toolMMversion, int projectMMVersion, boolean migrationRequired,
            boolean migrationSupported) {
        StringBuffer html = new StringBuffer();
        // With migration required, the project version is shown in red and a second row explains
        // the migration. It is green with the OK message when migration is supported and red with
        // the NOK message otherwise, and both messages are given the tool version. Example:
        // project 35, tool 36, supported gives a red 35 and a green OK message mentioning 36.
        if (migrationRequired) {
            String version = "<font color=\"red\">" + String.valueOf(projectMMVersion) + "</font>";
            
            String diagnostic;
            if (migrationSupported){                
                diagnostic = "<font color=\"green\">" + Messages.getMessage("ProjectInfo.MigrationDiagnosticOK", String.valueOf(toolMMversion)) + "</font>" ;
            }
            else {
                diagnostic = "<font color=\"red\">" + Messages.getMessage("ProjectInfo.MigrationDiagnosticNOK", String.valueOf(toolMMversion)) + "</font>" ;
            }

            html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.MetamodelVersion"), version));
            html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.MigrationConditions"), diagnostic));
        } else {

            html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.MetamodelVersion"),
                    String.valueOf(projectMMVersion)));
        }
        return html;
    }

    private StringBuffer makeProjectDate(IProjectSpace projectSpace) {
        StringBuffer html = new StringBuffer();
        // The date is the last modification time of the database file, formatted with
        // DateFormat.getInstance, which uses the default locale's short date and time style.
        Date ofpDate = new Date(projectSpace.getDatabase().getFile().lastModified());
        String dateStr = DateFormat.getInstance().format(ofpDate);
        html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.LastModificationDate"), dateStr));
        return html;
    }

    private StringBuffer makeProjectDescription(IModelingSession session) {
        StringBuffer html = new StringBuffer();
        html.append(getTitleHTMLCode("Description"));
        IPackage root = session.getModel().getProject().getModel();
        // Find description
        String desc = root.getNoteContent("description");
        if (desc != null && !desc.isEmpty())
            html.append(getPropertyHTMLCode(escapeHtml(desc)));
        else {
            html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.NoAvailableDescription")));
        }
        return html;
    }

    /**
     * Key and value are inserted as raw HTML, and callers escape user text themselves. This lets
     * values such as the lock owner or the version carry font markup.
     */
    private StringBuffer getPropertyHTMLCode(String key, String value) {
        StringBuffer html = new StringBuffer();
        html.append("<tr>");
        html.append("<td class=\"key\">");
        html.append(key);
        html.append("</td>");
        html.append("<td class=\"value\">");
        html.append(value);
        html.append("</td></tr>");
        return html;
    }

    /**
     * Single cell spanning both columns, used for descriptions and none rows.
     */
    private StringBuffer getPropertyHTMLCode(String value) {
        StringBuffer html = new StringBuffer();
        html.append("<tr>");
        html.append("<td colspan=\"2\" class=\"value\">");
        html.append(value);
        html.append("</td></tr>");
        return html;
    }

    /**
     * Title rows span both columns and use the title class from the style sheet; the text is not
     * escaped.
     */
    private StringBuffer getTitleHTMLCode(String title) {
        StringBuffer html = new StringBuffer();
        html.append("<tr>");
        html.append("<td colspan=\"2\" class=\"title\">");
        html.append(title);
        html.append("</td></tr>");
        return html;
    }

    private StringBuffer buildLockedBaseReport(IProjectSpace projectSpace) {
        // Create a String to return con be used in the HTML based project
        // properties view
        StringBuffer html = new StringBuffer();
        html.append("<HTML>");

        html.append("<head>");
        html.append(getStyleSheet());
        html.append("<title>");
        html.append("</title> </head>");

        html.append("<BODY><TABLE width=\"100%\">");

        IBase ofp = projectSpace.getDatabase();
        String lockOwner;
        try {
            // The owner is read again here; if that read fails the report shows a question mark
            // instead.
            lockOwner = ofp.getLockOwner();
        } catch (IOException e) {
            e.printStackTrace();
            lockOwner = "?";
        }

        // Project information
        html.append(getTitleHTMLCode(Messages.getString("ProjectInfo.ProjectInformation")));
        html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.Name"), escapeHtml(projectSpace.getName())));
        html.append(makeProjectDate(projectSpace));
        html.append(makeLockStatus(lockOwner));

        return html;
    }

    private StringBuffer makeLockStatus(String lockOwner) {
        StringBuffer html = new StringBuffer();

        // The owner is escaped before being wrapped in red font markup.
        String lockOwnerValue = "<font color=\"red\">" + escapeHtml(lockOwner) + "</font>";

        html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.LockedBy"), lockOwnerValue));

        return html;
    }

    /**
     * Escapes the five HTML-significant characters. Example: a<b & 'c' becomes a&lt;b &amp;
     * &#39;c&#39;. Null input returns null.
     */
    private static String escapeHtml(String text) {
        if (text == null)
            return null;
        // Capacity starts at the input length and grows as entities lengthen the output.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private StringBuffer makeProjectAuthor(IModelingSession session) {
        StringBuffer html = new StringBuffer();
        // Reads the Project.Author property of the Modelio section of the session configuration; a
        // null or empty value shows the localized no-author text.
        String author = session.getConfigProperties().getProperty("Modelio", "Project.Author");
        if (author != null && !author.isEmpty()) {
            html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.Author"), escapeHtml(author)));
        } else {
            html.append(getPropertyHTMLCode(Messages.getString("ProjectInfo.Author"),
                    Messages.getString("ProjectInfo.NoAvailableAuthor")));
        }
        return html;
    }
}
