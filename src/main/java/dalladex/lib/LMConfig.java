/*
 * Parses an asset's JSON configuration into immutable fields. The same JSON string is read three
 * times: by org.json for ids, packages and flags, by the Jackson mapper into AssetConfiguration,
 * and by AdasParameterParser for ADAS settings. Packages and PlusPackages are mutually exclusive
 * according to the camera type. The static parse wrapper turns JSON or IO failures into null, and
 * the accessors and package checks read the stored fields.
 */
package dalladex.lib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LMConfig
{
	public final String assetId;
	public final String cameraType;
	/**
	 * Exactly one of packages and plusPackages is non-null after construction, chosen by
	 * cameraType.
	 */
	public final Packages packages;
	public final PlusPackages plusPackages;
	public final String ridecamPlusPlan;
	public final String dutyType;
	public final JSONObject metadata;
	public final String fleetId;
	public final boolean active;
	/**
	 * Unlike most fields these are not final. They stay null when the key is absent from the JSON.
	 */
	public String stateUpdatesCommon = null;
	public String stateUpdatesFleetLevel = null;
	public final ADASParameters adasParameters;
	public final AssetConfiguration assetConfiguration;
	public final AssetConfiguration.Configuration configuration;

	static
	{
		ArrayList<String> list = new ArrayList<>();
		list.add("DVR");
		list.add("EDVR");
		list.add("G-sensor");
	}

	public LMConfig(final String jsonString) throws JSONException, IOException
	{
		JSONObject json = new JSONObject(jsonString);
		// getString throws JSONException if assetId is missing, which parse turns into a null
		// result.
		assetId = json.getString("assetId");
		this.cameraType = json.optString("cameraType", "RIDECAM");
		// The match is exact and case-sensitive. Any other value, including the default "RIDECAM",
		// takes the standard-packages branch, and only plus configs get a plan, defaulting to
		// "STANDARD".
		if(cameraType.equals("RIDECAM_PLUS"))
		{
			this.plusPackages = new PlusPackages(readPlusPackages(json));
			this.packages = null;
			this.ridecamPlusPlan = json.optString("ridecamPlusPlan", "STANDARD");
		}
		else
		{
			this.packages = new Packages(readPackages(json));
			this.plusPackages = null;
			this.ridecamPlusPlan = null;
		}
		// The has check keeps an absent key as null. A present value that is not a JSON object
		// still throws.
		this.metadata = json.has("metadata") ? json.getJSONObject("metadata") : null;
		fleetId = json.getString("fleetId");
		active = json.optBoolean("active", false);
		this.dutyType = json.optString("dutyType", "light");

		if(json.has("stateUpdatesCommon"))
			stateUpdatesCommon = json.getString("stateUpdatesCommon");

		if(json.has("stateUpdatesFleetLevel"))
			stateUpdatesFleetLevel = json.getString("stateUpdatesFleetLevel");

		// Jackson's readValue reports malformed or unmappable JSON as an IOException subtype,
		// which parse also catches.
		this.assetConfiguration = this.parseAssetConfiguration(jsonString);
		this.configuration = assetConfiguration.configuration;

		adasParameters = AdasParameterParser.parseAdasParameters(jsonString);
		try
		{
			TimeFormatter.parseIsoTime(json.optString("lastUpdated", null));
		}
		catch(Exception e){}
	}

	/**
	 * Parse a the String into an LMConfig object.
	 *
	 * @param config the String to parse; may be null
	 * @return the parsed LMConfig object, or null if any parse error occurred
	 */
	public static LMConfig parse(final String config){
		// Null input returns null without attempting a parse.
		if (config == null) return null;

		try {
			return new LMConfig(config);
		} catch (JSONException | IOException e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Concatenates "packages" then "standardPackages" in order, keeping duplicates. Absent arrays
	 * add nothing, e.g. packages ["DVR"] plus standardPackages ["G-sensor"] gives ["DVR",
	 * "G-sensor"].
	 */
	public final List<String> readPackages(JSONObject config) throws JSONException
	{
		List<String> packages = new ArrayList<>();

		// Read packages.
		JSONArray packageArray = config.optJSONArray("packages");
		if (packageArray != null)
		{
			for (int i = 0; i < packageArray.length(); i++)
				packages.add(packageArray.getString(i));
		}

		// Read standard packages.
		packageArray = config.optJSONArray("standardPackages");
		if (packageArray != null)
		{
			for (int i = 0; i < packageArray.length(); i++)
				packages.add(packageArray.getString(i));
		}

		return packages;
	}

	/**
	 * Same merge as readPackages over "plusPackages" then "standardPackagesPlus". An empty list
	 * results when neither key is present.
	 */
	public final List<String> readPlusPackages(JSONObject config) throws JSONException
	{
		List<String> packages = new ArrayList<>();

		// Read plus packages.
		JSONArray packageArray = config.optJSONArray("plusPackages");
		if (packageArray != null)
		{
			for (int i = 0; i < packageArray.length(); i++)
				packages.add(packageArray.getString(i));
		}

		// Read standard packages.
		packageArray = config.optJSONArray("standardPackagesPlus");
		if (packageArray != null)
		{
			for (int i = 0; i < packageArray.length(); i++)
				packages.add(packageArray.getString(i));
		}

		return packages;
	}

	public ADASParameters getAdasParameters()
	{
		return adasParameters;
	}

	public String getAssetId()
	{
		return assetId;
	}

	public String getCameraType()
	{
		return cameraType;
	}

	public String getDutyType()
	{
		return dutyType;
	}

	public String getFleetId()
	{
		return fleetId;
	}

	public JSONObject getMetadata()
	{
		return metadata;
	}

	public Packages getPackages()
	{
		return packages;
	}

	public PlusPackages getPlusPackages()
	{
		return plusPackages;
	}

	public String getRidecamPlusPlan()
	{
		return ridecamPlusPlan;
	}

	public boolean isActive()
	{
		return active;
	}

	/**
	 * A RIDECAM_PLUS config always has non-null plusPackages, so it reports video even when its
	 * package list is empty.
	 */
	public boolean isHasVideoPackage()
	{
		// Any plus package set counts as having video.
		return (plusPackages != null
			|| (packages != null && packages.isHasVideoPackage()));
	}

	/**
	 * True when whichever package set is present holds either DVR or EDVR.
	 */
	public boolean hasDvrPackage()
	{
		return ((plusPackages != null && (plusPackages.isHasDVRPackage() || plusPackages.isHasEDVRPackage()))
				|| (packages != null && (packages.isHasDVRPackage() || packages.isHasEDVRPackage())));
	}

	/**
	 * Returns the parsed {@link AssetConfiguration}.
	 *
	 * @return the parsed AssetConfiguration
	 */
	public AssetConfiguration getAssetConfiguration() {
		return this.assetConfiguration;
	}

	public AssetConfiguration.Configuration getConfiguration()
	{
		return configuration;
	}

	public final AssetConfiguration parseAssetConfiguration(String jsonString) throws IOException
	{
		return Clock.jsonMapper.readValue(jsonString, AssetConfiguration.class);
	}
}
