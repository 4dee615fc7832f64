// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.element;

import net.soltevan.ea_com.visitable.EA_ElementVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_Note extends EA_Element implements EA_ElementVisitable {

	public EA_Note(String name) { super(name, "Note"); }

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor((EA_ElementVisitable) this).visit(this); }
}
