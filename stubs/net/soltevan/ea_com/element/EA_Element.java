// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.element;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.common.EA_Collection;
import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.element_features.EA_Method;
import net.soltevan.ea_com.visitable.EA_CommonVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

/**
 * An EA element of any type; the kinds the writers convert are its subclasses.
 */
public class EA_Element extends EA_BaseObject implements EA_CommonVisitable {

	/** Elements nested in this one. */
	public final EA_Collection<EA_Element> Elements = new EA_Collection<EA_Element>();
	public final EA_Collection<EA_Connector> Connectors = new EA_Collection<EA_Connector>();
	public final EA_Collection<EA_Method> Methods = new EA_Collection<EA_Method>();

	private final String type;
	/**
	 * Stays 0 unless set, even when nested; EA sets it from nesting.
	 */
	private int parentID;

	public EA_Element(String name, String type) {
		super(name);
		this.type = type;
	}

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor(this).visit(this); }

	public String getType() { return type; }
	public String getElementGUID() { return getGUID(); }

	/** 0 for an element that sits directly in its package, else the id of the element it is nested in. */
	public int getParentID() { return parentID; }
	public void setParentID(int parentID) { this.parentID = parentID; }
}
