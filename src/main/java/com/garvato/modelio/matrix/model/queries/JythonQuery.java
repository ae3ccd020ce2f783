/*
 * Computes a matrix axis by running the "script" parameter of its query definition in a
 * transactional Jython runner. The returned list starts with the content inherited from
 * EmptyQuery, then adds whatever the script leaves in its "result" variable. The runner's class
 * loaders are reset on each run, and the project, sessions, definition and depth value are bound
 * before evaluation. Script or parameter errors are logged, and the inherited content alone is
 * returned.
 */
package com.garvato.modelio.matrix.model.queries;

import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.InvalidQueryDefinitionException;
import com.garvato.modelio.api.modelio.matrix.model.queries.EmptyQuery;
import com.garvato.modelio.matrix.plugin.Matrix;

import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptException;

import org.modelio.api.modelio.Modelio;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.project.AbstractGProject;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.platform.script.engine.core.engine.IScriptRunner;
import org.modelio.platform.script.engine.core.engine.ScriptRunnerFactory;

/**
 * A matrix axis query computed by a Jython script.
 * <p>
 * The script is the "script" parameter of the query definition; it puts the elements of the axis
 * in the "result" variable, e.g. <code>result = range(10)</code>. The manually added elements come first.
 */
public class JythonQuery extends EmptyQuery {
    private static final String SCRIPT_PARAM = "script";

    public JythonQuery(QueryDefinition def) {
        super(def);
    }

    @Override
    public IQueryResult execute() {
        // A run without a depth binds null as "depth" for the script.
        return execute(null);
    }

    @Override
    public IQueryResult execute(Object depthValue) {
        final List<Object> ret = new ArrayList<>();
        // The inherited content is copied first, so it comes before the script results and is
        // still returned when the script fails.
        for (Object o : super.getContent()) {
            ret.add(o);
        }
        try {
            String script = getParameter(SCRIPT_PARAM);
            if (script != null && !script.isEmpty()) {
                IScriptRunner jythonRunner = ScriptRunnerFactory.getInstance().getTransactionalScriptRunner("jython");
                // Clearing first means each run sees only the engine's loader and this plug-in's
                // loader.
                jythonRunner.clearClassloader();
                jythonRunner.addClassLoader(jythonRunner.getEngine().getClass().getClassLoader());
                jythonRunner.addClassLoader(getClass().getClassLoader());

                // bind the objects needed by the script
                IGProject project = AbstractGProject.getProject(getDefinition());
                jythonRunner.bind("gproject", project);
                // Without a project, coreSession is still bound, but as null.
                jythonRunner.bind("coreSession", project != null ? project.getSession() : null);
                IModelingSession modelingSession = Modelio.getInstance().getModelingSession();
                jythonRunner.bind("modelingSession", modelingSession);
                // The modeling session is bound under two names, modelingSession and session.
                jythonRunner.bind("session", modelingSession);
                jythonRunner.bind("queryDefinition", getDefinition());
                jythonRunner.bind("depth", depthValue);

                jythonRunner.eval(script);
                Object result = jythonRunner.getEngine().get("result");
                // An Iterable result adds each of its elements, so range(10) adds 0 to 9. Any
                // other non-null value is added as one element, and a null or unset result adds
                // nothing.
                if (result instanceof Iterable) {
                    for (Object o : (Iterable<?>) result) {
                        ret.add(o);
                    }
                } else if (result != null) {
                    ret.add(result);
                }
            }
        } catch (ScriptException | InvalidQueryDefinitionException e) {
            Matrix.LOG.error(e);
        }
        return new IQueryResult() {
            @Override
            public Iterable<?> getContent() {
                return ret;
            }
        };
    }

}
