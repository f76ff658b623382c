package top.zibin.luban;

/**
 * Stand-in for Luban's filter (not served): true when the file at this path is to be compressed.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
