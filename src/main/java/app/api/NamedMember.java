/*
 * Annotated Kotlin declaration container that also exposes an operation name and its text.
 */
package app.api;

public interface NamedMember<T> extends kotlin.reflect.KDeclarationContainer, kotlin.reflect.KAnnotatedElement {

    String getOperationName();

    String getOperationText();

}
