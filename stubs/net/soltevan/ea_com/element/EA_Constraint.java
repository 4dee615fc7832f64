// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.element;

/** A pre- or post-condition of a method; its notes hold the condition. */
public class EA_Constraint extends EA_Element {

	public EA_Constraint(String name) { super(name, "Constraint"); }
}
