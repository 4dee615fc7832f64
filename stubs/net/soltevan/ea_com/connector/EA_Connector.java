// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.connector;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.visitable.EA_CommonVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

/**
 * A connector from the client to the supplier element. It is in the Connectors of the elements
 * its creator adds it to.
 */
public class EA_Connector extends EA_BaseObject implements EA_CommonVisitable {

	private final String type;
	private final End clientEnd, supplierEnd;

	public EA_Connector(String name, String type, EA_Element client, EA_Element supplier) {
		super(name);
		this.type = type;
		clientEnd = new End(client);
		supplierEnd = new End(supplier);
	}

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor(this).visit(this); }

	public String getType() { return type; }
	public String getConnectorGUID() { return getGUID(); }
	public End ClientEnd() { return clientEnd; }
	public End SupplierEnd() { return supplierEnd; }

	/** One end of the connector: its element and the role name there. */
	public static class End {
		private final EA_Element end;
		private String role = "";

		End(EA_Element end) { this.end = end; }

		public EA_Element getEnd() { return end; }
		public String getRole() { return role; }
		public void setRole(String role) { this.role = role; }
	}
}
