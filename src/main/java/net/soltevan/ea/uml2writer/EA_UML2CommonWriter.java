/*
 * Converts an EA model, visited element by element, into an Eclipse UML2 model: packages become
 * nested UML packages, classes become UML classes and methods become operations with pre- and
 * postconditions. A shared parent field holds the UML element that new objects attach to. Each
 * visit that changes it saves the old value and restores it in a finally block. ExtObj links each
 * EA object to the UML object made from it, and a set link makes a later visit return early.
 * Parameters, notes and associations are passed to addToPostponed instead of being written during
 * the walk.
 */
package net.soltevan.ea.uml2writer;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.diagram.EA_Diagram;
import net.soltevan.ea_com.element.EA_Class;
import net.soltevan.ea_com.element.EA_Constraint;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.element.EA_Note;
import net.soltevan.ea_com.element_features.EA_Method;
import net.soltevan.ea_com.element_features.EA_Parameter;
import net.soltevan.ea_com.repository.EA_Package;
import net.soltevan.ea_com.visitor.EA_CommonVisitor;

import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.LiteralUnlimitedNatural;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.VisibilityKind;
import org.openarchitectureware.uml2.toolsupport.ea.PackageFilterContributor;

/**
 * Class providing visit methods for common EA elements.
 */
public class EA_UML2CommonWriter extends EA_UML2Writer implements EA_CommonVisitor {

    // Singleton
    private static EA_UML2CommonWriter instance = null;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private EA_UML2CommonWriter() {}

    /**
     * Creates the writer on the first call and returns that same object on every later call.
     */
    public static EA_UML2CommonWriter getInstance() {
        if (instance == null) {
            instance = new EA_UML2CommonWriter();
        }
        return instance;
    }

    @Override
    public void visit(EA_Connector eaConn) {
        // Connectors reaching this visitor only produce a warning; nothing is added to the UML
        // model.
        warn ("Connectors of type'" + eaConn.getType() + "' currently not supported!");
    }

    /**
     * Diagrams produce no UML output here, even though createPackage visits them after each
     * package's elements.
     */
    @Override
    public void visit(EA_Diagram eaDiag) {
    }

    @Override
    public void visit(EA_Class eaCls) {
        // A set ExtObj means this class was already converted, so a second visit does nothing;
        // association classes are skipped here as well.
        if (eaCls.ExtObj() != null) return;
        if (eaCls.isAssociationClass()) {
        	return;
        }

        Element savedParent = parent;

        try {
            // Classes are always owned by a package: when parent is some other namespace, such as
            // a class or component, the nearest enclosing package is used instead, and finally
            // undoes the change.
            if (! (parent instanceof org.eclipse.uml2.uml.Package)) {
                parent = ((Namespace) parent).getNearestPackage();
            }
            org.eclipse.uml2.uml.Class cls = UMLFactory.eINSTANCE.createClass();

            cls.setPackage((org.eclipse.uml2.uml.Package) parent);
            cls.setName(eaCls.getName());
            cls.setIsAbstract(eaCls.isAbstract());
            cls.setIsActive(eaCls.isActive());

            out("Class '" + cls.getQualifiedName() + "' created.");

            applyClassifier(eaCls, cls);
            applyStereotype(eaCls, cls);

            applyEAInfo(cls, eaCls, "ea_class");
        }
        catch (Exception e) {
            // Any failure, including a failed cast of parent, is only logged, and the walk goes on
            // with the next element.
            err ("Error in visit(EA_Class): " + e.toString());
        }
        finally {
	        parent = savedParent;
		}
    }

    @Override
    public void visit(EA_Element eaElem) {
        warn ("Elements of type '" + eaElem.getType() + "' currently not supported!");
    }

    @Override
    public void visit(EA_Method eaMtd) {
        if (eaMtd.ExtObj() != null) return;

        Element savedParent = parent;

        try {
            // Without a resolved return type, the method falls back to a primitive type object,
            // which is visited first so that it gets its own UML type in ExtObj.
            EA_BaseObject methodType = eaMtd.getReturnType();
            if (methodType == null) {
                methodType = eaMtd.getReturnTypAsPrimitive();
                methodType.accept(this);
            }

            // If no UML type could be found, the exception jumps to the catch, so no operation is
            // created and only an error is logged.
            if (methodType.ExtObj() == null) {
                throw new Exception("Invalid return type '" + eaMtd.getReturnTypeAsString() +
                                    "' of operation '" + eaMtd.getName() + "' found!");
            }

            Type type = (Type) methodType.ExtObj();
            Operation oper = null;
            // Operations go onto an interface or, for every other parent, onto a class; a parent
            // of any other kind fails the cast and ends in the catch.
            if (parent instanceof Interface) {
                oper = ((Interface) parent).createOwnedOperation(eaMtd.getName(), null, null, type);
            }
            else {
                oper = ((org.eclipse.uml2.uml.Class) parent).createOwnedOperation(eaMtd.getName(), null, null, type);
            }

            oper.setIsStatic(eaMtd.isStatic());
            oper.setVisibility(visibility(eaMtd.getVisibility()));
            oper.setIsAbstract(eaMtd.isAbstract());
            oper.setIsLeaf(eaMtd.isLeaf());
            oper.setIsQuery(eaMtd.isQuery());
            // An array return gets an unlimited upper bound, so it becomes 0..* or 1..*.
            if (eaMtd.isReturnArray()) { oper.setUpper(LiteralUnlimitedNatural.UNLIMITED); }

            // The link is set before the parameters are queued and the constraints are built, so
            // later steps can reach the operation through the EA method.
            eaMtd.setExtObj(oper);
            // parent holds the operation for the rest of this visit and is put back in finally.
            parent = oper;

            applyStereotype(eaMtd, oper);
            addComment(eaMtd, oper);

            writer.applyId(oper, eaMtd.getMethodGUID());
            out("Operation '" + oper.getQualifiedName() + "' created.");

            // Schedule parameters for later processing
            for(EA_Parameter param : eaMtd.Parameters.asSortedSet()) {
                addToPostponed(param);
            }

            // Each pre- and postcondition becomes a constraint created by the operation itself,
            // which addMethodConstraint then links and comments.
            for (EA_Constraint ea_cst : eaMtd.PreConditions) {
                Constraint cnstr = oper.createPrecondition(ea_cst.getName());
                addMethodConstraint(ea_cst, cnstr);
                out("Constraint (Pre-Condition:)'" + cnstr.getName() + "' created.");
            }

            for (EA_Constraint ea_cst : eaMtd.PostConditions) {
                Constraint cnstr = oper.createPostcondition(ea_cst.getName());
                addMethodConstraint(ea_cst, cnstr);
                out("Constraint (Post-Condition:)'" + cnstr.getName() + "' created.");
            }
        }
        catch (Exception ex) {
            err ("Error in visit(EA_Method): " + ex);
        }
        finally {
            parent = savedParent;
        }
    }

