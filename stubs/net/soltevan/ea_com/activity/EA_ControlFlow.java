// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.activity;

import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.visitable.EA_ActivityVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_ControlFlow extends EA_Connector implements EA_ActivityVisitable {

	private String guard = "";

	public EA_ControlFlow(String name, EA_Element client, EA_Element supplier) {
		super(name, "ControlFlow", client, supplier);
	}

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor((EA_ActivityVisitable) this).visit(this); }

	/** The guard, "" when the flow has none. */
	public String getGuard() { return guard; }
	public void setGuard(String guard) { this.guard = guard; }
}
