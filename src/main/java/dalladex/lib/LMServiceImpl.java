package dalladex.lib;

import android.content.Context;

/**
 * Concrete service whose DallaDex instance comes from DriverMonitor.
 */
public class LMServiceImpl extends LMService {

	@Override
	public DallaDex createDallaDex(Context ctx) {
		return DriverMonitor.getDallaDex(this);
	}
}
