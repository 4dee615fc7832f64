/*
 * Converts an association into a UML Association between the UML types already created for its two
 * ends. It is visited through a lazily created singleton that shares the base writer's static
 * state, including parent and the caller's writer.
 */
package net.soltevan.ea.uml2writer;

import net.soltevan.ea_com.connector.EA_Association;
import net.soltevan.ea_com.visitor.EA_ConnectorVisitor;

import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Type;

/**
 * The writer for associations.
 */
public class EA_UML2ConnectorWriter extends EA_UML2Writer implements EA_ConnectorVisitor {

	private static EA_UML2ConnectorWriter instance = null;

	private EA_UML2ConnectorWriter() {}

	public static EA_UML2ConnectorWriter getInstance() {
		if (instance == null)
			instance = new EA_UML2ConnectorWriter();
		return instance;
	}

	@Override
	public void visit(EA_Association eaAssoc) {
		// A non-null ExtObj marks the association as already converted, so a repeated visit
		// creates no second Association.
		if (eaAssoc.ExtObj() != null) return;

		try {
			Type client = (Type) eaAssoc.ClientEnd().getEnd().ExtObj();
			Type supplier = (Type) eaAssoc.SupplierEnd().getEnd().ExtObj();
			// Owned by the client's package; the association owns both ends, named after the EA roles.
			Association assoc = client.createAssociation(
				false, AggregationKind.NONE_LITERAL, eaAssoc.SupplierEnd().getRole(), 1, 1, supplier,
				false, AggregationKind.NONE_LITERAL, eaAssoc.ClientEnd().getRole(), 1, 1);
			assoc.setName(eaAssoc.getName());
			eaAssoc.setExtObj(assoc);
			// The connector GUID becomes the association's xmi:id in the resource held by the
			// caller's writer.
			writer.applyId(assoc, eaAssoc.getConnectorGUID());
			out("Association [" + client.getName() + "]---[" + supplier.getName() + "] created.");
		} catch (Exception ex) {
			err("Error in visit(EA_Association): " + ex.toString());
		}
	}
}
