/*
 * Wraps Jython code stored in a matrix value definition's parameter table as a matrix content
 * accessor. The constructor sets up a transactional Jython runner and binds session objects. It
 * then uses makeScript and reindent to assemble a Python subclass of AbstractMatrixContentAccessor
 * from the stored fragments, evaluates it, and keeps the instance the script leaves in "result".
 * Every accessor call is then forwarded to that instance, or to a plain
 * AbstractMatrixContentAccessor if evaluation raised a ScriptException.
 */
package com.garvato.modelio.matrix.model.contentaccessor;

import com.garvato.modelio.api.modelio.matrix.model.IMatrixContentAccessor;
import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;
import com.garvato.modelio.matrix.plugin.Matrix;

import java.util.List;

import javax.script.ScriptException;

import org.modelio.api.modelio.Modelio;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.project.AbstractGProject;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.platform.script.engine.core.engine.IScriptRunner;
import org.modelio.platform.script.engine.core.engine.ScriptRunnerFactory;

public class JythonMatrixContentAccessor extends AbstractMatrixContentAccessor {
    /**
     * Keys in the definition's parameter table, each naming one user-written Python fragment
     * spliced into the generated script.
     */
    private static final String SETVAL_EXPR = "SetVal";
    private static final String GETVAL_EXPR = "GetVal";
    private static final String ISEDITABLE_EXPR = "IsEditable";
    private static final String GETTYPE_EXPR = "GetType";
    private static final String GETPOSSIBLEVALUES_EXPR = "GetPossibleValues";
    private static final String HEADER_EXPR = "Header";
    private static final String BODY_EXPR = "Body";
    private static final String CONSTRUCTOR_EXPR = "Constructor";

    /**
     * Delegate set in the constructor, either to the script-built accessor or to the fallback
     * created when evaluation fails.
     */
    private IMatrixContentAccessor jyContentAccessor;

    public JythonMatrixContentAccessor(MatrixValueDefinition def) {
        super(def);

        // get a transactional jython script runner
        IScriptRunner jythonRunner = ScriptRunnerFactory.getInstance().getTransactionalScriptRunner("jython");
        // The class loaders are reset and then given both the engine's loader and this class's
        // loader, so the script's header import of AbstractMatrixContentAccessor can be resolved.
        jythonRunner.clearClassloader();
        jythonRunner.addClassLoader(jythonRunner.getEngine().getClass().getClassLoader());
        jythonRunner.addClassLoader(getClass().getClassLoader());

        // bind the objects needed by the scripts
        IGProject project = AbstractGProject.getProject(def);
        jythonRunner.bind("gproject", project);
        // When the definition belongs to no project, coreSession is bound to None for the script.
        jythonRunner.bind("coreSession", project != null ? project.getSession() : null);
        IModelingSession modelingSession = Modelio.getInstance().getModelingSession();
        jythonRunner.bind("modelingSession", modelingSession);
        jythonRunner.bind("session", modelingSession);

        // get the property table of the matrix value definition
        PropertyTable params = def.getParameters();

        String script = makeScript(params);
        try {
            // This binding must exist before eval, because the script's last line passes
            // valueDefinition to the ContentAccessor constructor.
            jythonRunner.bind("valueDefinition", def);
            jythonRunner.getEngine().eval(script);
            // The script's footer stores its ContentAccessor instance in the engine variable
            // "result", which is read back here.
            jyContentAccessor = (IMatrixContentAccessor) jythonRunner.getEngine().get("result");

            Matrix.LOG.debug("Loaded script:\n" + script);
        } catch (ScriptException e) {
            Matrix.LOG.error(e);
            Matrix.LOG.debug("Failed script:\n" + script);
            // The fallback keeps the matrix usable with the base class's default behaviour after
            // the script fails to evaluate.
            jyContentAccessor = new AbstractMatrixContentAccessor(def);
        }

    }

