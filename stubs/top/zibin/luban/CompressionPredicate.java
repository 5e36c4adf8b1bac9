// Stand-in for Luban image compression (top.zibin.luban; not served by any registry): CompressionPredicate.
package top.zibin.luban;

/** Decides whether a file is compressed. */
public interface CompressionPredicate {

    boolean apply(String path);
}
