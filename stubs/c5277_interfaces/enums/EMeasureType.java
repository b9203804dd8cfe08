// Stand-in for the controller API: the measure types a driver reports, as the bus event type id plus 100.
package c5277_interfaces.enums;

public enum EMeasureType {
	CNTR_PORT(101);

	private final int id;

	EMeasureType(int l_id) {
		id = l_id;
	}

	public int get_id() {
		return id;
	}
}
