// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.diagram;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.visitable.EA_CommonVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_Diagram extends EA_BaseObject implements EA_CommonVisitable {

	public EA_Diagram(String name) { super(name); }

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor(this).visit(this); }
}
