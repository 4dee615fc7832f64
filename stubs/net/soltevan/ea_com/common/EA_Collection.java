// Stand-in for Enterprise Architect's object model (see EA_BaseObject): an EA collection.
package net.soltevan.ea_com.common;

import java.util.ArrayList;
import java.util.List;

public class EA_Collection<T> extends ArrayList<T> {

	/** The items in EA's tree order, here the order they were added; none is dropped. */
	public List<T> asSortedSet() { return new ArrayList<T>(this); }
}
