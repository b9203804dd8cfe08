// Stand-in for the controller's configuration API: one record the host shows and the user fills in.
package c5277_configuration;

public class ConfigurationRecord {
	private final int index;
	private final String name;
	private String value;

	public ConfigurationRecord(int l_index, String l_name, String l_value) {
		index = l_index;
		name = l_name;
		value = l_value;
	}

	public String get_value() {
		return value;
	}

	public void set_value(String l_value) {
		value = l_value;
	}

	@Override
	public String toString() {
		return index + " " + name + ": " + value;
	}
}
