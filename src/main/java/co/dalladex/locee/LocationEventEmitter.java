package co.dalladex.locee;

/**
 * Java wrapper over a native event matcher. Calls become invalid once closed is set.
 */
public class LocationEventEmitter {
    private static final String TAG = "LOCEE";
    static {
        // Native libraries are loaded in this order, and _init runs once, before any instance can
        // be built.
        System.loadLibrary("locee");
        System.out.println("Loaded locee");
        System.loadLibrary("locee-jni");
        System.out.println("Loaded locee-jni");
        _init();
        System.out.println("LOCEE Initialized");
    }

    /**
     * Starts at 0 until the native side sets it.
     */
    private long _nativeHandle = 0L;
    private boolean closed = false;

    private final NewTileSupplier newTileSupplier;
    private final SavedTileSupplier savedTileSupplier;
    private final TileDeleter tileDeleter;
    private final ConfigurationSupplier configurationSupplier;
    private final Logger logger;

    /**
     * @param newTileSupplier Callback used to signal that a tile is needed. Once it is loaded,
     *                        the user should call {@link LocationEventEmitter#loadTile(int, Tile)}.
     * @param savedTileSupplier Callback used to request a saved tile by its ID.
     * @param tileDeleter Callback used to delete a tile by its ID.
     * @param configurationSupplier Callback providing the configuration.
     * @param tileInfos The known tiles.
     */
    public LocationEventEmitter(NewTileSupplier newTileSupplier,
                                SavedTileSupplier savedTileSupplier,
                                TileDeleter tileDeleter,
                                ConfigurationSupplier configurationSupplier,
                                TileInfo[] tileInfos,
                                Location initialLocation,
                                Logger logger) {
        // Callbacks are stored before _construct, so they are in place when the native
        // construction runs.
        this.newTileSupplier = newTileSupplier;
        this.savedTileSupplier = savedTileSupplier;
        this.tileDeleter = tileDeleter;
        this.configurationSupplier = configurationSupplier;
        this.logger = logger;
        // mode flag passed to the native side
        _construct(tileInfos, initialLocation, 3);
    }

    public static native void _init();

    ////////////////////////
    // DIRECT API
    ////////////////////////
    private native void _construct(TileInfo[] tileMap, Location initialLocation, int ipc);

    private native void _loadTile(int id, Tile tile);

    private native PollResult _check(Location location);

    private native void _clearTripState();

    private native void _close();

    /**
     * Loads a tile that was requested by the {@link NewTileSupplier}.
     * Ignored once this object is closed.
     * @param id The tile ID, as given by {@link TileInfo#getTileId()}.
     * @param tile Tile data for the given ID.
     */
    public void loadTile(int id, Tile tile) {
        // Tiles arriving after close are dropped silently rather than throwing, unlike check.
        if (!closed) {
            _loadTile(id, tile);
        }
    }

    /**
     * Checks the given location for matching events.
     * @param latestLocation The location to check.
     * @return A {@link PollResult} object describing the result.
     * @throws IllegalStateException if this object is already closed.
     */
    public PollResult check(Location latestLocation) {
        // Any call after close throws here; clearTripState leaves the object usable.
        if (closed) {
            throw new IllegalStateException("Invalid call: object already closed");
        }

        return _check(latestLocation);
    }

    public void clearTripState() {
        // Only the native trip state is cleared; the object stays open for the next trip.
        _clearTripState();
    }

    /**
     * Set closed before releasing native state, so no Java call reaches it afterwards.
     */
    public void close() {
        closed = true;
        _close();
    }
}
