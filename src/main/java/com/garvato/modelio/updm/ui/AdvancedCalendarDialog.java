/*
 * Modeless dialog that edits a date-time string held in a Text widget supplied by its caller.
 * createContentArea parses that text as a ZonedDateTime, or uses the current time when it is
 * empty, and fills a calendar, a time picker and a time zone combo. The combo labels map back to
 * zone ids through mapTimeZones, which is filled there and read in okPressed. On OK, the dialog
 * rebuilds the moment in the chosen zone and writes the formatted result back into the same Text
 * widget.
 */
package com.garvato.modelio.updm.ui;

import com.garvato.modelio.updm.i18n.I18nMessageService;
import com.garvato.modelio.updm.utils.ISO8601Date;

import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;

public class AdvancedCalendarDialog extends ModelioDialog {

    protected final int containerWidth = 300;
    protected final int containerHeight = 350;
    
    private Map<String, String> mapTimeZones = new HashMap<String, String>();
    
    private DateTime calendar;
    private DateTime time;
    private Combo timezones;
    private Text iso8601DateTime;
    
	public AdvancedCalendarDialog(Shell parent, Text txtField) {
		super(parent);
		setShellStyle(SWT.DIALOG_TRIM | SWT.CLOSE | SWT.MODELESS | SWT.BORDER | SWT.TITLE);
		iso8601DateTime = txtField;
	}

	private static String displayTimeZone(TimeZone tz) {

		long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
		// Worked example: a raw offset of -16200000 ms gives hours -4 and total minutes -270, and
		// -270 minus -240 leaves -30. abs turns it into 30, and the label reads "(-4:30) id". Raw
		// offsets ignore daylight saving.
		long minutes = TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours);
		// avoid -4:-30 issue
		minutes = Math.abs(minutes);
		
		String result = "";
		// Positive offsets need an explicit '+', while negative hours already carry their sign.
		// Zero prints as "(0:00) id".
		if (hours > 0) {
			result = String.format("(+%d:%02d) %s", hours, minutes, tz.getID());
		} else {
			result = String.format("(%d:%02d) %s", hours, minutes, tz.getID());
		}
		
		return result;
	}
	
    @Override
    public void init() {
		/* Set the title of the dialog */
		this.setTitle(I18nMessageService.getString("Ui.AdvancedCalendarDialog.Title", "gui"));
		this.setMessage(I18nMessageService.getString("Ui.AdvancedCalendarDialog.Message", "gui"));
    }
  
    @Override
    protected void okPressed() {
    	/* Save the date and close the dialog */
    	
		String timeZoneId = mapTimeZones.get(timezones.getText());
		
		// The combo label, which includes the zone id, is turned back into that id through the map
		// filled when the content was built.
		TimeZone tz = TimeZone.getTimeZone(timeZoneId);
		GregorianCalendar gcal = new GregorianCalendar();
		// clear() drops the current-time fields, so the milliseconds end up zero. The zone is set
		// before set() so that the fields are read as wall-clock time in the chosen zone.
		gcal.clear();
		gcal.setTimeZone(tz);
		
		// SWT months are zero-based like GregorianCalendar months, so the calendar month passes
		// through unchanged.
		gcal.set(calendar.getYear(), calendar.getMonth(), calendar.getDay(), time.getHours(), time.getMinutes(), time.getSeconds());
		
		// Writing into the caller's Text fires that widget's modify listeners; in
		// ISO8601DateTimeField this stores the new value in the model.
		iso8601DateTime.setText(ISO8601Date.CalendarToFormat(gcal));
		
		super.okPressed();
    }
    
    @Override
    public Control createContentArea(Composite parent) {
	
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		/* -- CALENDAR WIDGET -- */
		
		calendar = new DateTime(container, SWT.CALENDAR);
		calendar.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, false));
		
		/* -- TIME + TIMEZONES -- */
		
		Composite timeElements = new Composite(container, SWT.NONE);
		timeElements.setLayout(new GridLayout(2, false));
		timeElements.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		

		Label lblTime = new Label(timeElements, SWT.NONE);
		lblTime.setText(I18nMessageService.getString("Ui.AdvancedCalendarDialog.LblTime", "gui"));
		
		time = new DateTime(timeElements, SWT.TIME);
		time.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        
		Label lblTimeZone = new Label(timeElements, SWT.NONE);
		lblTimeZone.setText(I18nMessageService.getString("Ui.AdvancedCalendarDialog.LblTimeZone", "gui"));
		
		timezones = new Combo(timeElements, SWT.READ_ONLY);
		timezones.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		
		/* --- PRE RENDER THE DATETIME WIDGET --- */
		
		ZonedDateTime zdt;
		
		// Retrieve the datetime or get the current one
		if (!iso8601DateTime.getText().equals("")) {
			// ZonedDateTime.parse expects the ISO zoned format and throws DateTimeParseException
			// on any other non-empty text.
			zdt = ZonedDateTime.parse(iso8601DateTime.getText());
		} else {
			zdt = ZonedDateTime.now();
		}
		
		// Fill the calendar and the time datetime widgets (SWT months are zero-based)
		calendar.setDate(zdt.getYear(), zdt.getMonthValue() - 1, zdt.getDayOfMonth());
		// This preselects the parsed or current time; seconds are kept, and the nanoseconds are
		// not carried over.
		time.setTime(zdt.getHour(), zdt.getMinute(), zdt.getSecond());
		
		/* -- LOAD ALL AVAILABLE TIMEZONES & SELECT CURRENT TIMEZONE -- */		
		
		final String[] allTimeZones = TimeZone.getAvailableIDs();
		// Sorting by id fixes the combo order, and i below tracks each id's index in the combo.
		Arrays.sort(allTimeZones);
		
		int i = 0;
		int defaultId = 0;
		boolean found = false;
		
		for (String timezone: allTimeZones) {
			String comboTZ = displayTimeZone(TimeZone.getTimeZone(timezone));
			timezones.add(comboTZ);
			mapTimeZones.put(comboTZ, timezone);
			
			// If the parsed zone id is not among the available ids, an entry for it is
			// appended below and selected.
			if (timezone.equals(zdt.getZone().getId())) {
				defaultId = i;
				found = true;
			}
			i++;
		}
		
		// A parsed zone that is missing from the available ids, such as a plain offset, is
		// converted and appended at index i, which equals the number of available ids, so it can
		// still be selected and mapped back on OK.
		if (!found) {
			TimeZone parsedTz = TimeZone.getTimeZone(zdt.getZone());
			String comboTZ = displayTimeZone(parsedTz);
			timezones.add(comboTZ);
			mapTimeZones.put(comboTZ, parsedTz.getID());
			defaultId = i;
		}
		
		// Select the current timezone
		timezones.select(defaultId);

		return null;
    }
    
    @Override
    protected Point getInitialSize() {
    	// The dialog opens at a fixed 300 by 350 size.
    	return new Point(containerWidth, containerHeight);
    }
    
    @Override
    public void addButtonsInButtonBar(Composite buttonBar) {
        /* Ok & Cancel buttons */
        this.createButton(buttonBar, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        this.createButton(buttonBar, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }
}
