package net.soltevan.ea.uml2writer;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.element_features.EA_Method;
import net.soltevan.ea_com.repository.EA_Package;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.VisibilityKind;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.openarchitectureware.uml2.toolsupport.ea.PackageFilterContributor;

/**
 * Base of every writer and the library's entry: an export is new EA_UML2Writer(file), the
 * settings, repository.accept(writer), writer.saveFile().
 */
public class EA_UML2Writer extends EA_UML2BaseWriter {

	/** The UML element that the EA objects being visited are placed under. */
	protected static Element parent;
	/** The caller's writer, which holds the resource. */
	protected static EA_UML2Writer writer;
	/**
	 * Called with a package's "::"-joined full name; true leaves the package out, and by default
	 * none is. A new writer resets neither this nor the profile maps.
	 */
	protected static PackageFilterContributor packageFilter = fullName -> false;
	/** Profiles applied to packages by the packages' stereotype. */
	protected static Map<String, Profile> stereotypeProfiles = new HashMap<String, Profile>();
	/** Profiles applied to packages by the packages' name or "/"-separated full name. */
	protected static Map<String, Profile> pkgProfiles = new HashMap<String, Profile>();
	/** EA objects to be visited once all packages are written, each with its parent. */
	protected static LinkedList<Map.Entry<EA_BaseObject, Element>> postponed =
		new LinkedList<Map.Entry<EA_BaseObject, Element>>();

	/**
	 * Set only by the public constructor; the singleton writers have neither this nor resource and
	 * reach the caller's through writer.
	 */
	private ResourceSet resourceSet;
	protected Resource resource;

	/** For the singleton writers: resets nothing, as they are made in the middle of an export. */
	protected EA_UML2Writer() {}

	public EA_UML2Writer(String fileName) {
		resourceSet = new ResourceSetImpl();
		// Registering the UML package lets loaded profiles and the saved file resolve UML types by
		// namespace URI.
		resourceSet.getPackageRegistry().put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
		// Files ending in .uml are read and written as UML resources.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
			.put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
		// A loaded profile's stereotypes extend metaclasses found through pathmap://UML_METAMODELS/.
		URI jar = URI.createURI(UMLResource.class.getClassLoader()
			.getResource("metamodels/UML.metamodel.uml").toString()).trimSegments(2);
		// jar is the class-path root that holds metamodels/UML.metamodel.uml, e.g.
		// jar:file:/x.jar!/metamodels/UML.metamodel.uml gives jar:file:/x.jar!/. The empty last
		// segment keeps the trailing "/" that the prefix mapping needs.
		resourceSet.getURIConverter().getURIMap().put(URI.createURI(UMLResource.METAMODELS_PATHMAP),
			jar.appendSegment("metamodels").appendSegment(""));
		// Only creates the resource in memory; saveFile writes the file.
		resource = resourceSet.createResource(fileURI(fileName));
		// Singleton writers reach this resource through writer, so only one export can run at a
		// time.
		writer = this;
		// Drops anything still queued from an earlier export.
		postponed.clear();
	}

	public void setPackageFilter(PackageFilterContributor filter) {
		packageFilter = filter;
	}

	/** @param pkg a package's name or its "/"-separated full name */
	public void addPackageProfile(String pkg, String profileFile) {
		// Loaded now, so a missing file fails here. The same file given twice yields the same
		// Profile from the resource set.
		pkgProfiles.put(pkg, loadProfile(profileFile));
	}

	public void addStereotypeProfile(String stereotype, String profileFile) {
		stereotypeProfiles.put(stereotype, loadProfile(profileFile));
	}

	public void saveFile() throws IOException {
		resource.save(null);
		out("Model saved to '" + resource.getURI().toFileString() + "'.");
	}

	private Profile loadProfile(String profileFile) {
		// Relative paths are resolved against the working directory.
		Resource res = resourceSet.getResource(fileURI(profileFile), true);
		// Returns the first Profile among the file's top-level contents, or null if there is none.
		return (Profile) EcoreUtil.getObjectByType(res.getContents(), UMLPackage.Literals.PROFILE);
	}

