// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.visitor;

import net.soltevan.ea_com.element_features.EA_Parameter;

public interface EA_ElementFeaturesVisitor {
	void visit(EA_Parameter o);
}
