// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.element_features;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.common.EA_Collection;
import net.soltevan.ea_com.element.EA_Constraint;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.element.EA_PrimitiveType;
import net.soltevan.ea_com.visitable.EA_CommonVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

/**
 * An operation of a class or interface. Its return type is a modelled element when one is set,
 * else only the name given as a string.
 */
public class EA_Method extends EA_BaseObject implements EA_CommonVisitable {

	/** The parameters in EA's order. */
	public final EA_Collection<EA_Parameter> Parameters = new EA_Collection<EA_Parameter>();
	public final EA_Collection<EA_Constraint> PreConditions = new EA_Collection<EA_Constraint>();
	public final EA_Collection<EA_Constraint> PostConditions = new EA_Collection<EA_Constraint>();

	private final String returnType;
	private EA_Element classifier;
	private String visibility = "Public";
	private boolean isStatic, isAbstract, isLeaf, isQuery, isReturnArray;

	public EA_Method(String name, String returnType) {
		super(name);
		this.returnType = returnType;
	}

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor(this).visit(this); }

	public String getMethodGUID() { return getGUID(); }
	/** The modelled element that is the return type, or null. */
	public EA_Element getReturnType() { return classifier; }
	public void setReturnType(EA_Element classifier) { this.classifier = classifier; }
	public EA_PrimitiveType getReturnTypAsPrimitive() { return new EA_PrimitiveType(returnType); }
	public String getReturnTypeAsString() { return returnType; }
	public String getVisibility() { return visibility; }
	public void setVisibility(String visibility) { this.visibility = visibility; }
	public boolean isStatic() { return isStatic; }
	public void setStatic(boolean isStatic) { this.isStatic = isStatic; }
	public boolean isAbstract() { return isAbstract; }
	public void setAbstract(boolean isAbstract) { this.isAbstract = isAbstract; }
	public boolean isLeaf() { return isLeaf; }
	public void setLeaf(boolean isLeaf) { this.isLeaf = isLeaf; }
	public boolean isQuery() { return isQuery; }
	public void setQuery(boolean isQuery) { this.isQuery = isQuery; }
	public boolean isReturnArray() { return isReturnArray; }
	public void setReturnArray(boolean isReturnArray) { this.isReturnArray = isReturnArray; }
}
