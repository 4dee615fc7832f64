// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.activity;

import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.visitable.EA_ActivityVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_FlowFinal extends EA_Element implements EA_ActivityVisitable {

	public EA_FlowFinal(String name) { super(name, "FlowFinal"); }

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor((EA_ActivityVisitable) this).visit(this); }
}
