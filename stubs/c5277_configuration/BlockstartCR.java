// Stand-in for the controller's configuration API: the record that opens a block.
package c5277_configuration;

public class BlockstartCR extends ConfigurationRecord {
	public BlockstartCR(int l_index, String l_name) {
		super(l_index, l_name, "");
	}

	public BlockstartCR(int l_index, String l_name, boolean l_expanded) {
		this(l_index, l_name);
	}
}
