// Stand-in for the openArchitectureWare EA tool support's package filter interface, which is not
// served by any registry here; it holds only what the writers call.
package org.openarchitectureware.uml2.toolsupport.ea;

public interface PackageFilterContributor {

	/** @param fullName the package's full name, its parts separated by "::" */
	boolean skipPackage(String fullName);
}
