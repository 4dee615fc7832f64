// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.visitor;

public interface EA_StateVisitor {
}
