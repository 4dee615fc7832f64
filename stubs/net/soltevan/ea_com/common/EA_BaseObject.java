// Stand-in for Enterprise Architect's object model as the EA COM wrapper presents it. EA (a
// Windows tool reached over COM) is not rebuilt: the model is held in memory, filled by its caller.
package net.soltevan.ea_com.common;

import java.util.UUID;

import net.soltevan.ea_com.visitor.EA_BaseVisitor;

/**
 * Base of every EA object: name, notes, stereotype, GUID and the converted object (ExtObj).
 */
public abstract class EA_BaseObject {

	private final String name;
	/**
	 * Random per object here, changing each run; EA stores its GUIDs.
	 */
	private final String guid = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
	private String notes = "";
	private String stereotype = "";
	private Object extObj;

	protected EA_BaseObject(String name) { this.name = name; }

	public abstract void accept(EA_BaseVisitor v);

	public Object ExtObj() { return extObj; }
	public void setExtObj(Object extObj) { this.extObj = extObj; }
	public String getName() { return name; }
	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }
	public String getStereotype() { return stereotype; }
	public void setStereotype(String stereotype) { this.stereotype = stereotype; }

	/** The GUID EA gave this object when it was created. */
	protected String getGUID() { return guid; }
}
