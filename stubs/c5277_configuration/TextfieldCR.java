// Stand-in for the controller's configuration API: a record the user types, checked by the host against its regex.
package c5277_configuration;

public class TextfieldCR extends ConfigurationRecord {
	public TextfieldCR(int l_index, String l_name, String l_value, String l_regex) {
		super(l_index, l_name, l_value);
	}
}
