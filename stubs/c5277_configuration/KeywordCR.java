// Stand-in for the controller's configuration API: a record the host fills from its keyword (device uid, measure, command).
package c5277_configuration;

public class KeywordCR extends ConfigurationRecord {
	private final String param;

	public KeywordCR(int l_index, String l_name, EKeyword l_keyword) {
		this(l_index, l_name, "", l_keyword);
	}

	public KeywordCR(int l_index, String l_name, String l_value, EKeyword l_keyword) {
		this(l_index, l_name, l_value, null, l_keyword);
	}

	public KeywordCR(int l_index, String l_name, String l_value, String l_param, EKeyword l_keyword) {
		super(l_index, l_name, l_value);
		param = l_param;
	}

	public String get_param() {
		return param;
	}
}
