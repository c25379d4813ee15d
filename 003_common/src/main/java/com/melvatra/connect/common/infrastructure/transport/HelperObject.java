/*
 * Groups two DOM elements in public fields, root and deepest, with no logic.
 */
package com.melvatra.connect.common.infrastructure.transport;

import org.w3c.dom.Element;

public class HelperObject
{
    public Element root;
    public Element deepest;
}
