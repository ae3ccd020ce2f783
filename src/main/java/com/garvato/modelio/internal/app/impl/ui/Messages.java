package com.garvato.modelio.internal.app.impl.ui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static accessors to the "app" resource bundle. The bundle is loaded once, when the class
 * initializes.
 */
public class Messages {
	
	/** The bound ResourceBundle. */
	protected static final ResourceBundle bundle = ResourceBundle.getBundle("app");
	
	/**
	 * Get a bundle message, formatting it with the given arguments.
	 */
	public static String getMessage (String key, String... strings) {
		String message;
		try {
			message = bundle.getString(key);
		}catch ( MissingResourceException e) {
			e.printStackTrace();
			// A missing key does not throw. The caller gets the key wrapped in '!' so the gap
			// shows in the UI, and a stack trace is printed.
			message = "!" + key + "!";
		}
		
		// The text is a MessageFormat pattern, so {0}, {1}… take the arguments in order. A literal
		// apostrophe in the bundle text must be written doubled.
		return MessageFormat.format(message, (Object[]) strings);
	}

	/**
	 * Get a bundle message without formatting it.
	 */
	public static String getString (String key) {
		String message;
		try {
			message = bundle.getString(key);
		}catch ( MissingResourceException e) {
			e.printStackTrace();
			message = "!" + key + "!";
		}
		
		return message;
	}

	public static ResourceBundle getBundle() {
		return bundle;
	}
    
}
