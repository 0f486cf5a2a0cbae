package dalladex.lib;

/** Outcome of a background file operation. */
public interface ISuccessFailure {
    /**
     * Neither method carries a result or error detail.
     */
    void onSuccess();

    void onFailure();
}
