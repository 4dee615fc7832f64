// Stand-in for Enterprise Architect's object model, see README.md.
package net.soltevan.ea_com.visitable;

/** Routes an EA object to the Repository visitor. */
public interface EA_RepositoryVisitable {}
