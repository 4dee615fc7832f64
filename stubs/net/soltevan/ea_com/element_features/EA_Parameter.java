// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.element_features;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.element.EA_PrimitiveType;
import net.soltevan.ea_com.visitable.EA_ElementFeaturesVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

/** A method's parameter, typed the same two ways as a method's return type. */
public class EA_Parameter extends EA_BaseObject implements EA_ElementFeaturesVisitable {

	private final String type;
	private EA_Element classifier;

	public EA_Parameter(String name, String type) {
		super(name);
		this.type = type;
	}

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor(this).visit(this); }

	/** The modelled element that is the type, or null. */
	public EA_Element getType() { return classifier; }
	public void setType(EA_Element classifier) { this.classifier = classifier; }
	public EA_PrimitiveType getTypeAsPrimitive() { return new EA_PrimitiveType(type); }
}
