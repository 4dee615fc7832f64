// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.repository;

import java.util.ArrayList;
import java.util.List;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.common.EA_Collection;
import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.diagram.EA_Diagram;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.visitable.EA_CommonVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

public class EA_Package extends EA_BaseObject implements EA_CommonVisitable {

	public final EA_Collection<EA_Package> Packages = new EA_Collection<EA_Package>();
	public final EA_Collection<EA_Element> Elements = new EA_Collection<EA_Element>();
	public final EA_Collection<EA_Diagram> Diagrams = new EA_Collection<EA_Diagram>();

	private final EA_Package parentPackage;
	private String visibility = "Public";

	/** Creates a package inside parentPackage (added to its Packages), or a root package for null. */
	public EA_Package(String name, EA_Package parentPackage) {
		super(name);
		this.parentPackage = parentPackage;
		if (parentPackage != null) {
			parentPackage.Packages.add(this);
		}
	}

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor(this).visit(this); }

	public String getPackageGUID() { return getGUID(); }
	public String getVisibility() { return visibility; }
	public void setVisibility(String visibility) { this.visibility = visibility; }

	/** The names from the root package down to this one, joined by separator. */
	public String getFullName(String separator) {
		return parentPackage == null ? getName() : parentPackage.getFullName(separator) + separator + getName();
	}

	/** The connectors of type "Association" of this package's elements. */
	public List<EA_Connector> getAssociations() {
		List<EA_Connector> associations = new ArrayList<EA_Connector>();
		for (EA_Element elem : Elements) {
			for (EA_Connector con : elem.Connectors) {
				if (con.getType().equals("Association")) {
					associations.add(con);
				}
			}
		}
		return associations;
	}
}
