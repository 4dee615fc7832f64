// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.component;

import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.visitable.EA_ComponentVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_Component extends EA_Element implements EA_ComponentVisitable {

	public EA_Component(String name) { super(name, "Component"); }

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor((EA_ComponentVisitable) this).visit(this); }
}
