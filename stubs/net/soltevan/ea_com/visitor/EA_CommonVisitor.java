// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.visitor;

import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.diagram.EA_Diagram;
import net.soltevan.ea_com.element.EA_Class;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.element_features.EA_Method;
import net.soltevan.ea_com.repository.EA_Package;

public interface EA_CommonVisitor {
	void visit(EA_Connector o);
	void visit(EA_Diagram o);
	void visit(EA_Class o);
	void visit(EA_Element o);
	void visit(EA_Method o);
	void visit(EA_Package o);
}
