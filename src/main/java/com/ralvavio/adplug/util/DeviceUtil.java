package com.ralvavio.adplug.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtil {

	/**
	 * The hardware address of the first network interface that has one (eth0 on a set-top box),
	 * as "aa:bb:cc:dd:ee:ff"; Android's placeholder "02:00:00:00:00:00" when none can be read.
	 */
	public static String getMacAddr(Context context) {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = nif.getHardwareAddress();
				if (mac != null && mac.length == 6) {
					return String.format("%02x:%02x:%02x:%02x:%02x:%02x", mac[0], mac[1], mac[2], mac[3],
							mac[4], mac[5]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "02:00:00:00:00:00";
	}
}
