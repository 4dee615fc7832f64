// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.component;

import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.visitable.EA_ComponentVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

/** A connector between ports of components; its type is "Delegate" or "Assembly". */
public class EA_CompConnector extends EA_Connector implements EA_ComponentVisitable {

	public EA_CompConnector(String name, String type, EA_Element client, EA_Element supplier) {
		super(name, type, client, supplier);
	}

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor((EA_ComponentVisitable) this).visit(this); }
}
