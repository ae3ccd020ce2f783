/*
 * Checks the text ISO8601Date writes for a calendar. Parsing that text must give back the
 * calendar's instant. Then the calendar dialog is opened on a field that already holds such a text
 * and confirmed with OK, and the field must keep the same text. The dialog runs in a real SWT
 * shell without blocking, and OK is pressed by sending a selection event to the button found by
 * its label.
 */
package com.garvato.modelio.updm.utils;

import static org.junit.Assert.assertEquals;

import com.garvato.modelio.updm.ui.AdvancedCalendarDialog;

import java.time.ZonedDateTime;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The text the calendar dialog writes for the date, time and time zone chosen, which it reads back
 * when it opens again.
 */
public class ISO8601DateTest {

    @Test
    public void theChosenMomentIsWrittenAtItsOffsetAndReadBack() {
        GregorianCalendar calendar = new GregorianCalendar();
        // clear() zeroes every field, milliseconds included, so the instant compared below doesn't
        // carry the current time's millis.
        calendar.clear();
        calendar.setTimeZone(TimeZone.getTimeZone("America/St_Johns"));
        // Calendar months count from zero, so 6 is July, written as 07 below. On that date the
        // zone is on daylight time, which gives the -02:30 offset.
        calendar.set(2025, 6, 14, 18, 5, 9);

        String text = ISO8601Date.CalendarToFormat(calendar);

        assertEquals("2025-07-14T18:05:09-02:30", text);
        // Comparing instants shows that the offset written is the zone's real offset at that date,
        // not just some well-formed text.
        assertEquals(calendar.toZonedDateTime().toInstant(), ZonedDateTime.parse(text).toInstant());
    }

    /** The dialog opens on the offset of the text it was given, so OK writes the same moment back. */
    @Test
    public void theDialogConfirmedOnAStoredMomentKeepsIt() {
        Shell shell = new Shell(Display.getDefault());
        try {
            Text field = new Text(shell, SWT.NONE);
            field.setText("2025-03-03T09:00:00+01:00");
            AdvancedCalendarDialog dialog = new AdvancedCalendarDialog(shell, field);
            // Without this, open() would run the dialog's event loop and the test would wait for
            // input.
            dialog.setBlockOnOpen(false);
            dialog.open();

            // A selection event on the OK button runs the same listener a click does.
            button(dialog.getShell(), IDialogConstants.OK_LABEL).notifyListeners(SWT.Selection, new Event());

            assertEquals("2025-03-03T09:00:00+01:00", field.getText());
        } finally {
            // Disposing the parent shell also disposes the dialog's shell, which is its child.
            shell.dispose();
        }
    }

    /**
     * Depth-first search of the control tree for the first button whose text equals the label; it
     * returns null when none matches.
     */
    private static Button button(Composite parent, String label) {
        for (Control child : parent.getChildren()) {
            if (child instanceof Button && label.equals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof Composite) {
                Button found = button((Composite) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
