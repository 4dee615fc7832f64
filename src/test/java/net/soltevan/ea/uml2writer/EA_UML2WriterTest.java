package net.soltevan.ea.uml2writer;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.function.Consumer;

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

	private static final String PROFILE = "example/EAProfile.uml";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private XMLResource saved;
	private String log;

	/** Exports as a caller does, keeps what went to System.err and loads the saved file back. */
	private void export(EA_Package root, Consumer<EA_UML2Writer> settings) throws Exception {
		EA_Repository rep = new EA_Repository("Repo");
		rep.Models.add(root);
		File file = new File(tmp.getRoot(), "out.uml");
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(errors, true));
		try {
			EA_UML2Writer writer = new EA_UML2Writer(file.getPath());
			settings.accept(writer);
			rep.accept(writer);
			writer.saveFile();
		} finally {
			System.setErr(stderr);
		}
		log = errors.toString();
		ResourceSetImpl rs = new ResourceSetImpl();
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("uml", UMLResource.Factory.INSTANCE);
		saved = (XMLResource) rs.getResource(URI.createFileURI(file.getAbsolutePath()), true);
	}

	@SuppressWarnings("unchecked")
	private <T extends NamedElement> T find(String qualifiedName) {
		for (NamedElement el : UMLUtil.findNamedElements(saved, "Repo::" + qualifiedName)) return (T) el;
		return null;
	}

	private static boolean tracked(Element el) {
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
		new EA_Package("Archive", root).setVisibility("Private");
		export(root, w -> {
			w.setPackageFilter(name -> name.equals("Model::Sales::Drafts"));
			w.addStereotypeProfile("tracked", PROFILE);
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
		assertFalse(tracked(billing));
		assertTrue(log, log.contains("WARNING: Stereotype 'legacy'"));
		assertEquals(eaSales.getPackageGUID(), sales.getEAnnotation("ea_package").getDetails().get("guid"));
		assertEquals("Orders and customers", sales.getOwnedComments().get(0).getBody());
		assertEquals(eaSales.getPackageGUID(), saved.getID(sales));
	}
}
