package com.melvatra.connect.common.ui;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.IMessageProvider;

/**
 * This class is validating a new object name and can be used by dialogs or
 * wizards when creating a new Connect object.
 */
public class NameValidator implements IInputValidator {

	/* composite unique message */
	public static final String UNIQUE_MESSAGE = "Name "
			+ Messages.getString("NameValidator.objectNameAlreadyExistsMsg");

	/*
	 * default validation pattern, only words and dash "-" characters are
	 * allowed
	 */
	public static final String PATTERN_NAME = "[\\w-]*";

	/*
	 * number validation pattern
	 */
	public static final String PATTERN_NUMBER = "[1-9]\\d*"; 

	/*
	 * name start digit 
	 */
	public static final String PATTERN_START_WITH_NUMBER = "^\\d.*$";

	/**
	 * used when input validator is validating a name
	 */
	public static final String TYPE_NAME = Messages.getString("NameValidator.typeName"); //$NON-NLS-1$

	/**
	 * used when input validator is validating a number
	 */
	public static final String TYPE_NUMBER = Messages.getString("NameValidator.typeNumber"); //$NON-NLS-1$
	
	/**
	 * Event dadabase maximum length
	 */
	public static final int EVENT_NAME_MAX_LENGTH = 32;
	
	/**
	 * This is static and shared by all instances. Each isValidName call overwrites it, and
	 * validate reads it right after that call.
	 */
	public static String invalidNameCause = null; 

	private String pattern = null;
	/* list of all the names that are suppood to be unique */
	private List names = null;
	private String type = null;
	/**
	 * This is the default maximum length; -1 turns the length check off.
	 */
	private int length = 63; 
	/**
	 * Reserved names match the whole name, ignoring case: "CON" is rejected, "con1" is not.
	 */
	private String[] reservedNames = new String[] { "aux", "clock$", "com1",
			"com2", "com3", "com4", "com5", "com6", "com7", "com8", "com9",
			"con", "lpt1", "lpt2", "lpt3", "lpt4", "lpt5", "lpt6", "lpt7",
			"lpt8", "lpt9", "nul", "prn" }; 
	/**
	 * This is the message carried by the OK status; it is never null.
	 */
	private String success = ""; 
	private String plugin = CommonPlugin.getID();
	private boolean failOnEmpty = true;
	private boolean failOnDot = true;
	private boolean failOnStartWithDigit = false;
	private boolean caseSensitive = false;

	/**
	 * Creates 'validate as a name' NameValidator (not empty): entered input and
	 * the type is 'name'
	 */
	public NameValidator() {
		this(PATTERN_NAME, null, null);
	}

	/**
	 * Create NameValidator not checking for unique constraints
	 */
	public NameValidator(String pattern) {
		this(pattern, null, null);
	}

	/**
	 * Create NameValidator not checking for unique constraints
	 * This is useful when you are validating input like the one described in
	 * NumericTextInput use.
	 */
	public NameValidator(String pattern, String type) {
		this(pattern, null, type);
	}

	/**
	 * Creates 'validate as name' NameValidator with checking for uniques.
	 * This will restrict input only to 'words' characters.
	 * Validates also unique names
	 * 
	 * @param names
	 *            list of objects with 'toString()' and '==' and 'equals(Object
	 *            o)' methods.
	 */
	public NameValidator(List names) {
		this(PATTERN_NAME, names, null);
	}

	/**
	 * Creates 'validate as a name' NameValidator with checking for uniques
	 * This will restrict input only to 'words' characters.
	 * validate unique names also
	 * 
	 * @param names
	 *            list of objects with 'toString()' and '==' and 'equals(Object
	 *            o)' methods.
	 */
	public NameValidator(List names, boolean caseSensitive) {
		this(PATTERN_NAME, names, null, caseSensitive);
	}

	/**
	 * Creates NameValidator with checking for uniques
	 * using regular expression "pattern"
	 * validate unique names also
	 * 
	 * @param pattern
	 *            String that will be matched to the name. Same as in
	 *            "String.match(String pattern)". Regular expression. syntax
	 * @param names
	 *            - list of objects with 'toString()' and '==' and 'equals(Object
	 *            o)' methods.
	 * @param type
	 *            'name' and 'number' are provided by static members or custom
	 *            string can be passed. The type is then used to create dialog
	 *            error message <type+instruction> ex: Name should contain only
	 *            word characters.
	 */
	public NameValidator(String pattern, List names, String type) {
		this(pattern, names, type, false);
	}