    /**
     * The header and body fragments are placed at column 0, so a body fragment must carry its own
     * two-space indentation to belong to the class. Each method first sets a default
     * (PossibleValues = [], Type = java.lang.Boolean, IsEditable = False, Val = None) that its
     * fragment may overwrite before the closing return.
     */
    private String makeScript(PropertyTable params) {
        StringBuilder buf = new StringBuilder();

        String sAbstractMatrixContentAccessor = AbstractMatrixContentAccessor.class.getSimpleName();
        String sPackage = AbstractMatrixContentAccessor.class.getPackage().getName();

        // header
        buf.append("import java\n");
        buf.append("from " + sPackage + " import " + sAbstractMatrixContentAccessor + "\n");
        buf.append(reindent(params.getProperty(HEADER_EXPR), ""));
        buf.append("\n");

        // constructor
        buf.append("class ContentAccessor(" + sAbstractMatrixContentAccessor + ") :\n");
        buf.append("  def __init__(self, valueDefinition):\n");
        buf.append("    " + sAbstractMatrixContentAccessor + ".__init__(self, valueDefinition)\n");
        buf.append(reindent(params.getProperty(CONSTRUCTOR_EXPR), "    "));
        buf.append("\n");

        // body
        buf.append(reindent(params.getProperty(BODY_EXPR), ""));

        // methods
        buf.append("  def getPossibleValues(self, col, row, depth):\n");
        buf.append("    PossibleValues = []\n");
        buf.append(reindent(params.getProperty(GETPOSSIBLEVALUES_EXPR), "    "));
        buf.append("    return PossibleValues\n\n");

        buf.append("  def getType(self, col, row, depth):\n");
        buf.append("    Type = java.lang.Boolean\n");
        buf.append(reindent(params.getProperty(GETTYPE_EXPR), "    "));
        buf.append("    return Type\n\n");

        buf.append("  def isEditable(self, col, row, depth):\n");
        buf.append("    IsEditable = False\n");
        buf.append(reindent(params.getProperty(ISEDITABLE_EXPR), "    "));
        buf.append("    return IsEditable\n\n");

        buf.append("  def getVal(self, col, row, depth):\n");
        buf.append("    Val = None\n");
        buf.append(reindent(params.getProperty(GETVAL_EXPR), "    "));
        buf.append("    return Val\n\n");

        buf.append("  def setVal(self, col, row, depth, val):\n");
        buf.append(reindent(params.getProperty(SETVAL_EXPR), "    "));
        buf.append("    return\n");

        // footer
        buf.append("result = ContentAccessor(valueDefinition)\n");
        return buf.toString();
    }

    /**
     * A null fragment adds nothing. Otherwise tabs become two spaces, every line gets the indent
     * prefix, and a newline is appended: "a=1\nb=2" with "    " gives "    a=1\n    b=2\n".
     */
    private String reindent(String expression, String indent) {
        return expression == null ? "" : indent + expression.replace("\t", "  ").replace("\n", "\n" + indent) + "\n";
    }

    /**
     * This method and the other forwarding methods let script exceptions propagate to the caller;
     * only getVal catches them.
     */
    @Override
    public List<String> getPossibleValues(Object col, Object row, Object depth) {
        return jyContentAccessor.getPossibleValues(col, row, depth);
    }

    @Override
    public Class<?> getType(Object col, Object row, Object depth) {
        return jyContentAccessor.getType(col, row, depth);
    }

    @Override
    public boolean isEditable(Object col, Object row, Object depth) {
        return jyContentAccessor.isEditable(col, row, depth);
    }

    @Override
    public Object getVal(Object col, Object row, Object depth) {
        Object result;

        // a failing script yields the exception itself as the cell value
        try {
            // Any exception from the script, including one raised inside the user's GetVal
            // fragment, is caught here.
            result = jyContentAccessor.getVal(col, row, depth);
        } catch (Exception e) {
            result = e;
        }
        return result;
    }

    @Override
    public void setVal(Object col, Object row, Object depth, Object value) {
        jyContentAccessor.setVal(col, row, depth, value);
    }

}
