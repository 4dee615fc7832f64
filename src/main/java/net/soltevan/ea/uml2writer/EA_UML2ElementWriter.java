package net.soltevan.ea.uml2writer;

import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.element.EA_Interface;
import net.soltevan.ea_com.element.EA_Note;
import net.soltevan.ea_com.element.EA_PrimitiveType;
import net.soltevan.ea_com.visitor.EA_ElementVisitor;

import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * The writer for interfaces, notes and primitive types.
 */
public class EA_UML2ElementWriter extends EA_UML2Writer implements EA_ElementVisitor {

	private static EA_UML2ElementWriter instance = null;

	private EA_UML2ElementWriter() {}

	public static EA_UML2ElementWriter getInstance() {
		if (instance == null)
			instance = new EA_UML2ElementWriter();
		return instance;
	}

	@Override
	public void visit(EA_Interface eaIface) {
		if (eaIface.ExtObj() != null) return;

		// Restored in finally, so elements after this one stay under the caller's parent even when
		// creation fails.
		Element savedParent = parent;
		try {
			// As classes, interfaces are owned by the nearest package.
			parent = ((NamedElement) parent).getNearestPackage();
			Interface iface = ((org.eclipse.uml2.uml.Package) parent).createOwnedInterface(eaIface.getName());
			out("Interface '" + iface.getQualifiedName() + "' created.");

			applyClassifier(eaIface, iface);
			applyStereotype(eaIface, iface);
		} catch (Exception ex) {
			err("Error in visit(EA_Interface): " + ex.toString());
		} finally {
			parent = savedParent;
		}
	}

	@Override
	public void visit(EA_Note eaNote) {
		if (eaNote.ExtObj() != null) return;

		try {
			// The comment belongs to the current parent, e.g. the package that holds the note.
			Comment comment = parent.createOwnedComment();
			comment.setBody(eaNote.getNotes());
			// Set before the loop, so a later visit of the same note returns at once.
			eaNote.setExtObj(comment);

			// The note annotates the element at the other end of each of its links.
			for (EA_Connector con : eaNote.Connectors) {
				// A link may have the note at either end; the annotated element is the other one.
				EA_Element other = con.ClientEnd().getEnd() == eaNote ? con.SupplierEnd().getEnd() : con.ClientEnd().getEnd();
				// Ends not yet converted are skipped without a message, and the comment is kept.
				if (other.ExtObj() instanceof Element) {
					comment.getAnnotatedElements().add((Element) other.ExtObj());
				}
			}
			out("Comment for note '" + eaNote.getName() + "' created.");
		} catch (Exception ex) {
			err("Error in visit(EA_Note): " + ex.toString());
		}
	}

	/**
	 * There is no converted check; each visit looks the type up again and gets the same one back.
	 */
	@Override
	public void visit(EA_PrimitiveType eaPT) {
		// A blank name gives no type; the caller reports it.
		if (eaPT.getName().trim().length() == 0) return;

		// One primitive type per name, owned by the model.
		eaPT.setExtObj(parent.getModel().getOwnedType(eaPT.getName(), false, UMLPackage.Literals.PRIMITIVE_TYPE, true));
	}
}
