package unnamed;

/**
 * One node of a Collider cell list. An object that spans several cells has one node in each.
 */
public class Visitor {
	public GameObject object;
	public Visitor next;

	public Visitor(GameObject object, Visitor next) {
		this.object = object;
		this.next = next;
	}
}
