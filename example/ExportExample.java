/*
 * Builds a small in-memory repository and exports it with EA_UML2Writer to target/example.uml. The
 * root package Model has two branches: Sales holds two classes, an association, a note, an
 * activity and a nested Drafts package, and Billing holds two interfaces and a component with a
 * port. The calls follow the order the writer's own documentation gives: construct the writer,
 * apply the settings, run repository.accept, then saveFile.
 */
import java.io.File;

import net.soltevan.ea.uml2writer.EA_UML2Writer;
import net.soltevan.ea_com.activity.EA_Action;
import net.soltevan.ea_com.activity.EA_Activity;
import net.soltevan.ea_com.activity.EA_ActivityFinalNode;
import net.soltevan.ea_com.activity.EA_ControlFlow;
import net.soltevan.ea_com.activity.EA_InitialNode;
import net.soltevan.ea_com.component.EA_Component;
import net.soltevan.ea_com.component.EA_Port;
import net.soltevan.ea_com.component.EA_ProvidedInterface;
import net.soltevan.ea_com.component.EA_RequiredInterface;
import net.soltevan.ea_com.connector.EA_Association;
import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.element.EA_Class;
import net.soltevan.ea_com.element.EA_Interface;
import net.soltevan.ea_com.element.EA_Note;
import net.soltevan.ea_com.element_features.EA_Method;
import net.soltevan.ea_com.element_features.EA_Parameter;
import net.soltevan.ea_com.repository.EA_Package;
import net.soltevan.ea_com.repository.EA_Repository;

/**
 * Exports a small EA model, held in the stand-in of EA's object model, to a .uml file:
 * mvn -B -q compile org.codehaus.mojo:exec-maven-plugin:3.6.4:java -Dexec.mainClass=ExportExample
 */
public class ExportExample {

	public static void main(String[] args) throws Exception {
		EA_Repository repository = new EA_Repository("Shop");
		EA_Package root = new EA_Package("Model", null);
		repository.Models.add(root);

		// Sales gets the profile by its stereotype, Model/Billing by its "/" path; Drafts is filtered.
		EA_Package sales = new EA_Package("Sales", root);
		sales.setStereotype("tracked");
		sales.setNotes("Orders and their customers.");
		EA_Package billing = new EA_Package("Billing", root);
		billing.setVisibility("Package");
		EA_Package drafts = new EA_Package("Drafts", sales);
		drafts.Elements.add(new EA_Class("Sketch"));

		EA_Class order = new EA_Class("Order");
		order.setStereotype("tracked");
		// The return type "double" is given only by name. The parameter gets no setType either, so
		// visit(EA_Parameter) falls back to getTypeAsPrimitive and types it by a primitive named
		// "String".
		EA_Method total = new EA_Method("total", "double");
		total.Parameters.add(new EA_Parameter("currency", "String"));
		order.Methods.add(total);
		EA_Class customer = new EA_Class("Customer");
		customer.setStereotype("important");
		// Customer is the client end and Order the supplier end. The connector writer creates the
		// association from the client's UML type and names each end after the opposite role, so
		// the end typed Order is called "orders" and the one typed Customer "buyer".
		EA_Association places = new EA_Association("places", customer, order);
		places.ClientEnd().setRole("buyer");
		places.SupplierEnd().setRole("orders");
		customer.Connectors.add(places);
		// The note's text comes from setNotes and its name stays empty. visit(EA_Note) annotates
		// the far end of each link only if that element already has a UML object when the note is
		// visited.
		EA_Note note = new EA_Note("");
		note.setNotes("An order belongs to one customer.");
		note.Connectors.add(new EA_Connector("", "NoteLink", note, order));
		sales.Elements.add(order);
		sales.Elements.add(customer);
		sales.Elements.add(note);

		// A three-node flow: initial node, then action, then final node. Each control flow is
		// stored on its source node's Connectors.
		EA_Activity checkout = new EA_Activity("Checkout");
		EA_InitialNode start = new EA_InitialNode("start");
		EA_Action pay = new EA_Action("pay");
		EA_ActivityFinalNode done = new EA_ActivityFinalNode("done");
		checkout.Elements.add(start);
		checkout.Elements.add(pay);
		checkout.Elements.add(done);
		start.Connectors.add(new EA_ControlFlow("", start, pay));
		pay.Connectors.add(new EA_ControlFlow("", pay, done));
		sales.Elements.add(checkout);

		EA_Interface invoicing = new EA_Interface("Invoicing");
		EA_Interface payments = new EA_Interface("Payments");
		EA_Component invoicer = new EA_Component("Invoicer");
		invoicer.setStereotype("tracked");
		EA_Port port = new EA_Port("in");
		port.Elements.add(new EA_ProvidedInterface("provides", invoicing));
		invoicer.Elements.add(port);
		invoicer.Elements.add(new EA_RequiredInterface("needs", payments));
		billing.Elements.add(invoicing);
		billing.Elements.add(payments);
		billing.Elements.add(invoicer);

		// The path is relative to the working directory.
		File file = new File("target/example.uml");
		EA_UML2Writer writer = new EA_UML2Writer(file.getPath());
		writer.setPackageFilter(fullName -> fullName.endsWith("::Drafts"));
		writer.addStereotypeProfile("tracked", "example/EAProfile.uml");
		// The same profile file is registered twice. loadProfile reads it through the writer's
		// single resource set, where getResource returns the already-loaded resource for the same
		// URI.
		writer.addPackageProfile("Model/Billing", "example/EAProfile.uml");
		// Visits every package and element, then drains the postponed queue before returning.
		// saveFile must therefore come after this call.
		repository.accept(writer);
		// An IOException from saving propagates out of main.
		writer.saveFile();
		System.out.println("Written: " + file.getAbsolutePath());
	}
}
