/*
 * Holds nine nullable Double tuning values, which are set together by the nine-argument
 * constructor and read through getters. Equality and hashing compare every field through its
 * getter, so two configurations are equal only when all nine values match, with null equal to
 * null. The same values can be written out two ways: toJSON builds an org.json object and
 * toJsonNode builds a Jackson tree, both with the same key names.
 */
package co.dalladex.locee;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Configuration {
  private Double queryCacheHalfTileSizeKm;
  private Double maxBearingDiffDegrees;
  private Double maxMatchDistanceKm;
  private Double tilePaddingKm;
  private Double tileBorderKm;
  private Double tileHalfSideLengthKm;
  private Double accuracyPaddingKm;
  private Double minTileWidthKm;
  private Double maxOverlapForOldBoxDeletion;

  /**
   * Leaves every field null; the annotation marks this as the creator Jackson may use.
   */
  @JsonCreator
  public Configuration() {}

  /**
   * Uses an instanceof test rather than comparing classes, so any Configuration subclass instance
   * can compare equal.
   */
  @Override
  public boolean equals(Object theObject) {
    if (this == theObject) return true;
    if (!(theObject instanceof Configuration)) return false;
    Configuration that = (Configuration) theObject;
    return Objects.equals(getQueryCacheHalfTileSizeKm(), that.getQueryCacheHalfTileSizeKm()) &&
            Objects.equals(getMaxBearingDiffDegrees(), that.getMaxBearingDiffDegrees()) &&
            Objects.equals(getMaxMatchDistanceKm(), that.getMaxMatchDistanceKm()) &&
            Objects.equals(getTilePaddingKm(), that.getTilePaddingKm()) &&
            Objects.equals(getTileBorderKm(), that.getTileBorderKm()) &&
            Objects.equals(getTileHalfSideLengthKm(), that.getTileHalfSideLengthKm()) &&
            Objects.equals(getAccuracyPaddingKm(), that.getAccuracyPaddingKm()) &&
            Objects.equals(getMinTileWidthKm(), that.getMinTileWidthKm()) &&
            Objects.equals(getMaxOverlapForOldBoxDeletion(), that.getMaxOverlapForOldBoxDeletion());
  }

  public Double getAccuracyPaddingKm() {
    return accuracyPaddingKm;
  }

  public Double getMaxBearingDiffDegrees() {
    return maxBearingDiffDegrees;
  }

  public Double getMaxMatchDistanceKm() {
    return maxMatchDistanceKm;
  }

  public Double getMaxOverlapForOldBoxDeletion() {
    return maxOverlapForOldBoxDeletion;
  }

  public Double getMinTileWidthKm() {
    return minTileWidthKm;
  }

  public Double getQueryCacheHalfTileSizeKm() {
    return queryCacheHalfTileSizeKm;
  }

  public Double getTileBorderKm() {
    return tileBorderKm;
  }

  public Double getTileHalfSideLengthKm() {
    return tileHalfSideLengthKm;
  }

  public Double getTilePaddingKm() {
    return tilePaddingKm;
  }
  /**
   * Hashes the same nine values that equals compares, in the same order, so equal objects get
   * equal hashes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(getQueryCacheHalfTileSizeKm(), getMaxBearingDiffDegrees(),
            getMaxMatchDistanceKm(), getTilePaddingKm(), getTileBorderKm(),
            getTileHalfSideLengthKm(), getAccuracyPaddingKm(),
            getMinTileWidthKm(), getMaxOverlapForOldBoxDeletion());
  }

  /**
   * Copies each field under its own name. With org.json, putting a null value removes the key, so
   * unset fields are left out of the result rather than written as null.
   */
  public JSONObject toJSON() {
    JSONObject json = new JSONObject();
    try {
      json.put("queryCacheHalfTileSizeKm", queryCacheHalfTileSizeKm);
      json.put("maxBearingDiffDegrees", maxBearingDiffDegrees);
      json.put("maxMatchDistanceKm", maxMatchDistanceKm);
      json.put("tilePaddingKm", tilePaddingKm);
      json.put("tileBorderKm", tileBorderKm);
      json.put("tileHalfSideLengthKm", tileHalfSideLengthKm);
      json.put("accuracyPaddingKm", accuracyPaddingKm);
      json.put("minTileWidthKm", minTileWidthKm);
      json.put("maxOverlapForOldBoxDeletion", maxOverlapForOldBoxDeletion);
    } catch (JSONException e) {
      // A failing put, such as a NaN or infinite value that org.json rejects, is only printed; the
      // returned object then holds only the keys added before it.
      e.printStackTrace();
    }
    return json;
  }

  /**
   * Writes the same keys as toJSON, but Jackson's put with a null Double stores an explicit JSON
   * null, so every key is present.
   */
  public JsonNode toJsonNode() {
    ObjectNode node = new ObjectNode(JsonNodeFactory.instance);
    node.put("queryCacheHalfTileSizeKm", queryCacheHalfTileSizeKm);
    node.put("maxBearingDiffDegrees", maxBearingDiffDegrees);
    node.put("maxMatchDistanceKm", maxMatchDistanceKm);
    node.put("tilePaddingKm", tilePaddingKm);
    node.put("tileBorderKm", tileBorderKm);
    node.put("tileHalfSideLengthKm", tileHalfSideLengthKm);
    node.put("accuracyPaddingKm", accuracyPaddingKm);
    node.put("minTileWidthKm", minTileWidthKm);
    node.put("maxOverlapForOldBoxDeletion", maxOverlapForOldBoxDeletion);
    return node;
  }

  /**
   * The label reads LOCEEConfiguration rather than the class name; fields are concatenated
   * directly, so unset ones print as null.
   */
  @Override
  public String toString() {
    return "LOCEEConfiguration{" +
            "queryCacheHalfTileSizeKm=" + queryCacheHalfTileSizeKm +
            ", maxBearingDiffDegrees=" + maxBearingDiffDegrees +
            ", maxMatchDistanceKm=" + maxMatchDistanceKm +
            ", tilePaddingKm=" + tilePaddingKm +
            ", tileBorderKm=" + tileBorderKm +
            ", tileHalfSideLengthKm=" + tileHalfSideLengthKm +
            ", accuracyPaddingKm=" + accuracyPaddingKm +
            ", minTileWidthKm=" + minTileWidthKm +
            ", maxOverlapForOldBoxDeletion=" + maxOverlapForOldBoxDeletion +
            '}';
  }

  /**
   * Stores each argument as given, with no range or null checks; the parameter order matches the
   * order used by equals, hashCode and both serializers.
   */
  public Configuration(Double queryCacheHalfTileSizeKm, Double maxBearingDiffDegrees,
                       Double maxMatchDistanceKm, Double tilePaddingKm, Double tileBorderKm,
                       Double tileHalfSideLengthKm,
                       Double accuracyPaddingKm, Double minTileWidthKm,
                       Double maxOverlapForOldBoxDeletion) {
    this.queryCacheHalfTileSizeKm = queryCacheHalfTileSizeKm;
    this.maxBearingDiffDegrees = maxBearingDiffDegrees;
    this.maxMatchDistanceKm = maxMatchDistanceKm;
    this.tilePaddingKm = tilePaddingKm;
    this.tileBorderKm = tileBorderKm;
    this.tileHalfSideLengthKm = tileHalfSideLengthKm;
    this.accuracyPaddingKm = accuracyPaddingKm;
    this.minTileWidthKm = minTileWidthKm;
    this.maxOverlapForOldBoxDeletion = maxOverlapForOldBoxDeletion;
  }
}
