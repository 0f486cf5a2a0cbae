/*
 * Callbacks that report the outcome and percentage progress of a camera firmware install.
 */
package dalladex.lib;

public interface InstallCameraFirmwareListener
{
	void onInstallSuccess();

	void onInstallFailed();

	void onAlreadyInstalled();

	void onInstallProgress(int percent);

	void onFirmwareFileNotFound();

	void onInvalidFirmwareFile();
}