	/**
	 * Same as {@link #NameValidator(String, List, String)} but also a caseSensitive flag
	 * can be specified.
	 * validate unique names also
	 * @param pattern
	 * @param l
	 * @param t
	 * @param caseSensitive
	 */
	public NameValidator(String pattern, List l, String t, boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
		this.pattern = pattern;

		// Each element is cast to String, so a list holding other types throws ClassCastException.
		// When case-insensitive, names are stored uppercased, and isDuplicate uppercases its input
		// the same way.
		if (l != null) {
			this.names = new ArrayList(l.size());
			for (int cnt = 0; cnt < l.size(); cnt++) {
				names.add(caseSensitive ? (String) l.get(cnt) : ((String) l.get(cnt)).toUpperCase()); 
			}
		}

		if (t != null) {
			this.type = t;
		} else {
			this.type = TYPE_NAME;
		}

		// The trailing space lets messages read as "<type> <reason>".
		this.type += " ";
	}

	/* set fail on empty flag */
	public void setFailOnEmpty(boolean state) {
		failOnEmpty = state;
	}

	/* if fail on empty is set */
	public boolean getFailOnEmpty() {
		return failOnEmpty;
	}

	/* set max length for input */
	public void setMaxLength(int l) {
		length = l;
	}

	/* return max length for input */
	public int getMaxLength() {
		return length;
	}

	/* set success message, can be null */
	public void setSuccessMessage(String message) {
		if (message == null) {
			message = ""; 
		}

		success = message;
	}

	/* set plugin id to be used when invalid state occurs */
	public void setPluginID(String id) {
		plugin = id;
	}

	/*
	 * Verify whether the name does not start with a digit
	 */
	public boolean isValidNotStartWithDigits(String name) {
		// Returns false only when the flag is set: "1abc" fails, "abc1" passes.
		if (failOnStartWithDigit && name.matches(PATTERN_START_WITH_NUMBER)) {
			return false;
		}

		return true;
	}

	/*
	 * validate the given string using the criterias passed in constructor
	 */
	public IStatus validate(String name) {
		// With exactly the default pattern string, the regex is never applied. isValidName decides
		// instead, and failOnEmpty and failOnStartWithDigit are ignored. The length, duplicate and
		// reserved checks below apply to both branches, and the first failing check decides the
		// message.
		if (pattern.equals(PATTERN_NAME)) {
			if (!NameValidator.isValidName(name, failOnDot)) {
				return getStatus(IStatus.ERROR, type + getInvalidNameCause());
			}
			
		} else {
			// An empty name gives only a WARNING; isStatusValid still treats it as invalid.
			if (name.equals("") && failOnEmpty) {
				return getStatus(IStatus.WARNING, type
						+ Messages.getString("NameValidator.nameCannotBeEmptyMsg"));
			}

			if (failOnStartWithDigit && name.matches(PATTERN_START_WITH_NUMBER)) {
				return getStatus(IStatus.ERROR, type
						+ Messages.getString("NameValidator.digitNameMsg"));
			}

			if (name.startsWith(" ") || name.endsWith(" ")) {
				return getStatus(IStatus.ERROR, type
						+ Messages.getString("NameValidator.blankNameMsg"));
			}


			// String.matches requires the whole string to match.
			if (!name.matches(pattern)) {
				if (failOnDot) {
					return getStatus(IStatus.ERROR, type
							+ Messages.getString("NameValidator.nameContainsIllegalSymbolsMsg"));
				}
				
				// When dots are allowed, each dot is tried as "_": with "[\\w-]*", "my.db" is
				// checked as "my_db" and passes.
				String tempName = name.replaceAll("\\.", "_"); 

				if (!tempName.matches(pattern)) {
					return getStatus(IStatus.ERROR, type
							+ Messages.getString("NameValidator.nameContainsIllegalSymbolsMsg"));
				}
			}
		}

		if (length != -1 && name.length() > length) {
			return getStatus(IStatus.ERROR, type + Messages.getString("NameValidator.nameTooLong"));
		}

		if (isDuplicate(name)) {
			return getStatus(IStatus.ERROR, type
					+ Messages.getString("NameValidator.objectNameAlreadyExistsMsg"));
		}
		
		if (isReservesName(name)) {
			return getStatus(IStatus.ERROR, type
					+ Messages.getString("NameValidator.objectNameIsReservedNameMsg"));
		}

		return getStatus(IStatus.OK, success);
	}

