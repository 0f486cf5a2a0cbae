/*
 * Building one with a message reports that message to CrashHandler; the other constructors do
 * nothing.
 */
package dalladex.lib;

public class exceptionJNI {
  public exceptionJNI(String errorMessage) {
    CrashHandler.reportCrash(errorMessage);
  }

  public exceptionJNI() {
  }

  public exceptionJNI(int code) {
  }
}
