/*
 * Identifies a file and the timestamp of its upload status, both required and zero or greater
 * under bean validation. Jackson uses the empty constructor; code uses the two-argument one, which
 * boxes both values.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

public class ClientFile {
	@NotNull
	@PositiveOrZero
	public Long fileId;
	@NotNull
	@PositiveOrZero
	public Long uploadStatusTimestamp;

	@JsonCreator
	public ClientFile() {
	}

	@JsonIgnore
	public ClientFile(
			long fileId,
			long uploadStatusTimestamp) {
		this.fileId = fileId;
		this.uploadStatusTimestamp = uploadStatusTimestamp;
	}

	@Override
	public String toString() {
		return "ClientFile{" + "fileId=" + fileId + ", uploadStatusTimestamp=" + uploadStatusTimestamp + '}';
	}
}
