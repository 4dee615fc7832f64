package net.soltevan.ea.uml2writer;

import net.soltevan.ea_com.visitor.EA_StateVisitor;

/**
 * The writer for state elements; the EA model read here has none to visit.
 */
public class EA_UML2StateWriter extends EA_UML2Writer implements EA_StateVisitor {

	/**
	 * A singleton like the other writers; its shared state lives in EA_UML2Writer.
	 */
	private static EA_UML2StateWriter instance = null;

	private EA_UML2StateWriter() {}

	public static EA_UML2StateWriter getInstance() {
		if (instance == null)
			instance = new EA_UML2StateWriter();
		return instance;
	}
}
