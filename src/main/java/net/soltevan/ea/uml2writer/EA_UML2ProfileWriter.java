package net.soltevan.ea.uml2writer;

import net.soltevan.ea_com.visitor.EA_ProfileVisitor;

/**
 * The writer for profile elements; the EA model read here has none to visit.
 */
public class EA_UML2ProfileWriter extends EA_UML2Writer implements EA_ProfileVisitor {

	/**
	 * A singleton; all state it could use lives in EA_UML2Writer's static fields.
	 */
	private static EA_UML2ProfileWriter instance = null;

	private EA_UML2ProfileWriter() {}

	public static EA_UML2ProfileWriter getInstance() {
		if (instance == null)
			instance = new EA_UML2ProfileWriter();
		return instance;
	}
}
