/*
 * Reads and writes the database command attached to eight data-object types, either as the
 * command's full XML form (the Value methods) or as its text content only (the Content methods).
 * Each type gets the same four static overloads, and the FieldsItem overloads forward to whichever
 * of its chapter, field, group or variant is set. The Value methods go through the converters at
 * the bottom, which turn a DbCommand into XML text via XMLUtil and parse text back, wrapping bare
 * content in a dbCommand element when needed. The Content methods never touch XML and work on the
 * command's content property directly. The only shared state is a lazily cached Class object for
 * DbCommand, used by the parsing helpers.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.helpers;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import org.jdom.Document;
import org.jdom.Element;

/**
 * All methods are static, and the only state is the cached Class field, so callers never need an
 * instance.
 */
public class DataObjectsAccessor {


	//
	// Table
	//
	
	//
	// getValue
	//

	public static String getDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table dataObject) {
		// Returns the whole command converted to XML. A conversion failure is swallowed, so null
		// here means either no command or a failed conversion, and callers cannot tell the two
		// apart.
		try {
			return dataObject.getDbCommand() != null ? 
					convertDBCommandToString( dataObject.getDbCommand() ) : null;
		} catch (XMLParsingException e) { }
		return null;
	}

	public static String getDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table dataObject) {		 
		// Returns only the content text, without tags or attributes; null when no command is
		// attached and also when the command's content itself is null.
		return dataObject.getDbCommand() != null ? dataObject.getDbCommand().getContent() : null;
	}
	
	//
	// setValue
	//
	
	public static void setDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table dataObject, String value) throws XMLParsingException {
		// Parsing runs before the setter, so if it throws, the object keeps its previous command.
		// A successful call replaces the whole command, so any properties not carried by value are
		// lost.
		dataObject.setDbCommand(convertStringToDBCommand(value));
	}
	
	public static void setDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table dataObject, String value) {
		// Creates a command on demand so content can be set on an object that had none; an
		// existing command is reused and keeps its other properties.
		if ( dataObject.getDbCommand() == null) {
			dataObject.setDbCommand(new DbCommand());
		}
		dataObject.getDbCommand().setContent(value);
	}
	
	//
	// TableField
	//
	
	//
	// getValue
	//

	public static String getDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField dataObject) {
		try {
			// Same contract as the Table overload: full XML, or null on absence or on a swallowed
			// conversion failure.
			return dataObject.getDbCommand() != null ? convertDBCommandToString(dataObject.getDbCommand()) : null;
		} catch (XMLParsingException e) { }
		return null;
	}

	public static String getDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField dataObject) {
		return dataObject.getDbCommand() != null ? dataObject.getDbCommand().getContent() : null;		
	}
	
	//
	// setValue
	//
	
	public static void setDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField dataObject, String value) throws XMLParsingException {
		// As for Table, a parse failure leaves the field's current command in place.
		dataObject.setDbCommand(convertStringToDBCommand(value));		
	}

	public static void setDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField dataObject, String value) {
		if ( dataObject.getDbCommand() == null) {
			dataObject.setDbCommand(new DbCommand());
		}
		dataObject.getDbCommand().setContent(value);
	}
	
	//
	// Group
	//
	
	//
	// getValue
	//

	public static String getDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group dataObject) {
		try {
			// Same null-on-failure behaviour as the Table overload.
			return dataObject.getDbCommand() != null ? convertDBCommandToString(dataObject.getDbCommand()) : null;
		} catch (XMLParsingException e) { }
		return null;		
	}

	public static String getDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group dataObject) {
		return dataObject.getDbCommand() != null ? dataObject.getDbCommand().getContent() : null;
	}
	
	//
	// setValue
	//
	
	public static void setDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group dataObject, String value) throws XMLParsingException {
		dataObject.setDbCommand(convertStringToDBCommand(value));		
	}

	public static void setDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group dataObject, String value) {
		if ( dataObject.getDbCommand() == null) {
			dataObject.setDbCommand(new DbCommand());
		}
		dataObject.getDbCommand().setContent(value);
	}
	
	//
	// Variant
	//
	
	//
	// getValue
	//

	public static String getDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant dataObject) {
		try {
			// Same null-on-failure behaviour as the Table overload.
			return dataObject.getDbCommand() != null ? convertDBCommandToString(dataObject.getDbCommand()) : null;
		} catch (XMLParsingException e) { }
		return null;		
	}

	public static String getDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant dataObject) {
		return dataObject.getDbCommand() != null ? dataObject.getDbCommand().getContent() : null;
	}
	
	//
	// setValue
	//
	
	public static void setDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant dataObject, String value) throws XMLParsingException {
		dataObject.setDbCommand(convertStringToDBCommand(value));
	}

	public static void setDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant dataObject, String value) {
		if ( dataObject.getDbCommand() == null) {
			dataObject.setDbCommand(new DbCommand());
		}
		dataObject.getDbCommand().setContent(value);
	}
	
	//
	// Chapter
	//
	
	//
	// getValue
	//

	public static String getDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter dataObject) {
		try {
			// Same null-on-failure behaviour as the Table overload.
			return dataObject.getDbCommand() != null ? convertDBCommandToString(dataObject.getDbCommand()) : null;
		} catch (XMLParsingException e) { }
		return null;		
	}

	public static String getDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter dataObject) {
		return dataObject.getDbCommand() != null ? dataObject.getDbCommand().getContent() : null;
	}
	
	//
	// setValue
	//
	
	public static void setDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter dataObject, String value) throws XMLParsingException {
		dataObject.setDbCommand(convertStringToDBCommand(value));
	}

	public static void setDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter dataObject, String value) {
		if ( dataObject.getDbCommand() == null) {
			dataObject.setDbCommand(new DbCommand());
		}
		dataObject.getDbCommand().setContent(value);
	}
	
	//
	// Key
	//
	
	//
	// getValue
	//

	public static String getDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key dataObject) {
		try {
		// Same null-on-failure behaviour as the Table overload.
		return dataObject.getDbCommand() != null ? convertDBCommandToString(dataObject.getDbCommand()) : null;
		} catch (XMLParsingException e) { }
		return null;		
	}

	public static String getDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key dataObject) { 
		return dataObject.getDbCommand() != null ? dataObject.getDbCommand().getContent() : null;
	}
	
	//
	// setValue
	//
	
	public static void setDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key dataObject, String value) throws XMLParsingException {
		dataObject.setDbCommand(convertStringToDBCommand(value));
	}

	public static void setDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key dataObject, String value) {		
		if ( dataObject.getDbCommand() == null) {
			dataObject.setDbCommand(new DbCommand());
		}
		dataObject.getDbCommand().setContent(value);
	}
	
	//
	// Segment
	//
	
	//
	// getValue
	//

	public static String getDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment dataObject) {
		try {
			// Same null-on-failure behaviour as the Table overload.
			return dataObject.getDbCommand() != null ? convertDBCommandToString(dataObject.getDbCommand()) : null;
		} catch (XMLParsingException e) { }
		return null;		
	}

	public static String getDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment dataObject) { 
		return dataObject.getDbCommand() != null ? dataObject.getDbCommand().getContent() : null;
	}
	
	//
	// setValue
	//
	
	public static void setDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment dataObject, String value) throws XMLParsingException {
		dataObject.setDbCommand(convertStringToDBCommand(value));
	}

	public static void setDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment dataObject, String value) {
		if ( dataObject.getDbCommand() == null) {
			dataObject.setDbCommand(new DbCommand());
		}
		dataObject.getDbCommand().setContent(value);
	}
	
	//
	// Procedure
	//
	
	//
	// getValue
	//

	public static String getDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure dataObject) {
		try {
			// Same null-on-failure behaviour as the Table overload.
			return dataObject.getDbCommand() != null ? convertDBCommandToString(dataObject.getDbCommand()) : null;
		} catch (XMLParsingException e) { }
		return null;		
	}

	public static String getDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure dataObject) { 
		return dataObject.getDbCommand() != null ? dataObject.getDbCommand().getContent() : null;
	}
	
	//
	// setValue
	//
	
	public static void setDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure dataObject, String value) throws XMLParsingException {
		dataObject.setDbCommand(convertStringToDBCommand(value));
	}

	public static void setDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure dataObject, String value) {
		if ( dataObject.getDbCommand() == null) {
			dataObject.setDbCommand(new DbCommand());
		}
		dataObject.getDbCommand().setContent(value);
	}
	
	//
	// FieldsItem
	//
	
	//
	// getValue
	//

	public static String getDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem dataObject) {
		// Checks the children in the order chapter, field, group, variant, and reads only the
		// first non-null one, so any later children that are also set are ignored. With none set
		// the result is null.
		if (dataObject.getChapter()!= null)
			return getDBCommandValue(dataObject.getChapter());
		if (dataObject.getField() != null)
			return getDBCommandValue(dataObject.getField());
		if (dataObject.getGroup()!= null)
			return getDBCommandValue(dataObject.getGroup());
		if (dataObject.getVariant() != null)
			return getDBCommandValue(dataObject.getVariant());
		return null;		
	}

	public static String getDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem dataObject) {		
		// Uses the same order as getDBCommandValue, so Value and Content calls on one item always
		// address the same child.
		if (dataObject.getChapter()!= null)
			return getDBCommandContent(dataObject.getChapter());
		if (dataObject.getField() != null)
			return getDBCommandContent(dataObject.getField());
		if (dataObject.getGroup()!= null)
			return getDBCommandContent(dataObject.getGroup());
		if (dataObject.getVariant() != null)
			return getDBCommandContent(dataObject.getVariant());
		return null;
	}
	
	//
	// setValue
	//
	
	public static void setDBCommandValue(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem dataObject, String value) throws XMLParsingException
	{
		// When no child is set, the call does nothing and throws nothing, so value is discarded
		// without notice.
		if (dataObject.getChapter()!= null) {
			setDBCommandValue(dataObject.getChapter(), value);
		} else if (dataObject.getField() != null) {
			setDBCommandValue(dataObject.getField(), value);
		} else if (dataObject.getGroup()!= null) {
			setDBCommandValue(dataObject.getGroup(), value);
		} else if (dataObject.getVariant() != null) {
			setDBCommandValue(dataObject.getVariant(), value);
		}
	}

	public static void setDBCommandContent(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem dataObject, String value) {
		// Same order as the getters. With no child set there is no object to create a command on,
		// so value is dropped.
		if (dataObject.getChapter()!= null) {
			setDBCommandContent(dataObject.getChapter(), value);
		} else if (dataObject.getField() != null) {
			setDBCommandContent(dataObject.getField(), value);
		} else if (dataObject.getGroup()!= null) {
			setDBCommandContent(dataObject.getGroup(), value);
		} else if (dataObject.getVariant() != null) {
			setDBCommandContent(dataObject.getVariant(), value);
		}
	}
	
	//
	// Help methods
	//

	public static org.jdom.Element convertDBCommandToJDom(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand dbCommand) 
	throws XMLParsingException
	{
		// convert to jdom and detach root element (need one root element).
		Document doc = XMLUtil.convertCastorToJDom(dbCommand);
		// The detached element has no parent, so a caller can add it into another JDOM tree, and
		// the document left behind has no root.
		return doc.detachRootElement();
	}

	/**
	 * Lazily filled cache of the DbCommand Class, set on first use by the parsing helpers. It is a
	 * plain static field, so concurrent first calls may each do the lookup and assign the same
	 * Class.
	 */
	static Class dbCommandClass;
	
	public static DbCommand convertJDomToDBCommand(org.jdom.Element rootJDom) 
	throws XMLParsingException {
		// Clone the element and make it the root of a new document.
		Element cloneElem = (Element)rootJDom.clone();
		// The clone has no parent, so detach returns it unchanged. Cloning leaves rootJDom in its
		// own tree, since JDOM refuses to make an element that already has a parent the root of
		// another document.
		Document doc = new Document();
		doc.setRootElement(cloneElem.detach());
		// XMLUtil takes the class name here, while convertStringToCastor below takes the Class
		// itself; both come from the same cached field.
		return (DbCommand)XMLUtil.convertJDomToCastor(doc,
				((dbCommandClass != null ? dbCommandClass :
					(dbCommandClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand")))).getName());
	}


	public static String convertDBCommandToString(DbCommand dbCommand, boolean valueOnly) 
	throws XMLParsingException {
		
		// Null in gives null out, before any conversion is attempted.
		if (dbCommand == null)
			return null;
		
		String dbCmd = XMLUtil.convertCastorToString(dbCommand);
		if (!valueOnly)
			return dbCmd;
		
		// With valueOnly, strips the outer dbCommand element. The search finds the opening tag,
		// then the '>' that ends it, then the last closing tag, so nested elements between them
		// are kept.
		int startInd = dbCmd.indexOf("<dbCommand");
		// If the opening tag or its closing '>' cannot be found, the converted text is returned
		// unchanged.
		if (startInd < 0) return dbCmd;
		
		int tagEndInd = dbCmd.indexOf(">", startInd);
		if (tagEndInd < 0) return dbCmd;
		
		int endInd = dbCmd.lastIndexOf("</dbCommand");
		// Without a closing tag, as for a self-closing <dbCommand/>, the result is whatever
		// follows the '>', which may be empty.
		if (endInd < 0) return dbCmd.substring(tagEndInd + 1);
		
		// also drops the character right before the closing tag
		return dbCmd.substring(tagEndInd + 1, endInd - 1);
	}

	public static String convertDBCommandToString(DbCommand dbCommand) 
	throws XMLParsingException {
		// The default keeps the full XML. That is the form the getDBCommandValue overloads return
		// and the form convertStringToDBCommand accepts back.
		return convertDBCommandToString(dbCommand, false);
	}

	public static DbCommand convertStringToDBCommand(String xml) 
	throws XMLParsingException {
		// The test matches the tag anywhere in the string, not only at the start. Otherwise the
		// text is wrapped, so SELECT 1 becomes <dbCommand>SELECT 1</dbCommand>. It is inserted
		// without escaping, so it must already be valid element content. A null xml throws
		// NullPointerException here.
		if (xml.indexOf("<dbCommand") >= 0)
			return (DbCommand)XMLUtil.convertStringToCastor(
					(dbCommandClass != null ? dbCommandClass :
						(dbCommandClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand"))), xml);
		else
			return (DbCommand)XMLUtil.convertStringToCastor(
					(dbCommandClass != null ? dbCommandClass :
						(dbCommandClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand"))), 
						"<dbCommand>" + xml + "</dbCommand>");
	}

	static Class classForName(String className) {
		try {
			// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that
			// carries the cause, so the converters need not declare it. The cast is needed because
			// initCause returns Throwable.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(e));
		}
	}
	
}
