/*
 * Reflective description of a Kotlin function that adds modifier flags to KCallable and Function.
 */
package app.api;

public interface FunctionDescriptor<R> extends kotlin.reflect.KCallable<R>, kotlin.Function<R> {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();

}
