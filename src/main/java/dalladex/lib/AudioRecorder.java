package dalladex.lib;

public interface AudioRecorder extends DataSink {
}
