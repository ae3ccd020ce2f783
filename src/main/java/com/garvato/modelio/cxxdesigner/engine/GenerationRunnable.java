/*
 * Adapts IGenerator to a progress-service run. It passes the elements, target, report and forced
 * flag to generateProducts, with the service monitor wrapped in a TimedProgressMonitor of max
 * steps. A GenerationCanceledException from the generator is turned into the InterruptedException
 * that the runnable contract uses for cancellation.
 */
package com.garvato.modelio.cxxdesigner.engine;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.cxxdesigner.engine.progress.TimedProgressMonitor;
import com.garvato.modelio.cxxdesigner.impl.report.IReportWriter;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runs a generation under a progress service; max is the number of progress steps.
 */
public class GenerationRunnable implements IRunnableWithProgress {
    private IGenerator generator;

    private Set<IModelElement> elements;

    private IArtifact target;

    private IReportWriter report;

    /**
     * The number of steps given to the TimedProgressMonitor.
     */
    private int max;

    /**
     * Passed as forceGenerationMode; false unless set before run.
     */
    private boolean forcedGeneration = false;

    public GenerationRunnable(IGenerator generator, Set<IModelElement> elements, IArtifact target, IReportWriter report, int max) {
        this.generator = generator;
        this.elements = elements;
        this.target = target;
        this.report = report;
        this.max = max;
    }

    /**
     * Read only in run, so it must be called before the runnable is started.
     */
    public void setForcedGeneration(boolean forcedGeneration) {
        this.forcedGeneration = forcedGeneration;
    }

    /**
     * A cancelled generation ends with an InterruptedException.
     */
    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        try {
            this.generator.generateProducts(this.elements, this.target, this.report, this.forcedGeneration, new TimedProgressMonitor(monitor, this.max));
        } catch (GenerationCanceledException e) {
            // Only the message is kept; the exception is not attached as a cause.
            throw new InterruptedException(e.getMessage());
        } finally {
            // Runs on success, on cancel and on any other exception, so the monitor is always told
            // the task has ended.
            monitor.done();
        }
    }
}
