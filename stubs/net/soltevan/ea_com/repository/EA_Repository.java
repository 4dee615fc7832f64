// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.repository;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.common.EA_Collection;
import net.soltevan.ea_com.visitable.EA_RepositoryVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

/** An EA project; Models holds its root packages. */
public class EA_Repository extends EA_BaseObject implements EA_RepositoryVisitable {

	public final EA_Collection<EA_Package> Models = new EA_Collection<EA_Package>();

	public EA_Repository(String name) { super(name); }

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor(this).visit(this); }
}
