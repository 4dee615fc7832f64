// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.visitor;

import net.soltevan.ea_com.repository.EA_Repository;

public interface EA_RepositoryVisitor {
	void visit(EA_Repository o);
}
