/*
 * Translates an activity model held in the EA_ classes into Eclipse UML2 objects, acting as the
 * activity visitor. Each visit method first returns if the source element's ExtObj is already set
 * or the shared parent is not an allowed owner. Otherwise it creates the matching UML element
 * under that parent, stores it back in ExtObj, and copies the id, comment and stereotype.
 * visit(EA_Activity) points parent at the new activity while its elements are visited and restores
 * it afterwards, so nested node visits attach to that activity. Node connectors are handed to
 * addToPostponed rather than written at once, and exceptions inside each try block are caught and
 * logged through err.
 */
package net.soltevan.ea.uml2writer;

import net.soltevan.ea_com.activity.EA_AcceptEventAction;
import net.soltevan.ea_com.activity.EA_Action;
import net.soltevan.ea_com.activity.EA_Activity;
import net.soltevan.ea_com.activity.EA_ActivityFinalNode;
import net.soltevan.ea_com.activity.EA_ActivityPartition;
import net.soltevan.ea_com.activity.EA_CentralBuffer;
import net.soltevan.ea_com.activity.EA_ControlFlow;
import net.soltevan.ea_com.activity.EA_DataStore;
import net.soltevan.ea_com.activity.EA_DecisionNode;
import net.soltevan.ea_com.activity.EA_FlowFinal;
import net.soltevan.ea_com.activity.EA_InitialNode;
import net.soltevan.ea_com.activity.EA_InputPin;
import net.soltevan.ea_com.activity.EA_InterruptibleActivityRegion;
import net.soltevan.ea_com.activity.EA_MergeNode;
import net.soltevan.ea_com.activity.EA_ObjectFlow;
import net.soltevan.ea_com.activity.EA_ObjectNode;
import net.soltevan.ea_com.activity.EA_SendSignalAction;
import net.soltevan.ea_com.connector.EA_Connector;
import net.soltevan.ea_com.element.EA_Element;
import net.soltevan.ea_com.visitor.EA_ActivityVisitor;

import org.eclipse.uml2.uml.AcceptEventAction;
import org.eclipse.uml2.uml.Action;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.ActivityFinalNode;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ActivityPartition;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.BehavioredClassifier;
import org.eclipse.uml2.uml.CallBehaviorAction;
import org.eclipse.uml2.uml.CentralBufferNode;
import org.eclipse.uml2.uml.ControlFlow;
import org.eclipse.uml2.uml.DataStoreNode;
import org.eclipse.uml2.uml.DecisionNode;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.FlowFinalNode;
import org.eclipse.uml2.uml.InitialNode;
import org.eclipse.uml2.uml.MergeNode;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.SendSignalAction;
import org.eclipse.uml2.uml.UMLFactory;

/**
 * The writer for Activity related objects.
 */
public class EA_UML2ActivityWriter extends EA_UML2Writer implements EA_ActivityVisitor {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static EA_UML2ActivityWriter instance = null;
	
	private EA_UML2ActivityWriter() {
		
	}
	
	/**
	 * Creates the instance on the first call, with no locking, and returns that same object on
	 * every later call.
	 */
	public static EA_UML2ActivityWriter getInstance() {
		if (instance == null)
			instance = new EA_UML2ActivityWriter();
		return instance;
	}
	
	@Override
	public void visit(EA_AcceptEventAction eaAEA) {		
		// ExtObj serves both as a done marker and as the lookup from source element to UML object,
		// so an element reached more than once is written only once.
		if (eaAEA.ExtObj() != null)
			return;
		
		// Nodes are owned only by an activity; under any other parent the element is skipped
		// silently and its ExtObj stays null.
		if (!(parent instanceof Activity))
			return;
		
		try {

			AcceptEventAction aea = UMLFactory.eINSTANCE.createAcceptEventAction();
			aea.setName(eaAEA.getName());
			aea.setActivity((Activity) parent);
			
			addComment(eaAEA, aea);
			applyStereotype(eaAEA, aea);
			writer.applyId(aea, eaAEA.getElementGUID());

			// Here ExtObj is set only after the connectors are queued, while most other node
			// visits set it before.
			processConnectors(eaAEA);
			
			eaAEA.setExtObj(aea);
			out("AcceptEventAction [" + aea.getName() + "] created.");
			
		} catch (Exception ex) {
			err("Error in visit(EA_AcceptEventAction): " + ex.toString());
		}
	}

