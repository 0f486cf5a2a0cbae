package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Provisioning state a SmartCam reports in its current status: the fleet it belongs to, whether
 * it is provisioned and when (ISO-8601 text).
 */
public class DeviceDetails {
	/**
	 * Jackson builds the object through this constructor and then sets the public fields.
	 */
	@JsonCreator
	public DeviceDetails() {
	}

	public String fleetId;
	public boolean provisioned;
	public String provisionedAt;

	public String getFleetId() {
		return fleetId;
	}

	public boolean isProvisioned() {
		return provisioned;
	}

	public String getProvisionedAt() {
		return provisionedAt;
	}

	/**
	 * All three fields take part, and null fleetId or provisionedAt equals null. hashCode uses the
	 * same fields, so equal objects hash alike.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof DeviceDetails))
			return false;
		DeviceDetails that = (DeviceDetails) o;
		return provisioned == that.provisioned && Objects.equals(fleetId, that.fleetId)
				&& Objects.equals(provisionedAt, that.provisionedAt);
	}

	@Override
	public int hashCode() {
		return Objects.hash(fleetId, provisioned, provisionedAt);
	}
}
