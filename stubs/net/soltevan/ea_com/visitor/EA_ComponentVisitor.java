// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.visitor;

import net.soltevan.ea_com.component.EA_CompConnector;
import net.soltevan.ea_com.component.EA_Component;
import net.soltevan.ea_com.component.EA_Port;
import net.soltevan.ea_com.component.EA_ProvidedInterface;
import net.soltevan.ea_com.component.EA_RequiredInterface;

public interface EA_ComponentVisitor {
	void visit(EA_CompConnector o);
	void visit(EA_Component o);
	void visit(EA_Port o);
	void visit(EA_ProvidedInterface o);
	void visit(EA_RequiredInterface o);
}
