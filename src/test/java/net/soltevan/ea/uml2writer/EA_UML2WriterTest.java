/*
 * Each test builds a small package tree and exports it through export() exactly as a caller does.
 * It then reloads the saved .uml file into a fresh resource set and looks elements up by qualified
 * name, so the assertions check what reached the file rather than in-memory objects. Warnings and
 * errors are captured from System.err into log, letting tests assert that skipped or invalid input
 * was reported. The profile in PROFILE supplies the stereotype that tracked() looks for.
 */
package net.soltevan.ea.uml2writer;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.soltevan.ea_com.activity.*;
import net.soltevan.ea_com.component.*;
import net.soltevan.ea_com.connector.EA_Association;
import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.element.*;
import net.soltevan.ea_com.element_features.EA_Method;
import net.soltevan.ea_com.element_features.EA_Parameter;
import net.soltevan.ea_com.repository.EA_Package;
import net.soltevan.ea_com.repository.EA_Repository;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.uml2.uml.*;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.eclipse.uml2.uml.util.UMLUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EA_UML2WriterTest {

	/**
	 * Resolved against the working directory, like the profile path in the example.
	 */
	private static final String PROFILE = "example/EAProfile.uml";

	/**
	 * Gives each test its own output directory, removed after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Both fields are set by export() and are meaningful only after it has run.
	 */
	private XMLResource saved;
	private String log;

	/** Exports as a caller does, keeps what went to System.err and loads the saved file back. */
	private void export(EA_Package root, Consumer<EA_UML2Writer> settings) throws Exception {
		// The repository name becomes the UML model name, which is why find() prefixes every name
		// with "Repo::".
		EA_Repository rep = new EA_Repository("Repo");
		rep.Models.add(root);
		File file = new File(tmp.getRoot(), "out.uml");
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// System.err is swapped before the writer exists so every warn and err call lands in
		// errors. The finally block restores it even when the export throws.
		System.setErr(new PrintStream(errors, true));
		try {
			EA_UML2Writer writer = new EA_UML2Writer(file.getPath());
			// Settings must run after construction: loadProfile reads through the resource set
			// that the constructor creates.
			settings.accept(writer);
			rep.accept(writer);
			writer.saveFile();
		} finally {
			System.setErr(stderr);
		}
		log = errors.toString();
		ResourceSetImpl rs = new ResourceSetImpl();
		// Only the "uml" extension is registered, which is enough to parse the saved file.
		// saved.getID then exposes the xmi:ids that applyId wrote.
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("uml", UMLResource.Factory.INSTANCE);
		saved = (XMLResource) rs.getResource(URI.createFileURI(file.getAbsolutePath()), true);
	}

	@SuppressWarnings("unchecked")
	private <T extends NamedElement> T find(String qualifiedName) {
		// Returns the first match, or null when nothing with that name was written; several tests
		// rely on null for filtered or unsupported input. T is inferred from the caller's
		// variable, so a wrong type fails with ClassCastException at the assignment.
		for (NamedElement el : UMLUtil.findNamedElements(saved, "Repo::" + qualifiedName)) return (T) el;
		return null;
	}

	private static boolean tracked(Element el) {
		// The qualified name expects the profile in PROFILE to be named EAProfile.
		return el.getAppliedStereotype("EAProfile::tracked") != null;
	}

	@Test
	public void packageTree() throws Exception {
		EA_Package root = new EA_Package("Model", null);
		EA_Package eaSales = new EA_Package("Sales", root);
		eaSales.setStereotype("tracked");
		eaSales.setNotes("Orders and customers");
		eaSales.setVisibility("Protected");
		new EA_Package("Orders", eaSales).setVisibility("Package");
		new EA_Package("Drafts", eaSales).Elements.add(new EA_Class("Sketch"));
		new EA_Package("Billing", root).setStereotype("legacy");
		// "Private" falls to visibility()'s default case, as any unrecognised value would.
		new EA_Package("Archive", root).setVisibility("Private");
		export(root, w -> {
			// The filter receives "::"-separated full names. An exact match drops Drafts and its
			// Sketch class.
			w.setPackageFilter(name -> name.equals("Model::Sales::Drafts"));
			w.addStereotypeProfile("tracked", PROFILE);
			// The profile map accepts both forms of key: "Billing" matches a simple name and
			// "Model/Archive" a "/"-separated full name.
			w.addPackageProfile("Billing", PROFILE);
			w.addPackageProfile("Model/Archive", PROFILE);
		});

		Package sales = find("Model::Sales");
		assertEquals(VisibilityKind.PROTECTED_LITERAL, sales.getVisibility());
		assertEquals(VisibilityKind.PACKAGE_LITERAL, ((Package) find("Model::Sales::Orders")).getVisibility());
		assertEquals(VisibilityKind.PRIVATE_LITERAL, ((Package) find("Model::Archive")).getVisibility());
		assertNull(find("Model::Sales::Drafts"));
		assertTrue(tracked(sales));
		assertEquals(1, ((Package) find("Model::Archive")).getAppliedProfiles().size());
		Package billing = find("Model::Billing");
		assertEquals(1, billing.getAppliedProfiles().size());
		// Billing has the profile applied by name, but its own stereotype is "legacy", so
		// "tracked" is not applied to it.
		assertFalse(tracked(billing));
		assertTrue(log, log.contains("WARNING: Stereotype 'legacy'"));
		assertEquals(eaSales.getPackageGUID(), sales.getEAnnotation("ea_package").getDetails().get("guid"));
		assertEquals("Orders and customers", sales.getOwnedComments().get(0).getBody());
		assertEquals(eaSales.getPackageGUID(), saved.getID(sales));
	}

	@Test
	public void classesOperationsNotesAssociations() throws Exception {
		EA_Package shop = new EA_Package("Shop", null);
		EA_Class eaOrder = new EA_Class("Order");
		eaOrder.setAbstract(true);
		eaOrder.setActive(true);
		eaOrder.setStereotype("tracked");
		EA_Class customer = new EA_Class("Customer");
		// The int return and the "count" parameter have no modelled type and resolve to primitives
		// by name. "who" is bound to the Customer class through setType.
		EA_Method total = new EA_Method("total", "int");
		total.setVisibility("Protected");
		total.setStatic(true);
		total.setQuery(true);
		total.setReturnArray(true);
		total.Parameters.add(new EA_Parameter("count", "int"));
		EA_Parameter who = new EA_Parameter("who", "Customer");
		who.setType(customer);
		total.Parameters.add(who);
		EA_Constraint pre = new EA_Constraint("positive");
		pre.setNotes("count > 0");
		total.PreConditions.add(pre);
		total.PostConditions.add(new EA_Constraint("done"));
		EA_Method size = new EA_Method("size", "int");
		size.setAbstract(true);
		size.setLeaf(true);
		eaOrder.Methods.add(total);
		// A blank return type " " trims to an empty name, so no primitive is produced. The test
		// expects a logged error and no "broken" operation.
		eaOrder.Methods.add(new EA_Method("broken", " "));
		eaOrder.Methods.add(size);
		// The test expects a class nested in Order to appear as Shop::Detail, owned by the package
		// rather than by Order.
		eaOrder.Elements.add(new EA_Class("Detail"));
		EA_Activity audit = new EA_Activity("Audit");
		EA_InitialNode start = new EA_InitialNode("start");
		start.Connectors.add(new EA_Connector("", "Dependency", start, eaOrder));
		audit.Elements.add(start);
		eaOrder.Elements.add(audit);
		EA_Interface priced = new EA_Interface("Priced");
		priced.Methods.add(new EA_Method("price", "int"));
		EA_Association places = new EA_Association("places", customer, eaOrder);
		places.ClientEnd().setRole("buyer");
		places.SupplierEnd().setRole("orders");
		customer.Connectors.add(places);
		EA_Note note = new EA_Note("");
		note.setNotes("Read me");
		note.Connectors.add(new EA_Connector("", "NoteLink", note, eaOrder));
		EA_Class line = new EA_Class("Line");
		line.setAssociationClass(true);
		// The Line association class and the Actor element are expected to be left out, with the
		// Actor reported as unsupported.
		Collections.addAll(shop.Elements, eaOrder, customer, priced, note, line, new EA_Element("Visitor", "Actor"));
		export(shop, w -> w.addPackageProfile("Shop", PROFILE));

		org.eclipse.uml2.uml.Class order = find("Shop::Order");
		assertTrue(order.isAbstract() && order.isActive() && tracked(order));
		assertNotNull(order.getEAnnotation("ea_class"));
		Operation op = order.getOwnedOperation("total", null, null);
		assertEquals(VisibilityKind.PROTECTED_LITERAL, op.getVisibility());
		assertTrue(op.isStatic() && op.isQuery() && !op.isAbstract() && op.getUpper() == LiteralUnlimitedNatural.UNLIMITED);
		// The first owned parameter is the unnamed return parameter, hence the leading null,
		// followed by the parameters in order.
		assertEquals("[null, count, who]", op.getOwnedParameters().stream().map(p -> p.getName()).collect(Collectors.toList()).toString());
		assertEquals("int", op.getOwnedParameter("count", null).getType().getName());
		assertSame(find("Shop::Customer"), op.getOwnedParameter("who", null).getType());
		assertEquals("count > 0", op.getPreconditions().get(0).getOwnedComments().get(0).getBody());
		assertEquals("done", op.getPostconditions().get(0).getName());
		Operation sizeOp = order.getOwnedOperation("size", null, null);
		assertTrue(sizeOp.isAbstract() && sizeOp.isLeaf());
		// All three int-typed operations share one UML type. getOwnedType with createOnDemand true
		// reuses the model's existing primitive of that name, so the model owns exactly one
		// PrimitiveType.
		assertSame(op.getType(), sizeOp.getType());
		assertSame(op.getType(), ((Interface) find("Shop::Priced")).getOwnedOperation("price", null, null).getType());
		assertEquals(1, op.getModel().getOwnedTypes().stream().filter(t -> t instanceof PrimitiveType).count());
		assertNull(order.getOwnedOperation("broken", null, null));
		assertTrue(log, log.contains("Invalid return type ' ' of operation 'broken'"));
		assertNotNull(find("Shop::Detail"));
		assertTrue(order.getOwnedBehavior("Audit") instanceof Activity);

		// The note's Comment is owned by Shop, the parent when the note was visited, and annotates
		// Order through its NoteLink.
		Comment comment = ((Package) find("Shop")).getOwnedComments().get(0);
		assertEquals("Read me", comment.getBody());
		assertEquals(order, comment.getAnnotatedElements().get(0));
		Association assoc = find("Shop::places");
		// createAssociation makes the supplier-typed end first, so member end 0 is typed Order and
		// named by the supplier role "orders". End 1 carries the client role "buyer".
		assertEquals("orders", assoc.getMemberEnds().get(0).getName());
		assertSame(order, assoc.getMemberEnds().get(0).getType());
		assertEquals("buyer", assoc.getMemberEnds().get(1).getName());

		assertNull(find("Shop::Line"));
		assertTrue(log, log.contains("Elements of type 'Actor' currently not supported"));
		assertTrue(log, log.contains("Connectors of type'Dependency' currently not supported"));
	}

	@Test
	public void activities() throws Exception {
		EA_Package flows = new EA_Package("Flows", null);
		EA_Activity eaAct = new EA_Activity("Order");
		EA_Activity validate = new EA_Activity("Validate");
		EA_InitialNode start = new EA_InitialNode("start");
		EA_Action check = new EA_Action("check");
		check.setStereotype("tracked");
		check.setNotes("manual");
		start.setNotes("begin");
		EA_MergeNode join = new EA_MergeNode("join");
		join.setNotes("joined");
		EA_Action call = new EA_Action("call");
		call.setCallBehavior(validate);
		EA_DecisionNode ok = new EA_DecisionNode("ok");
		EA_ActivityPartition store = new EA_ActivityPartition("Store");
		EA_Action pick = new EA_Action("pick");
		store.Elements.add(pick);
		EA_DecisionNode lost = new EA_DecisionNode("lost");
		// The node lost sits in the package, not in the activity. The test expects this flow to
		// log an error, leaving "go" as check's only incoming edge.
		start.Connectors.add(new EA_ControlFlow("bad", start, lost));
		start.Connectors.add(new EA_ControlFlow("go", start, check));
		EA_ControlFlow guarded = new EA_ControlFlow("valid", check, ok);
		guarded.setGuard("[valid]");
		check.Connectors.add(guarded);
		Collections.addAll(eaAct.Elements, start, check, call, ok, join, new EA_ActivityFinalNode("end"),
			new EA_FlowFinal("drop"), new EA_DataStore("db"), new EA_CentralBuffer("buffer"),
			new EA_AcceptEventAction("paid"), new EA_SendSignalAction("notify"), store);
		Collections.addAll(flows.Elements, eaAct, validate, lost);
		export(flows, w -> w.addPackageProfile("Flows", PROFILE));

		Activity act = find("Flows::Order");
		// Each entry pairs a node name with its expected metaclass. Plain actions are expected as
		// CallOperationAction, and the action with a call behaviour as CallBehaviorAction.
		for (String node : "start:InitialNode check:CallOperationAction call:CallBehaviorAction ok:DecisionNode join:MergeNode end:ActivityFinalNode drop:FlowFinalNode db:DataStoreNode buffer:CentralBufferNode paid:AcceptEventAction notify:SendSignalAction pick:CallOperationAction".split(" "))
			assertEquals(node, node.split(":")[1], act.getNode(node.split(":")[0]).eClass().getName());
		assertTrue(tracked(act.getNode("check")));
		for (String node : "check:manual start:begin join:joined".split(" "))
			assertEquals(node.split(":")[1], act.getNode(node.split(":")[0]).getOwnedComments().get(0).getBody());
		Behavior called = ((CallBehaviorAction) act.getNode("call")).getBehavior();
		assertEquals("Validate", called.getName());
		assertEquals(find("Flows::Validate"), called);
		// The partition's action is expected to be a node of the activity itself and also listed
		// in the partition.
		assertEquals(act.getNode("pick"), ((ActivityPartition) act.getGroups().get(0)).getNodes().get(0));
		ActivityEdge go = act.getNode("check").getIncomings().get(0);
		assertEquals(act.getNode("start"), go.getSource());
		assertNull(go.getGuard());
		ActivityEdge valid = act.getNode("ok").getIncomings().get(0);
		assertEquals(act.getNode("check"), valid.getSource());
		assertEquals("[valid]", valid.getGuard().getName());
		assertTrue(log, log.contains("Error in visit(EA_ControlFlow)"));
	}

	@Test
	public void components() throws Exception {
		EA_Package parts = new EA_Package("Parts", null);
		EA_Interface ordering = new EA_Interface("Ordering"), stock = new EA_Interface("Stock");
		EA_Component eaShop = new EA_Component("Shop"), core = new EA_Component("Core");
		eaShop.setStereotype("tracked");
		eaShop.setNotes("sells");
		EA_Port web = new EA_Port("web"), api = new EA_Port("api"), db = new EA_Port("db");
		// The test expects the web port, which provides one interface and requires another, to be
		// typed by a helper class named "c_web" that implements Ordering and uses Stock.
		Collections.addAll(web.Elements, new EA_ProvidedInterface("p", ordering), new EA_RequiredInterface("r", stock));
		api.Elements.add(new EA_ProvidedInterface("p", ordering));
		Collections.addAll(core.Elements, api, db);
		Collections.addAll(eaShop.Elements, web, core, new EA_ProvidedInterface("p", stock),
			new EA_RequiredInterface("missing", null), new EA_RequiredInterface("r", ordering));
		// The Delegate and Assembly kinds map to delegation and assembly connectors. Their ends
		// take the ports as roles, including the ports of the nested Core component.
		Collections.addAll(eaShop.Connectors, new EA_CompConnector("in", "Delegate", web, api),
			new EA_CompConnector("out", "Assembly", api, db));
		Collections.addAll(parts.Elements, ordering, stock, eaShop);
		export(parts, w -> w.addPackageProfile("Parts", PROFILE));

		Component shop = find("Parts::Shop");
		assertTrue(tracked(shop));
		assertEquals("sells", shop.getOwnedComments().get(0).getBody());
		assertNotNull(shop.getEAnnotation("ea_component"));
		Component coreCmp = find("Parts::Shop::Core");
		Port webPort = shop.getOwnedPort("web", null);
		org.eclipse.uml2.uml.Class helper = (org.eclipse.uml2.uml.Class) webPort.getType();
		assertEquals("c_web", helper.getName());
		Interface orderingIf = find("Parts::Ordering"), stockIf = find("Parts::Stock");
		assertEquals(Arrays.asList(orderingIf), helper.getImplementedInterfaces());
		assertEquals(Arrays.asList(stockIf), helper.getUsedInterfaces());
		assertEquals(Arrays.asList(stockIf), shop.getImplementedInterfaces());
		assertEquals(Arrays.asList(orderingIf), shop.getUsedInterfaces());
		Connector in = shop.getOwnedConnector("in"), out = shop.getOwnedConnector("out");
		assertEquals(ConnectorKind.DELEGATION_LITERAL, in.getKind());
		assertEquals(webPort, in.getEnds().get(0).getRole());
		assertEquals(coreCmp.getOwnedPort("api", null), in.getEnds().get(1).getRole());
		assertEquals(ConnectorKind.ASSEMBLY_LITERAL, out.getKind());
		assertEquals(coreCmp.getOwnedPort("db", null), out.getEnds().get(1).getRole());
		assertTrue(log, log.contains("Required Interface 'missing' not found in model!"));
		assertTrue(log, log.contains("WARNING: Complex Ports are not supported!"));
	}
}