	@Override
	public void visit(EA_Action eaAction) {
		if (eaAction.ExtObj() != null)
			return;
		
		if (!(parent instanceof Activity))
			return;
		
		try {
			Action action;
			// The called activity is visited first, in the nearest package, so its ExtObj holds the
			// Behavior before it is linked; if it was written earlier the visit returns at once and
			// the existing object is reused.
			if (eaAction.isCallBehavior()) {
				action = UMLFactory.eINSTANCE.createCallBehaviorAction();
				EA_Activity behavior = eaAction.getCallBehavior();
				// visit(EA_Activity) accepts only a Package or BehavioredClassifier as parent, so
				// parent is swapped for the call and put back before the action is attached to the
				// original activity.
				Element _parent = parent;
				parent = parent.getNearestPackage();
				behavior.accept(this);
				parent = _parent;
				((CallBehaviorAction)action).setBehavior((Behavior)behavior.ExtObj());
			} else {
				action = UMLFactory.eINSTANCE.createCallOperationAction();
			}
			action.setName(eaAction.getName());
			action.setActivity((Activity)parent);
			// ExtObj is set before processElements, so if the action is reached again while its
			// own elements are visited, that visit returns at once.
			eaAction.setExtObj(action);
			
			writer.applyId(action, eaAction.getElementGUID());
			
			addComment(eaAction, action);
			applyStereotype(eaAction, action);
			processConnectors(eaAction);
			// The action's elements are visited with the action itself as parent; every node visit
			// in this class returns early unless parent is an Activity.
			processElements(eaAction, action);
			
			out("Action[" + action.getName() + "] created!");
			
		} catch (Exception ex) {
			err("Error in visit(EA_Action): " + ex.toString());
		}
	}

	@Override
	public void visit(EA_Activity eaAty) {
		
		if (eaAty.ExtObj() != null)
			return;
		
		// An activity is owned either directly by a package or as an owned behavior of a
		// classifier; under any other parent it is skipped.
		if (!(parent instanceof org.eclipse.uml2.uml.Package) && !(parent instanceof BehavioredClassifier))
			return;
		
		Element _parent = parent;
		
		try {
			Activity activity = UMLFactory.eINSTANCE.createActivity();
			if (parent instanceof org.eclipse.uml2.uml.Package) {
				activity.setName(eaAty.getName());
				activity.setPackage((org.eclipse.uml2.uml.Package)parent);
			} else {
				BehavioredClassifier bc = (BehavioredClassifier)parent;
				// The activity created above only supplies its metaclass here; createOwnedBehavior
				// makes and names a new owned behavior, and the first object is dropped.
				activity = (Activity)bc.createOwnedBehavior(eaAty.getName(), activity.eClass());
			}
			// ExtObj is set before the elements are visited, so an action inside that calls this
			// same activity finds it already written and links to it instead of recursing.
			eaAty.setExtObj(activity);
			writer.applyId(activity, eaAty.getElementGUID());
			
			addComment(eaAty, activity);
			applyStereotype(eaAty, activity);
			applyEAInfo(activity, eaAty, "ea_activity");
			out("Activity[" + activity.getName() + "] created!");
			
			// Child visits check parent instanceof Activity, so parent must point at the new
			// activity during the loop; the finally block restores it even if the loop throws.
			parent = activity;
			
			for (EA_Element elem : eaAty.Elements) {
				elem.accept(this);
			}
		} catch (Exception ex) {
			err("Error in visit(EA_Activity): " + ex.toString());
		} finally {
			parent = _parent;
		}
	}

	@Override
	public void visit(EA_ActivityPartition eaAP) {
		if (eaAP.ExtObj() != null)
			return;
		
		if (!(parent instanceof Activity))
			return;
		
		try {
			
			ActivityPartition ap = UMLFactory.eINSTANCE.createActivityPartition();
			ap.setInActivity((Activity) parent);
			eaAP.setExtObj(ap);
			ap.setName(eaAP.getName());
			writer.applyId(ap, eaAP.getElementGUID());
			
			addComment(eaAP, ap);
			applyStereotype(eaAP, ap);
			// Elements inside the partition are nodes of the activity, so they are visited with the
			// activity as parent and each node made is then added to the partition.
			for (EA_Element el : eaAP.Elements) {
				el.accept(this);
				// An element already written elsewhere returns at once from accept but still holds
				// its node in ExtObj, so it is added to the partition too; elements that produced
				// nothing or a non-node, such as a nested partition, are skipped.
				if (el.ExtObj() instanceof ActivityNode)
					ap.getNodes().add((ActivityNode) el.ExtObj());
			}

		} catch (Exception ex) {
			err("Error in visti(EA_ActivityPartition): " + ex.toString());
		}
	}