	/**
	 * This follows the IInputValidator contract: null means valid, otherwise the message to show.
	 */
	public String isValid(String newText) {
		IStatus st = validate(newText);

		if (st.getSeverity() != IStatus.OK) {
			return st.getMessage();
		}

		return null;
	}

	private boolean isReservesName(String name) {
		for (int i = 0; i < reservedNames.length; i++) {
			if (name.equalsIgnoreCase(reservedNames[i])) {
				return true;
			}
		}
		
		return false;
	}

	/* returns true if status is valid */
	public static boolean isStatusValid(IStatus st) {
		// OK, INFO and CANCEL all count as valid.
		return (st.getSeverity() != IStatus.ERROR && st.getSeverity() != IStatus.WARNING);
	}

	/*
	 * converts IStatus severity into IMessageProvider *MESSAGE_XXX constants
	 */
	public static int toMessageType(IStatus st) {
		// OK and CANCEL map to NONE.
		int sev = st.getSeverity();

		switch (sev) {
		case IStatus.INFO:
			return IMessageProvider.INFORMATION;

		case IStatus.WARNING:
			return IMessageProvider.WARNING;

		case IStatus.ERROR:
			return IMessageProvider.ERROR;
		}

		return IMessageProvider.NONE;
	}

	/* check for duplicate names */
	protected boolean isDuplicate(String name) {
		if (names == null) {
			return false;
		}

		// Duplicates are found with String.equals on the stored, possibly uppercased, names.
		return names.contains(caseSensitive ? name : name.toUpperCase());
	}

	/*
	 * creates Status object using validator plugin id
	 */
	private IStatus getStatus(int severity, String message) {
		// The plugin id comes from setPluginID; the code is always 0 and no exception is attached.
		return new Status(severity, plugin, 0, message, null);
	}

	public void setFailOnDot(boolean b) {
		this.failOnDot = b;
	}

	public boolean isFailOnStartWithDigit() {
		return failOnStartWithDigit;
	}

	public void setFailOnStartWithDigit(boolean b) {
		this.failOnStartWithDigit = b;
	}
	
	/**
	 * Checks run in order and the first failure sets invalidNameCause. A name of only spaces
	 * reports the empty message, not the blank-edge one. On success the cause is reset to null.
	 */
	public static boolean isValidName(String name, boolean failOnDot) {
		if (name.trim().length() == 0) { 
			invalidNameCause = Messages.getString("NameValidator.nameCannotBeEmptyMsg"); 
			return false;	
		} else if (name.startsWith(" ") || name.endsWith(" ")) { 
			invalidNameCause = Messages.getString("NameValidator.blankNameMsg"); 
			return false;
		} else if (name.matches(".*[/?:\\|<>\\{\\}\\[\\]=+,~!@#\\$%\\^&\\*\\(\\)].*")) { 
			invalidNameCause = Messages.getString("NameValidator.nameContainsIllegalSymbolsMsg");
			return false;
		} else if (name.indexOf('\\') >= 0) { 
			invalidNameCause = Messages.getString("NameValidator.nameContainsIllegalSymbolsMsg"); 
			return false;
		} else if (failOnDot && name.indexOf('.') >= 0) {
			invalidNameCause = Messages.getString("NameValidator.nameContainsIllegalSymbolsMsg"); 
			return false;
		}
		
		invalidNameCause = null;
		return true;
	}
	
	/**
	 * This overload allows dots.
	 */
	public static boolean isValidName(String name) {
		return isValidName(name, false);
	}
	
	/**
	 * Returns the invalid name cause (after using the isValidName method) 
	 * Or null if the last name was valid name  
	 * @return
	 */
	public static String getInvalidNameCause() {
		return invalidNameCause;
	}
}
