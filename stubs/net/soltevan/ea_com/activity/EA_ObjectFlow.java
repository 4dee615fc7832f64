// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.activity;

import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.visitable.EA_ActivityVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_ObjectFlow extends EA_Connector implements EA_ActivityVisitable {

	public EA_ObjectFlow(String name, EA_Element client, EA_Element supplier) {
		super(name, "ObjectFlow", client, supplier);
	}

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor((EA_ActivityVisitable) this).visit(this); }
}
