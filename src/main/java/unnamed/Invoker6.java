/*
 * Kotlin function type taking six untyped arguments and returning an Object.
 */
package unnamed;

public interface Invoker6 extends kotlin.Function {

    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);

}
