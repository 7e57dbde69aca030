/*
 * Stand-in for model.Application of the cleaner.com.accessibilitycorelib library (not served): one
 * app handed to the overlay services, with its package name, process id and size in bytes.
 */
package cleaner.com.accessibilitycorelib.model;

public class Application {
    private int pid;
    private String packageName;
    private long size;

    public Application() {
    }

    public Application(int pid, String packageName) {
        this.pid = pid;
        this.packageName = packageName;
    }

    public int getPid() {
        return pid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
