// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.visitor;

import net.soltevan.ea_com.connector.EA_Association;

public interface EA_ConnectorVisitor {
	void visit(EA_Association o);
}