    @Override
    public void visit(EA_Package eapkg) {
    	// The filter gets the '::'-joined full name, e.g. 'Model::Core', while the profile lookup
    	// in createPackage uses the '/'-joined form 'Model/Core'.
    	if (packageFilter.skipPackage(eapkg.getFullName("::")))
    		return;

        if (eapkg.ExtObj() != null) return;

        // The UML package is created and linked before its contents are walked, so the check above
        // stops a repeated visit; createPackage then fills it in.
        preparePackage(eapkg);
        createPackage(eapkg);
    }

    private void addMethodConstraint(EA_Constraint eaCnstr, Constraint cnstr) {
        // A constraint that is already linked keeps its first link and gets no second comment.
        if (eaCnstr.ExtObj() != null) return;

        try {
            eaCnstr.setExtObj(cnstr);
            addComment(eaCnstr, cnstr);
        }
        catch (Exception ex) {
            err ("Error in addMethodConstraint(EA_Constraint): " + ex.toString());
        }
    }

    /**
     * Requires parent to be a UML package; the new package is nested in it under the EA name.
     */
    private void preparePackage(EA_Package eapkg) {
        org.eclipse.uml2.uml.Package pkg = ((org.eclipse.uml2.uml.Package) parent).createNestedPackage(eapkg.getName());
        writer.applyId(pkg, eapkg.getPackageGUID());

        eapkg.setExtObj(pkg);
        addComment(eapkg, pkg);
    }

    private void createPackage(EA_Package eapkg) {
        Element savedParent = parent;
        try {
            // Reads back the package that preparePackage linked and makes it the parent for
            // everything visited below it.
            org.eclipse.uml2.uml.Package pkg = (org.eclipse.uml2.uml.Package) eapkg.ExtObj();
            parent = pkg;

            String fullName = eapkg.getFullName("/");
            String stereo = eapkg.getStereotype();
            // A profile bound to the package stereotype wins; otherwise the package name or its
            // full path is looked up. When both keys exist, the simple name is used: a package
            // 'Core' at 'Model/Core' gets the profile stored under 'Core'.
            if (stereotypeProfiles.keySet().contains(stereo)) {
                applyProfile(pkg, stereotypeProfiles.get(stereo));
            }
            else if (pkgProfiles.keySet().contains(pkg.getName()) ||
                     pkgProfiles.keySet().contains(fullName)) {
                String profileKey = pkgProfiles.keySet().contains(pkg.getName()) ? pkg.getName() : fullName;
                applyProfile(pkg, pkgProfiles.get(profileKey));
            }

            applyStereotype(eapkg, pkg);
            applyEAMetaInfo(pkg, eapkg, "ea_package");

            // Only 'Public', 'Protected' and 'Package' map to their own UML kinds; every other
            // value, 'Private' included, gives private visibility.
            if (eapkg.getVisibility().equals("Public")) {
                pkg.setVisibility(VisibilityKind.PUBLIC_LITERAL);
            }
            else if (eapkg.getVisibility().equals("Protected")) {
                pkg.setVisibility(VisibilityKind.PROTECTED_LITERAL);
            }
            else if (eapkg.getVisibility().equals("Package")) {
                pkg.setVisibility(VisibilityKind.PACKAGE_LITERAL);
            }
            else {
                pkg.setVisibility(VisibilityKind.PRIVATE_LITERAL);
            }

            out("Package '" + pkg.getQualifiedName() + "' created.");

            // Subpackages are converted before this package's own elements, each in sorted order.
            for(EA_Package subpkg : eapkg.Packages.asSortedSet()) {
                subpkg.accept(this);
            }

            for (EA_Element elem : eapkg.Elements.asSortedSet()) {
                // Notes are postponed; other elements are visited here only when their parent ID
                // is 0, so elements with a nonzero parent ID are not visited from this loop.
                if (elem instanceof EA_Note) {
                    addToPostponed(elem);
                }
                else if (elem.getParentID() == 0) {
                    elem.accept(this);
                }
            }
 
           // process diagrams after all element have been processed!
            for (EA_Diagram diag : eapkg.Diagrams) {
                diag.accept(this);
           }

           // associations are postponed
           for (EA_Connector con : eapkg.getAssociations()) {
               addToPostponed(con);
           }
        }
        catch (Exception e) {
            // Errors here go straight to System.err instead of through err.
            System.err.println ("Error in visit(EA_Package): " + e.toString());
        }
        finally {
            parent = savedParent;
        }

    }

}
