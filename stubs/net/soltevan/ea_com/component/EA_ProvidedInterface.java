// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.component;

import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.element.EA_Interface;
import net.soltevan.ea_com.visitable.EA_ComponentVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_ProvidedInterface extends EA_Element implements EA_ComponentVisitable {

	private final EA_Interface iface;

	public EA_ProvidedInterface(String name, EA_Interface iface) {
		super(name, "ProvidedInterface");
		this.iface = iface;
	}

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor((EA_ComponentVisitable) this).visit(this); }

	/** The interface, null when it is not in the model. */
	public EA_Interface getInterface() { return iface; }
}