	private static URI fileURI(String fileName) {
		return URI.createFileURI(new File(fileName).getAbsolutePath());
	}

	protected static void out(String msg) {
		System.out.println(msg);
	}

	protected static void warn(String msg) {
		System.err.println("WARNING: " + msg);
	}

	protected static void err(String msg) {
		System.err.println("ERROR: " + msg);
	}

	/** EA's "Public", "Protected" and "Package"; anything else is private. */
	protected static VisibilityKind visibility(String vis) {
		// Matching is case-sensitive, so "public" maps to private; a null vis throws.
		switch (vis) {
			case "Public": return VisibilityKind.PUBLIC_LITERAL;
			case "Protected": return VisibilityKind.PROTECTED_LITERAL;
			case "Package": return VisibilityKind.PACKAGE_LITERAL;
			default: return VisibilityKind.PRIVATE_LITERAL;
		}
	}

	protected void addComment(EA_BaseObject eaObj, Element el) {
		// Empty notes add no comment.
		if (eaObj.getNotes().length() > 0) {
			el.createOwnedComment().setBody(eaObj.getNotes());
		}
	}

	protected void applyStereotype(EA_BaseObject eaObj, Element el) {
		String name = eaObj.getStereotype();
		// With no stereotype, nothing is applied and no warning is given.
		if (name.length() == 0) return;
		// Only stereotypes of profiles applied around el are offered; the first one whose
		// unqualified name matches wins.
		for (Stereotype st : el.getApplicableStereotypes()) {
			if (st.getName().equals(name)) {
				el.applyStereotype(st);
				return;
			}
		}
		// This is only a warning; the element is kept without the stereotype.
		warn("Stereotype '" + name + "' of '" + eaObj.getName() + "' is not applicable!");
	}

	protected void applyProfile(org.eclipse.uml2.uml.Package pkg, Profile profile) {
		pkg.applyProfile(profile);
		out("Profile '" + profile.getName() + "' applied to '" + pkg.getQualifiedName() + "'.");
	}

	/** Marks the EA element as converted, then writes its methods and nested elements into cls. */
	protected void applyClassifier(EA_Element eaElem, Classifier cls) {
		// Marked before the nested visits, so any of them that reaches this element again finds it
		// converted.
		eaElem.setExtObj(cls);
		// Goes through writer, because only the caller's writer holds the resource.
		writer.applyId(cls, eaElem.getElementGUID());
		addComment(eaElem, cls);

		// parent is cls during nesting and is restored in finally, even if a nested visit throws.
		Element savedParent = parent;
		parent = cls;
		try {
			// Methods are visited before nested elements.
			for (EA_Method mtd : eaElem.Methods) {
				mtd.accept(this);
			}
			for (EA_Element elem : eaElem.Elements) {
				elem.accept(this);
			}
		}
		finally {
			parent = savedParent;
		}
	}

	protected void applyEAInfo(Element el, EA_Element eaElem, String key) {
		annotate(el, key, eaElem.getElementGUID(), eaElem.getType());
	}

	protected void applyEAMetaInfo(org.eclipse.uml2.uml.Package pkg, EA_Package eaPkg, String key) {
		annotate(pkg, key, eaPkg.getPackageGUID(), "Package");
	}

	private void annotate(Element el, String key, String guid, String type) {
		// Each call adds a new annotation with key as its source, e.g. "ea_package" in the tests.
		EAnnotation ann = el.createEAnnotation(key);
		ann.getDetails().put("guid", guid);
		ann.getDetails().put("type", type);
	}

	/** Queues eaObj to be visited once all packages are written, under the current parent. */
	protected void addToPostponed(EA_BaseObject eaObj) {
		// The parent is recorded now, because it will have moved on by the time the queue is
		// worked off.
		postponed.add(new AbstractMap.SimpleEntry<EA_BaseObject, Element>(eaObj, parent));
	}

	/** Makes guid the xmi:id of el in the resource. */
	public void applyId(Element el, String guid) {
		((XMLResource) resource).setID(el, guid);
	}
}
