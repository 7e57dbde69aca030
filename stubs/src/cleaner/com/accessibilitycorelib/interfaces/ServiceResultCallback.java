/*
 * Stand-in for interfaces.ServiceResultCallback of the cleaner.com.accessibilitycorelib library
 * (not served): how a boost or clean run of the overlay services ends.
 */
package cleaner.com.accessibilitycorelib.interfaces;

public interface ServiceResultCallback {
    /** Every app of the run has been handled. */
    void success();

    /** The run could not start or the user left it with the back view. */
    void failure();
}
