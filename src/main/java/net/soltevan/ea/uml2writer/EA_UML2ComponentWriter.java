/*
 * Writes the component view of an EA model into UML2: components, their ports, provided and
 * required interfaces, and the connectors between ports. A component visit creates the UML
 * Component, attaches it to the package or component held in parent, then makes itself the parent
 * and visits its nested elements. A port likewise becomes the parent for its interfaces.
 * Interfaces on a port are realized or used by a helper class that types the port, while those
 * placed directly on a component attach to the component. Component connectors are only queued via
 * addToPostponed, and visit(EA_CompConnector) reads its end roles from elements already linked
 * through ExtObj.
 */
package net.soltevan.ea.uml2writer;

import net.soltevan.ea_com.component.EA_CompConnector;
import net.soltevan.ea_com.component.EA_Component;
import net.soltevan.ea_com.component.EA_Port;
import net.soltevan.ea_com.component.EA_ProvidedInterface;
import net.soltevan.ea_com.component.EA_RequiredInterface;
import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.element.EA_Interface;
import net.soltevan.ea_com.visitor.EA_ComponentVisitor;

import org.eclipse.uml2.uml.BehavioredClassifier;
import org.eclipse.uml2.uml.Component;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.ConnectorKind;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.UMLFactory;

/**
 * Class providing visit methods for component view elements from EA
 */
public class EA_UML2ComponentWriter extends EA_UML2Writer implements EA_ComponentVisitor {

    // Singleton
    private static EA_UML2ComponentWriter instance = null;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private EA_UML2ComponentWriter() {}

    /**
     * Creates the writer on the first call and returns that same object on every later call.
     */
    public static EA_UML2ComponentWriter getInstance() {
        if (instance == null) {
            instance = new EA_UML2ComponentWriter();
        }
        return instance;
    }

    @Override
    public void visit(EA_CompConnector eaCC) {
        // Needs parent to be the owning Component; any other parent fails the cast and is only
        // logged.
        if (eaCC.ExtObj() != null) return;

        try {
            // The connector is owned by the component whose Connectors handed it on.
            Connector con = ((Component) parent).createOwnedConnector(eaCC.getName());
            // Only the type 'Delegate' gives a delegation connector; every other type becomes an
            // assembly.
            if (eaCC.getType().equals("Delegate")) {
                con.setKind(ConnectorKind.DELEGATION_LITERAL);
            }
            else {
                con.setKind(ConnectorKind.ASSEMBLY_LITERAL);
            }
            // The client end is created first, then the supplier end; each role is the UML element
            // linked to that end's EA element, which must already exist.
            con.createEnd().setRole((ConnectableElement) eaCC.ClientEnd().getEnd().ExtObj());
            con.createEnd().setRole((ConnectableElement) eaCC.SupplierEnd().getEnd().ExtObj());
            eaCC.setExtObj(con);
            writer.applyId(con, eaCC.getConnectorGUID());
            out ("Connector '" + con.getName() + "' created.");
        }
        catch (Exception ex) {
            err ("Error in visit(EA_CompConnector): " + ex);
        }
    }

    @Override
    public void visit(EA_Component eaComp) {
        if (eaComp.ExtObj() != null) return;

        Element savedParent = parent;

        try {
            // The component is named, commented, given its id and linked before it is placed, so
            // the link exists even when placement below fails.
            Component cmp = UMLFactory.eINSTANCE.createComponent();
            cmp.setName(eaComp.getName());

            addComment(eaComp, cmp);

            writer.applyId(cmp, eaComp.getElementGUID());
            eaComp.setExtObj(cmp);

            applyEAInfo(cmp, eaComp, "ea_component");

            // A component goes directly into a package or into the packaged elements of an
            // enclosing component; for any other parent it stays without an owner and an error is
            // logged.
            if (parent instanceof org.eclipse.uml2.uml.Package) {
                cmp.setPackage((org.eclipse.uml2.uml.Package) parent);
            }
            else if (parent instanceof Component) {
                ((Component) parent).getPackagedElements().add(cmp);
            }
            else {
                err("Error in visit(EA_Component): Parent for Component " +
                    eaComp.getName() + " is neither a package nor a component.");
            }
            // A stereotype is applicable only once the component has an owner.
            applyStereotype(eaComp, cmp);
            // From here on, nested ports, interfaces and subcomponents attach to this component
            // until finally restores the outer parent.
            parent = cmp;
            for(EA_Element el : eaComp.Elements.asSortedSet()) {
                el.accept(this);
            }
            // Connectors are written once all ports exist, owned by this component.
            for (EA_Connector con : eaComp.Connectors) {
                addToPostponed(con);
            }
            out ("Component [" + cmp.getName() + "] created.");
        }
        catch (Exception ex) {
            err ("Error in visit(EA_Componet): " + ex.toString());
        }
        finally {
            parent = savedParent;
        }
    }

