package com.garvato.modelio.app.intro;

import com.garvato.modelio.app.intro.plugin.AppModelioIntro;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.help.HelpSystem;
import org.eclipse.help.IContext;
import org.eclipse.help.IHelpResource;
import org.eclipse.help.IToc;
import org.eclipse.help.ITopic;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.help.AbstractHelpUI;
import org.osgi.framework.Bundle;

/**
 * The help window of Help > Help Contents: the tables of contents of the help system
 * (org.eclipse.help.toc) in a tree, the selected topic beside it. It stands in for the platform's
 * help browser, which needs a help server that is not part of the program.
 */
public class HelpContentsUI extends AbstractHelpUI {

    private Shell shell;

    private Tree tree;

    private Browser browser;

    @Override
    public void displayHelp() {
        IToc[] tocs = HelpSystem.getTocs();
        displayHelpResource(tocs.length > 0 ? tocs[0].getTopic(null).getHref() : null);
    }

    @Override
    public void displayContext(IContext context, int x, int y) {
        IHelpResource[] topics = context.getRelatedTopics();
        if (topics.length > 0) {
            displayHelpResource(topics[0].getHref());
        }
    }

    @Override
    public void displayHelpResource(String href) {
        if (this.shell == null || this.shell.isDisposed()) {
            this.shell = new Shell(Display.getCurrent(), SWT.SHELL_TRIM);
            this.shell.setText("Help"); //$NON-NLS-1$
            this.shell.setLayout(new FillLayout());
            SashForm sash = new SashForm(this.shell, SWT.HORIZONTAL);
            this.tree = new Tree(sash, SWT.SINGLE | SWT.BORDER);
            this.browser = new Browser(sash, SWT.NONE);
            sash.setWeights(new int[] { 1, 3 });
            for (IToc toc : HelpSystem.getTocs()) {
                TreeItem item = new TreeItem(this.tree, SWT.NONE);
                item.setText(toc.getLabel());
                // The page of a table of contents is its topic (the table's own href is its file).
                item.setData(toc.getTopic(null).getHref());
                addTopics(item, toc.getTopics());
                item.setExpanded(true);
            }
            this.tree.addListener(SWT.Selection, e -> show((String) e.item.getData()));
            this.shell.setSize(900, 650);
            this.shell.open();
        }
        show(href);
        this.shell.forceActive();
    }

    private static void addTopics(TreeItem parent, ITopic[] topics) {
        for (ITopic topic : topics) {
            TreeItem item = new TreeItem(parent, SWT.NONE);
            item.setText(topic.getLabel());
            item.setData(topic.getHref());
            addTopics(item, topic.getSubtopics());
        }
    }

    /**
     * Show a help page, given as the help system names it: /bundle-id/path.
     */
    private void show(String href) {
        if (href == null) {
            return;
        }
        String[] parts = href.split("/", 3); //$NON-NLS-1$
        Bundle bundle = parts.length == 3 ? Platform.getBundle(parts[1]) : null;
        URL url = bundle != null ? bundle.getEntry(parts[2]) : null;
        try {
            if (url != null) {
                this.browser.setUrl(FileLocator.toFileURL(url).toString());
            }
        } catch (IOException e) {
            AppModelioIntro.LOG.error(e);
        }
    }

    @Override
    public boolean isContextHelpDisplayed() {
        return false;
    }
}
