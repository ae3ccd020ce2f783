/*
 * Switches the browser view to another grouping model, chosen by a command parameter. The values
 * flat, byType, user and context map to FlatModel, ByTypeModel, BySetModel and ByCtxModel. Each
 * run builds a fresh model instance. Any other value, including a missing parameter, raises an
 * ExecutionException that names the value. State changes are ignored.
 */
package com.garvato.modelio.diagram.browser.handlers;

import com.garvato.modelio.diagram.browser.model.bycontext.ByCtxModel;
import com.garvato.modelio.diagram.browser.model.byset.BySetModel;
import com.garvato.modelio.diagram.browser.model.bytype.ByTypeModel;
import com.garvato.modelio.diagram.browser.model.flat.FlatModel;
import com.garvato.modelio.diagram.browser.view.BrowserView;

import org.eclipse.core.commands.AbstractHandlerWithState;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.State;
import org.eclipse.ui.PlatformUI;

public class SwitchBrowserType extends AbstractHandlerWithState {

    /**
     * Key under which the command passes the browser type string.
     */
    private static String PARAMETER_ID = "com.garvato.modelio.diagram.browser.browserTypeParameterID";

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        String browserType = event.getParameter(PARAMETER_ID);
        // The view is found by its id in the active page and is expected to be open.
        BrowserView browserView = (BrowserView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .findView("com.garvato.modelio.diagram.browser.BrowserViewID");

        if ("flat".equals(browserType)) {
            browserView.switchBrowserModel(new FlatModel());
        } else if ("byType".equals(browserType)) {
            browserView.switchBrowserModel(new ByTypeModel());
        } else if ("user".equals(browserType)) {
            browserView.switchBrowserModel(new BySetModel());
        } else if ("context".equals(browserType)) {
            browserView.switchBrowserModel(new ByCtxModel());
        } else {
            // A missing parameter also ends here, because every equals check against null is
            // false; the message then reads "null".
            throw new ExecutionException("Invalid browser type value:" + browserType);
        }
        return null;
    }

    @Override
    public void handleStateChange(State state, Object oldValue) {
    }

}
