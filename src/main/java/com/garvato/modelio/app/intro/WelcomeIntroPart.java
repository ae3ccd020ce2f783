package com.garvato.modelio.app.intro;

import com.garvato.modelio.app.intro.plugin.AppModelioIntro;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.IntroPart;

/**
 * The welcome page (Help > Welcome): how to create or open a project, the page intro/welcome.html
 * of the program bundle.
 */
public class WelcomeIntroPart extends IntroPart {

    private Browser browser;

    @Override
    public void createPartControl(Composite parent) {
        this.browser = new Browser(parent, SWT.NONE);
        URL page = WelcomeIntroPart.class.getResource("/intro/welcome.html"); //$NON-NLS-1$
        try {
            this.browser.setUrl(FileLocator.toFileURL(page).toString());
        } catch (IOException e) {
            AppModelioIntro.LOG.error(e);
        }
    }

    @Override
    public void standbyStateChanged(boolean standby) {
        // The same page in both states.
    }

    @Override
    public void setFocus() {
        this.browser.setFocus();
    }
}
