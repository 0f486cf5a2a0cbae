/*
 * Holds immutable connection settings copied from a self-typed Builder, whose setters return the
 * concrete builder type so chained calls keep subclass methods. Subclasses supply the Wi-Fi Direct
 * group name regex. The default picker chooses the candidate with the latest
 * lastConnectionAttempt.
 */
package dalladex.lib;

import java.util.List;

public abstract class BaseConnectParameters {
	private final boolean connectViaHotspot;
	private final PickDevice pickDevice;
	private final boolean alwaysConnectToSameDevice;
	private final boolean callForOne;

	/**
	 * Copies the builder's values once; later changes to the builder do not reach this object.
	 */
	public BaseConnectParameters (Builder<?> builder) {
		pickDevice = builder.pickDevice;
		alwaysConnectToSameDevice = builder.alwaysConnectToSameDevice;
		callForOne = builder.callForOne;
		connectViaHotspot = builder.connectViaHotspot;
	}

	public PickDevice getPickDevice() {
		return pickDevice;
	}

	public boolean isAlwaysConnectToSameDevice () {
		return alwaysConnectToSameDevice;
	}

	public boolean isCallForOne () {
		return callForOne;
	}

	public boolean isConnectViaHotspot () {
		return connectViaHotspot;
	}

	public abstract String wifiDirectGroupNameRegex ();

	/**
	 * Picks one device from the candidates; the declared InterruptedException lets implementations
	 * block.
	 */
	public interface PickDevice {
		DeviceInfo getWhichDeviceToConnect (List<DeviceInfo> devices) throws InterruptedException;
	}

	/**
	 * T is the concrete builder type; the unchecked casts to T in each setter rely on subclasses
	 * declaring themselves as T.
	 */
	public static class Builder<T extends Builder<T>> {
		private boolean connectViaHotspot;
		/**
		 * Keeps the first device with the largest lastConnectionAttempt: with attempts 5, 9, 9 it
		 * returns the first 9, since ties fail the strict comparison. An empty list leaves
		 * recentlyUsedDevice null and ends in a NullPointerException.
		 */
		private PickDevice pickDevice = (potentialDeivces)-> {
			DeviceInfo recentlyUsedDevice = null;
			for (DeviceInfo d : potentialDeivces) {
				if (recentlyUsedDevice == null ||
						recentlyUsedDevice.lastConnectionAttempt < d.lastConnectionAttempt) {
					recentlyUsedDevice = d;
				}
			}
			String deviceAddress = recentlyUsedDevice.deviceAddress;
			DeviceUtil.getElapsedMillis();
			long lastConnectionAttempt = recentlyUsedDevice.lastConnectionAttempt;
			return recentlyUsedDevice;
		};
		/**
		 * Defaults to true; connectViaHotspot starts false.
		 */
		private boolean alwaysConnectToSameDevice = true;
		private boolean callForOne = false;

		public T setPickDevice (PickDevice pickDevice) {
			this.pickDevice = pickDevice;
			return (T) this;
		}

		public T setAlwaysConnectToSameDevice (boolean alwaysConnectToSameDevice) {
			this.alwaysConnectToSameDevice = alwaysConnectToSameDevice;
			return (T) this;
		}

		public T setConnectViaHotspot(boolean connectViaHotspot) {
			this.connectViaHotspot = connectViaHotspot;
			return (T) this;
		}
	}
}
