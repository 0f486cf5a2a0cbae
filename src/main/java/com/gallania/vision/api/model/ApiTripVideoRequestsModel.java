/*
 * Pairs a username with a requestedAt instant, both set by chained with-methods. equals matches
 * both fields with Objects.equals, so two nulls count as equal.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;

public class ApiTripVideoRequestsModel
{
	public Instant requestedAt;
	public String username;

	public ApiTripVideoRequestsModel withRequestedAt(Instant requestedAt)
	{
		this.requestedAt = requestedAt;
		return this;
	}

	public ApiTripVideoRequestsModel withUsername(String username)
	{
		this.username = username;
		return this;
	}

	public boolean equals(ApiTripVideoRequestsModel newItem)
	{
		return Objects.equals(requestedAt, newItem.requestedAt)
			&& Objects.equals(username, newItem.username);
	}
}
