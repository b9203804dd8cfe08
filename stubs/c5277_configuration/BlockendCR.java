// Stand-in for the controller's configuration API: the record that closes a block.
package c5277_configuration;

public class BlockendCR extends ConfigurationRecord {
	public BlockendCR(int l_index) {
		super(l_index, "End", "");
	}
}
