/*
 * Turns a method parameter into a UML Parameter owned by the Operation that is the current parent.
 * Its type is the UML element already made for its modelled type, otherwise a primitive type
 * looked up by the type's name.
 */
package net.soltevan.ea.uml2writer;

import net.soltevan.ea_com.common.EA_BaseObject;
import net.soltevan.ea_com.element_features.EA_Parameter;
import net.soltevan.ea_com.visitor.EA_ElementFeaturesVisitor;

import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Type;

/**
 * The writer for the parameters of operations.
 */
public class EA_UML2ElementFeaturesWriter extends EA_UML2Writer implements EA_ElementFeaturesVisitor {

	private static EA_UML2ElementFeaturesWriter instance = null;

	private EA_UML2ElementFeaturesWriter() {}

	public static EA_UML2ElementFeaturesWriter getInstance() {
		if (instance == null)
			instance = new EA_UML2ElementFeaturesWriter();
		return instance;
	}

	@Override
	public void visit(EA_Parameter eaParam) {
		if (eaParam.ExtObj() != null) return;

		try {
			// Typed as visit(EA_Method) types the return: the modelled element, else the primitive type.
			EA_BaseObject paramType = eaParam.getType();
			// Without a modelled type, the primitive object is visited so it can get a UML type. A
			// blank name gives it none, so the check below throws and the error is logged with no
			// parameter created.
			if (paramType == null) {
				paramType = eaParam.getTypeAsPrimitive();
				paramType.accept(this);
			}
			if (paramType.ExtObj() == null) {
				throw new Exception("Invalid type '" + paramType.getName() + "' of parameter '" + eaParam.getName() + "' found!");
			}

			// Here parent must be an Operation. Any other parent raises a ClassCastException,
			// which is caught and logged.
			Parameter param = ((Operation) parent).createOwnedParameter(eaParam.getName(), (Type) paramType.ExtObj());
			eaParam.setExtObj(param);
			addComment(eaParam, param);
			out("Parameter '" + param.getName() + "' created.");
		} catch (Exception ex) {
			err("Error in visit(EA_Parameter): " + ex.toString());
		}
	}
}
