/*
 * Runs the expertises model processor on a bare Eclipse context to get the workbench and expertise
 * services. It then registers expertises whose single configuration point records its injected
 * project, its provider and whether it is active. A listener added in setUp writes every expertise
 * event as a string, and a Recorder does the same for workbench events, so tests check the order
 * of notifications as well as the active set. Activation follows the selection of the current
 * workbench, and the default workbench selects every registered expertise.
 */
package com.garvato.modelio.platform.expertises.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseListener;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchListener;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.junit.Before;
import org.junit.Test;

public class WorkbenchServiceTest {

    private IEclipseContext context;

    private IWorkbenchService workbenchService;

    private IExpertiseService expertiseService;

    /**
     * Expertise events in arrival order, such as "changed [] -> [Analyst]" or "added Analyst";
     * tests clear the list after setup steps whose events they do not check.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // As the workbench runs the model processor
        this.context = EclipseContextFactory.create("application");
        // Point's project field is injected from this key, so every point built in this context
        // sees "Shop".
        this.context.set("project", "Shop");
        // Runs the processor's @Execute method, which leaves both services in the context for the
        // two lookups below.
        ContextInjectionFactory.invoke(new ExpertisesProcessor(), Execute.class, this.context);
        this.workbenchService = this.context.get(IWorkbenchService.class);
        this.expertiseService = this.context.get(IExpertiseService.class);
        this.expertiseService.registerExpertiseListener(new IExpertiseListener() {
            @Override
            public void expertisesChanged(IExpertiseService source, List<IExpertise> oldState, List<IExpertise> newState) {
                // The ids print through List.toString, so two expertises show as [Analyst,
                // Designer].
                WorkbenchServiceTest.this.events.add("changed " + ids(oldState) + " -> " + ids(newState));
            }

            @Override
            public void expertiseAdded(IExpertiseService source, IExpertise expertise) {
                WorkbenchServiceTest.this.events.add("added " + expertise.getId());
            }

            @Override
            public void expertiseRemoved(IExpertiseService source, IExpertise expertise) {
                WorkbenchServiceTest.this.events.add("removed " + expertise.getId());
            }
        });
    }

    /** A module's expertise made by new gets the context: its points are built there and started. */
    @Test
    public void registeredExpertiseIsInjectedAndActivated() {
        assertSame(this.expertiseService, this.workbenchService.getExpertiseService());
        TestExpertise analyst = new TestExpertise("Analyst");
        this.expertiseService.registerExpertise(analyst);

        // Registering alone builds the point and activates it, since the default workbench is
        // current and selects every expertise.
        assertTrue(analyst.isReady());
        Point point = analyst.getConfigurationPoint(Point.class);
        assertEquals("Shop", point.project);
        assertSame(analyst, point.getProvider());
        assertTrue(point.active);
        assertSame(analyst, this.expertiseService.getExpertise("Analyst"));
        assertEquals(Arrays.asList(analyst), this.expertiseService.getActiveExpertises());
        // The change of the active set is reported before the addition.
        assertEquals(Arrays.asList("changed [] -> [Analyst]", "added Analyst"), this.events);
    }

    /** Switching workbench stops the expertises it does not select and starts the others. */
    @Test
    public void switchWorkbenchActivatesItsSelection() {
        TestExpertise analyst = register("Analyst");
        TestExpertise designer = register("Designer");
        List<String> switches = new ArrayList<>();
        this.workbenchService.registerWorkbenchListener(new Recorder(switches));
        Workbench analysis = new Workbench("Analysis");
        analysis.selectExpertise(analyst);
        this.workbenchService.registerWorkbench(analysis);
        // Events from registering both expertises are dropped, leaving only those of the switch.
        this.events.clear();

        this.workbenchService.switchWorkbench(analysis);

        assertSame(analysis, this.workbenchService.getCurrentWorkbench());
        assertSame(analysis, this.workbenchService.getWorkbench("Analysis"));
        assertTrue(analyst.getConfigurationPoint(Point.class).active);
        assertFalse(designer.getConfigurationPoint(Point.class).active);
        // One change event covers the whole switch: the default workbench had both active, and
        // Analysis keeps only Analyst.
        assertEquals(Arrays.asList("changed [Analyst, Designer] -> [Analyst]"), this.events);
        // Recorder was registered before Analysis, so it also sees the addition; the default
        // workbench has the id "default".
        assertEquals(Arrays.asList("added Analysis", "switched default -> Analysis"), switches);
    }

    /** Removing the current workbench goes back to the default one, which selects every expertise. */
    @Test
    public void unregisterCurrentWorkbenchSwitchesToDefault() {
        TestExpertise analyst = register("Analyst");
        TestExpertise designer = register("Designer");
        Workbench analysis = new Workbench("Analysis");
        analysis.selectExpertise(analyst);
        this.workbenchService.registerWorkbench(analysis);
        this.workbenchService.switchWorkbench(analysis);

        // Unregistering the current workbench also switches away from it.
        this.workbenchService.unregisterWorkbench(analysis);

        assertSame(this.workbenchService.getDefaultWorkbench(), this.workbenchService.getCurrentWorkbench());
        assertNull(this.workbenchService.getWorkbench("Analysis"));
        // Both expertises become active again, in registration order.
        assertEquals(Arrays.asList(analyst, designer), this.expertiseService.getActiveExpertises());
        assertTrue(designer.getConfigurationPoint(Point.class).active);
    }

