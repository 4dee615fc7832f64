// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.element;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.visitable.EA_ElementVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

/** A type given only by its name, not by a modelled element. */
public class EA_PrimitiveType extends EA_BaseObject implements EA_ElementVisitable {

	public EA_PrimitiveType(String name) { super(name); }

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor(this).visit(this); }
}
