// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.visitor;

import net.soltevan.ea_com.visitable.EA_ActivityVisitable;
import net.soltevan.ea_com.visitable.EA_CommonVisitable;
import net.soltevan.ea_com.visitable.EA_ComponentVisitable;
import net.soltevan.ea_com.visitable.EA_ConnectorVisitable;
import net.soltevan.ea_com.visitable.EA_ElementFeaturesVisitable;
import net.soltevan.ea_com.visitable.EA_ElementVisitable;
import net.soltevan.ea_com.visitable.EA_ProfileVisitable;
import net.soltevan.ea_com.visitable.EA_RepositoryVisitable;
import net.soltevan.ea_com.visitable.EA_StateVisitable;

/** Hands each kind of EA object the visitor for its kind. */
public interface EA_BaseVisitor {
	EA_ActivityVisitor getVisitor(EA_ActivityVisitable visitable);
	EA_CommonVisitor getVisitor(EA_CommonVisitable visitable);
	EA_ComponentVisitor getVisitor(EA_ComponentVisitable visitable);
	EA_ConnectorVisitor getVisitor(EA_ConnectorVisitable visitable);
	EA_ElementFeaturesVisitor getVisitor(EA_ElementFeaturesVisitable visitable);
	EA_ElementVisitor getVisitor(EA_ElementVisitable visitable);
	EA_ProfileVisitor getVisitor(EA_ProfileVisitable visitable);
	EA_RepositoryVisitor getVisitor(EA_RepositoryVisitable visitable);
	EA_StateVisitor getVisitor(EA_StateVisitable visitable);
}
