// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.connector;

import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.visitable.EA_ConnectorVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_Association extends EA_Connector implements EA_ConnectorVisitable {

	public EA_Association(String name, EA_Element client, EA_Element supplier) {
		super(name, "Association", client, supplier);
	}

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor((EA_ConnectorVisitable) this).visit(this); }
}