	@Override
	public void visit(EA_ActivityFinalNode eaAFN) {
		if (eaAFN.ExtObj() != null)
			return;
		
		if (!(parent instanceof Activity))
			return;
				
		try {
			
			ActivityFinalNode node = UMLFactory.eINSTANCE.createActivityFinalNode();
			node.setActivity((Activity) parent);
			eaAFN.setExtObj(node);
			node.setName(eaAFN.getName());
			writer.applyId(node, eaAFN.getElementGUID());
			
			addComment(eaAFN, node);
			applyStereotype(eaAFN, node);
			processConnectors(eaAFN);
			
			out("ActivityFinalNode [" + node.getName() + "] created!");			

		} catch (Exception ex) {
			err("Error in visit(EA_ActivityFinalNode): " + ex.toString());
		}
	}

	@Override
	public void visit(EA_CentralBuffer eaCB) {
		if (eaCB.ExtObj() != null)
			return;
		
		if (!(parent instanceof Activity))
			return;
				
		try {
			
			CentralBufferNode cb = UMLFactory.eINSTANCE.createCentralBufferNode();
			cb.setActivity((Activity) parent);
			cb.setName(eaCB.getName());
			
			eaCB.setExtObj(cb);
			
			writer.applyId(cb, eaCB.getElementGUID());
			
			addComment(eaCB, cb);
			applyStereotype(eaCB, cb);
			processConnectors(eaCB);
			
			out("CentralBufferNode [" + cb.getName() + "] created!");
			
		} catch (Exception ex) {
			err("Error in visit(EA_ControlFlow): " + ex.toString());
		}
	}

	@Override
	public void visit(EA_ControlFlow eaCF) {
		if  (eaCF.ExtObj() != null)
			return;
		
		if (!(parent instanceof Activity))
			return;
		
		try {
			
			ControlFlow cf = UMLFactory.eINSTANCE.createControlFlow();
			cf.setActivity((Activity) parent);
			
			eaCF.setExtObj(cf);
			
			// Flows take the connector GUID rather than an element GUID.
			writer.applyId(cf, eaCF.getConnectorGUID());
			
			// ClientEnd gives the source and SupplierEnd the target; both ends must already be
			// written as activity nodes, otherwise ExtObj is null and the log line below throws,
			// which the catch reports after the flow is already in the activity.
			cf.setSource((ActivityNode)eaCF.ClientEnd().getEnd().ExtObj());
			cf.setTarget((ActivityNode)eaCF.SupplierEnd().getEnd().ExtObj());
			
			// A guard is made only for a non-empty guard string; for example "x > 0" becomes an
			// OpaqueExpression whose name holds that text, while an empty string leaves the flow
			// unguarded.
			if (eaCF.getGuard().length() > 0) {
				OpaqueExpression oe = UMLFactory.eINSTANCE.createOpaqueExpression();
				oe.setName(eaCF.getGuard());
				cf.setGuard(oe);
			}
			
			addComment(eaCF, cf);
			applyStereotype(eaCF, cf);
			
			out("ControlFlow [" + cf.getSource().getName() + "]--->[" + cf.getTarget().getName() + "] created.");
			
		} catch (Exception ex) {
			err("Error in visit(EA_ControlFlow): " + ex.toString());
		}
	}

	@Override
	public void visit(EA_DataStore eaDS) {
		if (eaDS.ExtObj() != null)
			return;
		
		// Unlike the other node visits there is no parent check: a parent that is not an Activity
		// makes the cast below throw, and the catch logs the error with no node created.
		Element _parent = parent;
		
		try {
			DataStoreNode ds = UMLFactory.eINSTANCE.createDataStoreNode();
			ds.setActivity((Activity) parent);
			
			eaDS.setExtObj(ds);
			
			writer.applyId(ds, eaDS.getElementGUID());
			
			ds.setName(eaDS.getName());
			
			processConnectors(eaDS);
			addComment(eaDS, ds);
			applyStereotype(eaDS, ds);
			
			out("DataStoreNode [" + ds.getName() + "] created.");
			
		} catch (Exception ex) {
			err("Error in visit(EA_DataStore): " + ex.toString());
		} finally {
			parent = _parent;
		}
	}

	@Override
	public void visit(EA_DecisionNode eaDN) {
		if (eaDN.ExtObj() != null)
			return;
		
		if (!(parent instanceof Activity))
			return;
		
		try {
			DecisionNode dn = UMLFactory.eINSTANCE.createDecisionNode();
			dn.setActivity((Activity) parent);
			
			eaDN.setExtObj(dn);
			
			writer.applyId(dn, eaDN.getElementGUID());
			dn.setName(eaDN.getName());
			processConnectors(eaDN);
			addComment(eaDN,dn);
			applyStereotype(eaDN, dn);
			
			out("DecisionNode [" + dn.getName() + "] created.");
			
		} catch (Exception ex) {
			err("Error in visit(EA_DecisionNode): " + ex.toString());
		}
	}

