/*
 * A class with no members, so it holds no state and defines no behavior.
 */
package d.b.a.a.support;

public class EmptyPlaceholder {
}
