// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.visitor;

import net.soltevan.ea_com.element.EA_Interface;
import net.soltevan.ea_com.element.EA_Note;
import net.soltevan.ea_com.element.EA_PrimitiveType;

public interface EA_ElementVisitor {
	void visit(EA_Interface o);
	void visit(EA_Note o);
	void visit(EA_PrimitiveType o);
}