	@Override
	public void visit(EA_FlowFinal eaFF) {
		if (eaFF.ExtObj() != null)
			return;
		
		if (!(parent instanceof Activity))
			return;
		
		try {
			FlowFinalNode ff = UMLFactory.eINSTANCE.createFlowFinalNode();
			ff.setActivity((Activity) parent);
			eaFF.setExtObj(ff);
			writer.applyId(ff, eaFF.getElementGUID());
			ff.setName(eaFF.getName());
			processConnectors(eaFF);
			addComment(eaFF, ff);
			applyStereotype(eaFF, ff);
			
			out("FlowFinalNode[" + ff.getName() + "] created.");
			
		} catch (Exception ex) {
			err("Error in visit(EA_FlowFinal): " + ex.toString());
		}
		
	}

	@Override
	public void visit(EA_InitialNode eaINode) {
		if (eaINode.ExtObj() != null)
			return;
		
		if (!(parent instanceof Activity))
			return;
		
		try {
			InitialNode inode = UMLFactory.eINSTANCE.createInitialNode();
			inode.setActivity((Activity)parent);
			inode.setName(eaINode.getName());
			eaINode.setExtObj(inode);
			writer.applyId(inode, eaINode.getElementGUID());
			
			processConnectors(eaINode);
			addComment(eaINode, inode);
			applyStereotype(eaINode, inode);
			
			out("InitialNode [" + inode.getName() + "] created.");
			
		} catch (Exception ex) {
			err("Error in visti(EA_InitialNode): " + ex.toString());
		}
	}

	@Override
	public void visit(EA_InputPin eaIP) {}

	@Override
	public void visit(EA_InterruptibleActivityRegion eaIAR) {}

	@Override
	public void visit(EA_MergeNode eaMN) {
		if (eaMN.ExtObj() != null)
			return;
		
		if (!(parent instanceof Activity))
			return;
		
		try {
			MergeNode mnode = UMLFactory.eINSTANCE.createMergeNode();
			mnode.setActivity((Activity)parent);
			mnode.setName(eaMN.getName());
			eaMN.setExtObj(mnode);
			writer.applyId(mnode, eaMN.getElementGUID());
			addComment(eaMN, mnode);
			applyStereotype(eaMN, mnode);
			
			processConnectors(eaMN);
			
			out("MergeNode [" + mnode.getName() + "] created.");
			
		} catch (Exception ex) {
			err("Error in visit(EA_MergeNode): " + ex.toString());
		}			
		
	}

	@Override
	public void visit(EA_ObjectFlow eaOF) {}

	@Override
	public void visit(EA_ObjectNode eaON) {}

	@Override
	public void visit(EA_SendSignalAction eaSSA) {
		if (eaSSA.ExtObj() != null)
			return;
		
		if (!(parent instanceof Activity))
			return;
		
		try {
			
			SendSignalAction ssa = UMLFactory.eINSTANCE.createSendSignalAction();
			ssa.setName(eaSSA.getName());
			ssa.setActivity((Activity)parent);
			addComment(eaSSA, ssa);
			applyStereotype(eaSSA, ssa);
			writer.applyId(ssa, eaSSA.getElementGUID());
			processConnectors(eaSSA);
			eaSSA.setExtObj(ssa);
			
			out("SendSignalAction [" + ssa.getName() + "] created.");
			
		} catch (Exception ex) {
			err("Error in visit(EA_SendSignalAction): " + ex.toString());
		}
	}
	
	/**
	 * Connectors are queued through addToPostponed instead of being visited now, because a control
	 * flow reads both end nodes from ExtObj and a connector reached from its first end could not
	 * yet find the other.
	 */
	private void processConnectors(EA_Element elem) {
		for (EA_Connector con : elem.Connectors) {
			addToPostponed(con);
		}
	}
	
	/**
	 * The parameter hides the shared static parent, so the field is named through EA_UML2Writer;
	 * it points at the given element while eaElem's children are visited and then gets its earlier
	 * value back.
	 */
	private void processElements(EA_Element eaElem, Element parent) {
		Element _parent = EA_UML2Writer.parent;
		EA_UML2Writer.parent = parent;
		for (EA_Element el : eaElem.Elements) {
			el.accept(this);
		}
		EA_UML2Writer.parent = _parent;
	}

}
