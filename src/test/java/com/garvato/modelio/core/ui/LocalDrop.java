package com.garvato.modelio.core.ui;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.navigator.CommonDropAdapter;
import org.eclipse.ui.navigator.CommonDropAdapterAssistant;
import org.eclipse.ui.navigator.INavigatorContentService;
import org.eclipse.ui.part.PluginDropAdapter;

/**
 * A drop for tests, as a drag within the program leaves it: the dragged items in the local selection,
 * handed to a view's drop assistant through a drop adapter (whose content service the drop does not
 * use) with an event of the given operation. Runs on a thread with a display.
 */
public final class LocalDrop {

    private LocalDrop() {
    }

    public static Object drop(CommonDropAdapterAssistant assistant, Object target, int detail, Object... dragged) throws Exception {
        LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(dragged));
        CommonDropAdapter adapter = new CommonDropAdapter((INavigatorContentService) Proxy.newProxyInstance(
                LocalDrop.class.getClassLoader(), new Class<?>[] { INavigatorContentService.class }, (p, m, a) -> null), null);
        Field transfer = PluginDropAdapter.class.getDeclaredField("currentTransfer");
        transfer.setAccessible(true);
        transfer.set(adapter, LocalSelectionTransfer.getTransfer().getSupportedTypes()[0]);
        Constructor<?> dndEvent = Class.forName("org.eclipse.swt.dnd.DNDEvent").getDeclaredConstructor();
        dndEvent.setAccessible(true);
        Event e = (Event) dndEvent.newInstance();
        e.widget = new Shell();
        DropTargetEvent event = (DropTargetEvent) DropTargetEvent.class.getConstructors()[0].newInstance(e);
        event.detail = detail;
        event.data = LocalSelectionTransfer.getTransfer().getSelection();
        return assistant.handleDrop(adapter, event, target);
    }
}
