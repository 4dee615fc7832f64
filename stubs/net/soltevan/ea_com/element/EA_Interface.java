// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.element;

import net.soltevan.ea_com.visitable.EA_ElementVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_Interface extends EA_Element implements EA_ElementVisitable {

	public EA_Interface(String name) { super(name, "Interface"); }

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor((EA_ElementVisitable) this).visit(this); }
}
