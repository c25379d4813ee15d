/*
 * Tree node for the PSB parser that also turns the parsed tree into JDOM elements under an
 * importManager root in the psb/imsDefs namespace. After parsing, a depth first dump makes each
 * node either a new element, named by its value, or an attribute named by name on the last created
 * element. Dump progress lives in static fields shared by every node, so initialize must reset
 * them before each dump.
 */
package com.melvatra.connect.imports.filters.ims.psb;

import org.jdom.Element;
import org.jdom.Namespace;

public class SimpleNode implements Node
{
	private Element root;
	private static Element child = null;
	private static Element lastChild = null;

	/**
	 * Once cleared by the first dump, stays false until initialize runs; a second dump without it
	 * treats the first node as an ordinary element.
	 */
	private static boolean bIsRoot = true;

  protected Node parent;
  protected Node[] children;
  protected int id;
  protected PSB parser;
	protected String name;
  protected String value;
	/**
	 * Static, so a value set on any node is visible to all; initialize clears it.
	 */
	protected static String dataSetName;
	protected boolean isAttribute = false;
	protected boolean isNamespaceToken = false;
	protected boolean isOffsetValue = false;

  /**
   * Each node builds its own root, but only the root of the node that dump(String) starts from, or
   * of a node dumping children before any element exists, receives content.
   */
  public SimpleNode(int i)
  {
    id = i;
		Namespace nsp = Namespace.getNamespace("psb", "imsDefs");
		root = new Element("importManager", nsp);	  
  }

  public SimpleNode(PSB p, int i)
  {
    this(i);
    parser = p;
		Namespace nsp = Namespace.getNamespace("psb", "imsDefs");
		root = new Element("importManager", nsp);		
  }

  /**
   * Resets the static cursor plus this node's flags only; other nodes keep their own isAttribute
   * and namespace flags.
   */
  public void initialize()
  {
		dataSetName = null;
		lastChild = null;
		child = null;
		bIsRoot = true;
		isAttribute = false;
		isNamespaceToken = false;
		isOffsetValue = false;
  }


  public void jjtOpen()
  {
  }

  public void jjtClose()
  {
  }

  public void jjtSetParent(Node n) { parent = n; }
  public Node jjtGetParent() { return parent; }

  public void jjtAddChild(Node n, int i)
  {
    if (children == null)
    {
      children = new Node[i + 1];
    }
    else if (i >= children.length)
    {
      Node c[] = new Node[i + 1];
      System.arraycopy(children, 0, c, 0, children.length);
      children = c;
    }
    children[i] = n;
  }

  public Node jjtGetChild(int i)
  {
    return children[i];
  }

  /**
   * Counts null slots left by out-of-order jjtAddChild calls.
   */
  public int jjtGetNumChildren()
  {
    return (children == null) ? 0 : children.length;
  }

  /* You can override these two methods in subclasses of SimpleNode to
     customize the way the node appears when the tree is dumped.  If
     your output uses more than one line you should override
     toString(String), otherwise overriding toString() is probably all
     you need to do. */

  public String toString() {
		// Offsets are stored one higher than wanted; toString subtracts one, so "10" is emitted as
		// "9".
		if (isOffsetValue)
		{
			value = getOffsetValue();
			isOffsetValue = false;
		}
		return value;
	}
  public String toString(String prefix) { return prefix + toString(); }

	public void setValue(String n) 
	{ 
		value = n;
	}

	public void setName(String n)	{ name = n; }
	public void seIsAttribute(boolean bIsAttribute )
	{
		isAttribute = bIsAttribute;
	}
	public String nameToString() 	{ return name; }
	public void setIsNamespaceToken(boolean bIsNamespaceToken)
	{
		isNamespaceToken = bIsNamespaceToken;
	}

	public void setDataSetName(String sDataSetName)
	{
		dataSetName = sDataSetName;
	}
	public void setIsOffsetValue(boolean bIsOffsetValue)
	{
		isOffsetValue = bIsOffsetValue;
	}

  /* Override this method if you want to customize how the node dumps
     out its children. */
	
  public void dump(String prefix)
  {
		dump(root);
	}
	

	// Returns the value decremented by one.
	private String getOffsetValue()
	{
		int intVal = Integer.parseInt(value);
		intVal--;
		Integer intValue = new Integer(intVal);
		String realVal = intValue.toString();
		return realVal;
	}
	
	public void dump(Element parentElem)
	{
		// Attribute nodes add no element and write onto lastChild, so they must follow the element
		// they belong to in tree order.
		if (isAttribute && !bIsRoot)
		{
			if (isNamespaceToken)
			{
				Namespace nsp = Namespace.getNamespace("psb", "imsDefs");
				lastChild.setAttribute(nameToString(), toString(), nsp);				
				// Clearing the flag means a later dump of this same node writes the attribute
				// without the namespace.
				isNamespaceToken = false;
			}
			else
			{
				lastChild.setAttribute(nameToString(), toString());							
			}
		}
		else if (!bIsRoot)
		{
			if (isNamespaceToken)
			{
				child = new Element(toString(), "psb", "imsDefs");				
				isNamespaceToken = false;
			}
			else
			{
				child = new Element(toString());				
			}
			// The new element becomes the attribute target for the attribute nodes that follow.
			parentElem.addContent(child);
			lastChild = child;
		}
		
		if (bIsRoot)
		{
			lastChild = parentElem;
			bIsRoot = false;
		}

		if (children != null)
		{
			parentElem = child;
			if (parentElem == null)
				parentElem = root;

			// Children are dumped in index order; null slots are skipped.
			for (int i = 0; i < children.length; ++i)
			{
				SimpleNode n = (SimpleNode)children[i];
				if (n != null)
				{
					n.dump(parentElem);
				}
			}
		}
	}

	public Element getRootElement()
	{
		return root;
	}

}
