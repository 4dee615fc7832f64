// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.visitor;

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

public interface EA_ActivityVisitor {
	void visit(EA_AcceptEventAction o);
	void visit(EA_Action o);
	void visit(EA_Activity o);
	void visit(EA_ActivityFinalNode o);
	void visit(EA_ActivityPartition o);
	void visit(EA_CentralBuffer o);
	void visit(EA_ControlFlow o);
	void visit(EA_DataStore o);
	void visit(EA_DecisionNode o);
	void visit(EA_FlowFinal o);
	void visit(EA_InitialNode o);
	void visit(EA_InputPin o);
	void visit(EA_InterruptibleActivityRegion o);
	void visit(EA_MergeNode o);
	void visit(EA_ObjectFlow o);
	void visit(EA_ObjectNode o);
	void visit(EA_SendSignalAction o);
}
