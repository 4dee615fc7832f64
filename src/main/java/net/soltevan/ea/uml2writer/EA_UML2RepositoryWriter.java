package net.soltevan.ea.uml2writer;

import java.util.Map;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.repository.EA_Package;
import net.soltevan.ea_com.repository.EA_Repository;
import net.soltevan.ea_com.visitor.EA_RepositoryVisitor;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;

/**
 * Writes the repository as the UML model, then everything that was postponed on the way.
 */
public class EA_UML2RepositoryWriter extends EA_UML2Writer implements EA_RepositoryVisitor {

	private static EA_UML2RepositoryWriter instance = null;

	private EA_UML2RepositoryWriter() {}

	public static EA_UML2RepositoryWriter getInstance() {
		if (instance == null)
			instance = new EA_UML2RepositoryWriter();
		return instance;
	}

	@Override
	public void visit(EA_Repository eaRep) {
		// The repository's name becomes the model's, so qualified names start with it, e.g.
		// "Repo::" in the tests.
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName(eaRep.getName());
		// The singleton has no resource of its own, so the model goes into the caller's writer's
		// resource.
		writer.resource.getContents().add(model);
		out("Model '" + model.getName() + "' created.");

		// Top-level packages go directly under the model.
		parent = model;
		for (EA_Package pkg : eaRep.Models) {
			pkg.accept(this);
		}

		// Postponed objects may postpone more (an operation's parameters, a node's flows).
		while (!postponed.isEmpty()) {
			// First in, first out; each item is visited under the parent recorded when it was
			// queued.
			Map.Entry<EA_BaseObject, Element> item = postponed.removeFirst();
			parent = item.getValue();
			item.getKey().accept(this);
		}
	}
}
