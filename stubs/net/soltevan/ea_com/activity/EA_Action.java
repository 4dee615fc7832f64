// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.activity;

import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.visitable.EA_ActivityVisitable;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;

/** An action; it is a call behaviour action when the activity it calls is set. */
public class EA_Action extends EA_Element implements EA_ActivityVisitable {

	private EA_Activity callBehavior;

	public EA_Action(String name) { super(name, "Action"); }

	@Override
	public void accept(EA_BaseVisitor v) { v.getVisitor((EA_ActivityVisitable) this).visit(this); }

	public boolean isCallBehavior() { return callBehavior != null; }
	public EA_Activity getCallBehavior() { return callBehavior; }
	public void setCallBehavior(EA_Activity callBehavior) { this.callBehavior = callBehavior; }
}
