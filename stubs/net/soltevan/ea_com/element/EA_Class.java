// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.element;

import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_Class extends EA_Element {

	private boolean isAbstract, isActive, isAssociationClass;

	public EA_Class(String name) { super(name, "Class"); }

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor(this).visit(this); }

	public boolean isAbstract() { return isAbstract; }
	public void setAbstract(boolean isAbstract) { this.isAbstract = isAbstract; }
	public boolean isActive() { return isActive; }
	public void setActive(boolean isActive) { this.isActive = isActive; }
	public boolean isAssociationClass() { return isAssociationClass; }
	public void setAssociationClass(boolean isAssociationClass) { this.isAssociationClass = isAssociationClass; }
}
