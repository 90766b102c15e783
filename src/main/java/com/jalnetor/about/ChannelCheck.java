/*
 * Reports whether ReleaseChannelInfo's current channel equals the given one.
 */
package com.jalnetor.about;

import com.jalnetor.channel.ReleaseChannelInfo;

public class ChannelCheck {
	public static boolean isChannel(int channel) {
		return ReleaseChannelInfo.getInstance().getChannel() == channel;
	}
}