    /** Selecting in the current workbench takes effect on reconfiguration only. */
    @Test
    public void reconfigurationAppliesSelection() {
        TestExpertise analyst = register("Analyst");
        TestExpertise designer = register("Designer");
        Workbench analysis = new Workbench("Analysis");
        analysis.selectExpertise(analyst);
        this.workbenchService.registerWorkbench(analysis);
        this.workbenchService.switchWorkbench(analysis);

        // Selecting in the current workbench changes only its selection; Designer stays inactive
        // until the reconfiguration is fired.
        analysis.selectExpertise(designer);
        assertFalse(designer.getConfigurationPoint(Point.class).active);
        this.workbenchService.fireWorkbenchReconfiguration(analysis);
        assertEquals(Arrays.asList(analyst, designer), this.expertiseService.getActiveExpertises());
        assertTrue(designer.getConfigurationPoint(Point.class).active);
    }

    /** A workbench naming an expertise no module registered (null) starts the others only. */
    @Test
    public void unregisteredSelectionIsSkipped() {
        TestExpertise analyst = register("Analyst");
        Workbench studio = new Workbench("Studio");
        studio.selectExpertise(analyst);
        // getExpertise returns null for an id nobody registered, and that null is passed to
        // selectExpertise as it is.
        studio.selectExpertise(this.expertiseService.getExpertise("Java"));
        this.workbenchService.registerWorkbench(studio);

        this.workbenchService.switchWorkbench(studio);

        // The null selection is skipped without error, leaving Analyst as the only active
        // expertise.
        assertEquals(Collections.singletonList(analyst), this.expertiseService.getActiveExpertises());
    }

    /** An active expertise unregistered is stopped before its removal is told. */
    @Test
    public void unregisterActiveExpertiseDeactivatesIt() {
        TestExpertise analyst = register("Analyst");
        this.events.clear();

        // At this point analyst is active, because the default workbench is current and selects
        // it.
        this.expertiseService.unregisterExpertise(analyst);

        assertFalse(analyst.getConfigurationPoint(Point.class).active);
        assertNull(this.expertiseService.getExpertise("Analyst"));
        // Removing the expertise also drops it from the default workbench's selection.
        assertFalse(this.workbenchService.getDefaultWorkbench().isSelected(analyst));
        // Deactivation is reported first, as a change of the active set, and the removal after it.
        assertEquals(Arrays.asList("changed [Analyst] -> []", "removed Analyst"), this.events);
    }

    private TestExpertise register(String id) {
        TestExpertise expertise = new TestExpertise(id);
        this.expertiseService.registerExpertise(expertise);
        return expertise;
    }

    /**
     * Turns expertises into their ids for the event strings; an empty list gives [].
     */
    private static List<String> ids(List<IExpertise> expertises) {
        List<String> ids = new ArrayList<>();
        for (IExpertise expertise : expertises) {
            ids.add(expertise.getId());
        }
        return ids;
    }

    /**
     * A minimal expertise whose only configuration point is a Point; registration injects that
     * point and sets its provider, as the first test checks.
     */
    static class TestExpertise extends AbstractInjectableExpertise {
        TestExpertise(String id) {
            super(id);
        }

        @Override
        public void initConfigurationPoints() {
            // Point is both the lookup type and the class built, so
            // getConfigurationPoint(Point.class) returns the built instance.
            addConfigurationPoint(Point.class, Point.class);
        }
    }

    /**
     * A configuration point that only records what the services do to it: the injected project,
     * the expertise given as provider, and whether it is active.
     */
    public static class Point implements IConfigurationPoint {
        @Inject
        @Named("project")
        String project;

        private IExpertise provider;

        /**
         * Set by activate and cleared by deactivate; tests read it to see which expertises are
         * running.
         */
        boolean active;

        @Override
        public IExpertise getProvider() {
            return this.provider;
        }

        @Override
        public void initializeProvider(IExpertise expertise) {
            this.provider = expertise;
        }

        @Override
        public void activate() {
            this.active = true;
        }

        @Override
        public void deactivate() {
            this.active = false;
        }
    }

    /**
     * Appends each workbench event to the list the test owns, in forms such as "switched default
     * -> Analysis".
     */
    private static class Recorder implements IWorkbenchListener {
        private final List<String> log;

        Recorder(List<String> log) {
            this.log = log;
        }

        @Override
        public void workbenchSwitched(IWorkbenchService source, IWorkbench oldWorkbench, IWorkbench newWorkbench) {
            this.log.add("switched " + oldWorkbench.getId() + " -> " + newWorkbench.getId());
        }

        @Override
        public void workbenchAdded(IWorkbenchService source, IWorkbench workbench) {
            this.log.add("added " + workbench.getId());
        }

        @Override
        public void workbenchRemoved(IWorkbenchService source, IWorkbench workbench) {
            this.log.add("removed " + workbench.getId());
        }

        @Override
        public void workbenchModified(IWorkbenchService source, IWorkbench workbench) {
            this.log.add("modified " + workbench.getId());
        }
    }

}
