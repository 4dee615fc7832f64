/*
 * Routes each kind of visitable model object to the single writer that handles it, so code built
 * on this base can pass any element to the right visitor. Every getVisitor overload ignores its
 * argument and returns the shared instance from that writer's getInstance, and the overload is
 * chosen by the argument's static type at compile time. All overloads are final, so subclasses
 * cannot change this routing.
 */
package net.soltevan.ea.uml2writer;

import net.soltevan.ea_com.visitable.EA_ActivityVisitable;
import net.soltevan.ea_com.visitable.EA_CommonVisitable;
import net.soltevan.ea_com.visitable.EA_ComponentVisitable;
import net.soltevan.ea_com.visitable.EA_ConnectorVisitable;
import net.soltevan.ea_com.visitable.EA_ElementFeaturesVisitable;
import net.soltevan.ea_com.visitable.EA_ElementVisitable;
import net.soltevan.ea_com.visitable.EA_ProfileVisitable;
import net.soltevan.ea_com.visitable.EA_RepositoryVisitable;
import net.soltevan.ea_com.visitable.EA_StateVisitable;
import net.soltevan.ea_com.visitor.EA_ActivityVisitor;
import net.soltevan.ea_com.visitor.EA_BaseVisitor;
import net.soltevan.ea_com.visitor.EA_CommonVisitor;
import net.soltevan.ea_com.visitor.EA_ComponentVisitor;
import net.soltevan.ea_com.visitor.EA_ConnectorVisitor;
import net.soltevan.ea_com.visitor.EA_ElementFeaturesVisitor;
import net.soltevan.ea_com.visitor.EA_ElementVisitor;
import net.soltevan.ea_com.visitor.EA_ProfileVisitor;
import net.soltevan.ea_com.visitor.EA_RepositoryVisitor;
import net.soltevan.ea_com.visitor.EA_StateVisitor;

public abstract class EA_UML2BaseWriter implements EA_BaseVisitor {


	@Override
	public final
	EA_ConnectorVisitor getVisitor(EA_ConnectorVisitable visitable) {
		return EA_UML2ConnectorWriter.getInstance();
	}

	@Override
	public final
	EA_ElementFeaturesVisitor getVisitor(EA_ElementFeaturesVisitable visitable) {
		return EA_UML2ElementFeaturesWriter.getInstance();
	}

	@Override
	public final
	EA_ElementVisitor getVisitor(EA_ElementVisitable visitable) {
		return EA_UML2ElementWriter.getInstance();
	}

	@Override
	public final
	EA_RepositoryVisitor getVisitor(EA_RepositoryVisitable visitable) {
		return EA_UML2RepositoryWriter.getInstance();
	}

	/**
	 * Activities and their nodes all go to the one activity writer, which keeps its owner context
	 * in the static parent field of EA_UML2Writer.
	 */
	@Override
	public final
	EA_ActivityVisitor getVisitor(EA_ActivityVisitable visitable) {
		return EA_UML2ActivityWriter.getInstance();
	}

	@Override
	public final
	EA_CommonVisitor getVisitor(EA_CommonVisitable visitable) {
		return EA_UML2CommonWriter.getInstance();
	}

	@Override
	public final
	EA_ComponentVisitor getVisitor(EA_ComponentVisitable visitable) {
		return EA_UML2ComponentWriter.getInstance();
	}

	@Override
	public final
	EA_ProfileVisitor getVisitor(EA_ProfileVisitable visitable) {
		return EA_UML2ProfileWriter.getInstance();
	}

	@Override
	public final
	EA_StateVisitor getVisitor(EA_StateVisitable visitable) {
		return EA_UML2StateWriter.getInstance();
	}
}
