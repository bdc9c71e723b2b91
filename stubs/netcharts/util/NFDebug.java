// Stand-in for the chart server's debug log (the chart server can't be had here). A message is
// written to stderr only when its category bit is set in the system property netcharts.debug,
// e.g. -Dnetcharts.debug=3145728 for the analytics (1048576) and Conditional Colors (2097152) logs.
package netcharts.util;

public class NFDebug {
    public static void print(long category, String message) {
        if ((Long.getLong("netcharts.debug", 0L) & category) != 0) {
            System.err.println(message);
        }
    }
}
