// Stand-in for the controller's configuration API: the record that opens a channel's block, its value the channel's measure.
package c5277_configuration;

public class ChannelBlockstartCR extends ConfigurationRecord {
	public ChannelBlockstartCR(int l_index, String l_value) {
		super(l_index, "Channel", l_value);
	}
}
