/*
 * Supplies one fixed set of Kinesis Video credentials built at construction; both getters return
 * that same object, so nothing is refreshed and after its expiration date the same credentials
 * keep being returned.
 */
package dalladex.lib;

import com.amazonaws.kinesisvideo.auth.KinesisVideoCredentials;
import com.amazonaws.kinesisvideo.auth.KinesisVideoCredentialsProvider;
import com.amazonaws.kinesisvideo.common.exception.KinesisVideoException;

import java.util.Date;

public class StaticCredentialsProvider implements KinesisVideoCredentialsProvider {
    public final KinesisVideoCredentials credentials;

    public StaticCredentialsProvider(String accessKeyId, String secretKey, String sessionToken, Date expiration) {
        this.credentials = new KinesisVideoCredentials(accessKeyId, secretKey, sessionToken, expiration);
    }

    @Override
    public KinesisVideoCredentials getCredentials() throws KinesisVideoException {
        return credentials;
    }

    @Override
    public KinesisVideoCredentials getUpdatedCredentials() throws KinesisVideoException {
        return credentials;
    }
}
