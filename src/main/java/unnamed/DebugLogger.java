package unnamed;

/**
 * Another name for {@link Logger}.
 */
public class DebugLogger extends Logger {
}
