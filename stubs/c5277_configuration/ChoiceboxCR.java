// Stand-in for the controller's configuration API: a record whose value is one key of its choices.
package c5277_configuration;

import java.util.Map;

public class ChoiceboxCR extends ConfigurationRecord {
	public ChoiceboxCR(int l_index, String l_name, String l_value, Map<String, String> l_choices) {
		super(l_index, l_name, l_value);
	}
}
