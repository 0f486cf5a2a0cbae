/*
 * A checked Throwable whose only constructor stores a descriptive string privately.
 */
package dalladex.lib;

public class nativeException extends Throwable {
    private String exceptionInfo="null";

    public nativeException(String exceptionInfo){
        this.exceptionInfo = exceptionInfo;
    }

}
