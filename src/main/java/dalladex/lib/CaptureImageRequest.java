/*
 * Describes an image capture for an event, made either by Jackson through the no-argument
 * constructor or in code through Builder. Both paths default imageType to sideBySide and
 * pictureInPictureType to road. Builder setters replace unrecognized values with those defaults,
 * while values read from JSON are not checked against the allowed set here.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class CaptureImageRequest {
	@JsonProperty(required = true)
	@NotBlank
	@NotNull
	private String eventName;

	@NotNull
	private String pictureInPictureType;

	@NotNull
	private String imageType;

	private boolean forcePushToCloud;

	private int severity;

	@JsonCreator
	public CaptureImageRequest() {
		this.imageType = "sideBySide";
		this.pictureInPictureType = "road";
	}

	/**
	 * Copies the builder's values without checking them again; its setters have already replaced
	 * unrecognized types with defaults.
	 */
	@JsonIgnore
	public CaptureImageRequest(Builder builder) {
		this.eventName = builder.eventName;
		this.forcePushToCloud = builder.forcePushToCloud;
		this.severity = builder.severity;
		this.imageType = builder.imageType;
		this.pictureInPictureType = builder.pictureInPictureType;
	}

	public String getEventName() {
		return this.eventName;
	}

	public String getImageType() {
		return this.imageType;
	}

	public String getPictureInPictureType() {
		return this.pictureInPictureType;
	}

	public int getSeverity() {
		return this.severity;
	}

	public boolean isForcePushToCloud() {
		return this.forcePushToCloud;
	}

	public static class Builder {
		private final String eventName;

		private boolean forcePushToCloud;

		/**
		 * Defaults to 0, unlike CaptureEventVideoRequest.Builder, which starts at 10.
		 */
		private int severity;

		private String imageType;

		private String pictureInPictureType;

		public Builder(String eventName) {
			super();
			this.imageType = "sideBySide";
			this.pictureInPictureType = "road";
			this.eventName = eventName;
		}

		public CaptureImageRequest build() {
			return new CaptureImageRequest(this);
		}

		public Builder setForcePushToCloud(boolean isForcePushToCloud) {
			this.forcePushToCloud = isForcePushToCloud;
			return this;
		}

		/**
		 * Accepts sideBySide, pictureInPicture, driver, road or separate, matched
		 * case-sensitively; anything else, null included, becomes sideBySide, so "Road" stores
		 * sideBySide.
		 */
		public Builder setImageType(String imageType) {
			if (!"sideBySide".equals(imageType) && !"pictureInPicture".equals(imageType) && !"driver".equals(imageType)
					&& !"road".equals(imageType) && !"separate".equals(imageType)) {
				imageType = "sideBySide";
			}

			this.imageType = imageType;
			return this;
		}

		/**
		 * Only driver and road are kept; any other value, null included, becomes road.
		 */
		public Builder setPictureInPictureType(String pictureInPictureType) {
			if (!"driver".equals(pictureInPictureType) && !"road".equals(pictureInPictureType)) {
				pictureInPictureType = "road";
			}

			this.pictureInPictureType = pictureInPictureType;
			return this;
		}

		public Builder setSeverity(int severity) {
			this.severity = severity;
			return this;
		}
	}
}
