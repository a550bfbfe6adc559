// Stand-in for GMS measurement's log holder; its logger is the JDK's.
package unnamed;

import java.util.logging.Logger;

public class Logs {
    public final Logger logger;

    public Logs(Logger logger) {
        this.logger = logger;
    }
}
