/*
 * Jackson-bound pair of fleet and asset identifiers, both required in JSON and non-blank under
 * bean validation. Two instances are equal when both ids match, and the hash is built from the
 * same two fields so the pair works as a map or set key.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

class FleetDetails
{
	@JsonCreator
	public FleetDetails()
	{

	}

	public FleetDetails(String fleetId, String assetId)
	{
		this.fleetId = fleetId;
		this.assetId = assetId;
	}

	@JsonProperty(required = true)
	@NotBlank
	@NotNull
	public String fleetId;

	@JsonProperty(required = true)
	@NotBlank
	@NotNull
	public String assetId;

	@Override
	public boolean equals(Object o)
	{
		if(this == o)
			return true;
		if(!(o instanceof FleetDetails))
			return false;

		FleetDetails fleetDetails = (FleetDetails) o;

		// The double negation reduces to "both ids equal". Objects.equals lets two null ids match,
		// which matters for objects built through the no-arg constructor before validation.
		return !(!Objects.equals(fleetId, fleetDetails.fleetId) || !Objects.equals(assetId, fleetDetails.assetId));
	}

	@Override
	public int hashCode()
	{

		return Objects.hash(fleetId, assetId);
	}
}