    @Override
    public void visit(EA_Port eaPort) {
        // A port that is already linked is not converted twice.
        if (eaPort.ExtObj() != null) return;

        // no package level ports!
        if (parent instanceof org.eclipse.uml2.uml.Package)
            return;

        Element savedParent = parent;
        try {
            // Ports with more than one element only get a warning, and conversion continues.
            if (eaPort.Elements.size() > 1) {
                warn("Complex Ports are not supported! Only first interface transfered to UML model.");
            }

            // The port is created without a type; the cast requires parent to be a Component.
            Port p = ((Component) parent).createOwnedPort(eaPort.getName(), null);

            eaPort.setExtObj(p);
            writer.applyId(p, eaPort.getElementGUID());
            parent = p;

            // Ports with interfaces are typed by a helper class owned by the component
            if (eaPort.Elements.size() > 0) {
                org.eclipse.uml2.uml.Class pCls = UMLFactory.eINSTANCE.createClass();
                // The helper class is named after the port, so port 'in' gives class 'c_in'. It
                // goes into the component held in savedParent, since parent now holds the port.
                pCls.setName("c_" + p.getName());
                ((Component) savedParent).getPackagedElements().add(pCls);
                p.setType(pCls);

                // With parent set to the port, interface visits find the helper class through the
                // port type and attach their relation to it.
                for (EA_Element elem : eaPort.Elements) {
                    elem.accept(this);
                }
            }
            out ("Port '" + p.getName() + "' created!");
        }
        catch (Exception ex) {
            err ("Error in visit(EA_Port): " + ex);
        }
        finally {
            parent = savedParent;
        }
    }

    @Override
    public void visit(EA_ProvidedInterface eaPI) {
        if (eaPI.ExtObj() != null) return;

        // Interfaces are only attached under a port or a component; anywhere else the visit
        // returns without linking, so a later visit in the right context can still handle it.
        if ((! (parent instanceof Port)) && (! (parent instanceof Component)))
            return;

        try {
            EA_Interface eaI = eaPI.getInterface();

            if (eaI == null) {
                err("Provided Interface '" + eaPI.getName() + "' not found in model!");
                return;
            }
            // Visiting the EA interface before reading its ExtObj is meant to make the UML
            // interface available on the next line.
            eaI.accept(this);
            Interface iface = (Interface) eaPI.getInterface().ExtObj();
            // Linking the provided interface to the UML interface marks it as done, so repeat
            // visits stop at the first check.
            eaPI.setExtObj(iface);

            // On a port, the helper class realizes the interface; on a component, the component
            // realizes it directly.
            if (parent instanceof Port) {
                Port p = (Port) parent;
                org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) p.getType();

                cls.createInterfaceRealization(null, iface);
            }
            else  {
                BehavioredClassifier cls = (BehavioredClassifier) parent;
                cls.createInterfaceRealization(null, iface);
            }
        }
        catch (Exception ex) {
            err ("Error in visit(EA_ProvidedInterface): " + ex.toString());
        }
    }

    @Override
    public void visit(EA_RequiredInterface eaRI) {
        if (eaRI.ExtObj() != null) return;

        // Same placement rule as for provided interfaces: only a port or a component may hold one.
        if ((! (parent instanceof Port)) && (! (parent instanceof Component)))
            return;

        try {
            EA_Interface eaI = eaRI.getInterface();
            if (eaI == null) {
                err("Required Interface '" + eaRI.getName() + "' not found in model!");
                return;
            }

            eaI.accept(this);
            Interface iface = (Interface) eaRI.getInterface().ExtObj();
            eaRI.setExtObj(iface);

            // A required interface becomes a usage dependency, either from the port's helper class
            // or from the component itself.
            if (parent instanceof Port) {
                Port p = (Port) parent;
                org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) p.getType();
                cls.createUsage(iface);
            }
            else {
                BehavioredClassifier cls = (BehavioredClassifier) parent;
                cls.createUsage(iface);
            }
        }
        catch (Exception ex) {
            err ("Error in visit(EA_RequiredInterface): " + ex.toString());
        }
    }
}
