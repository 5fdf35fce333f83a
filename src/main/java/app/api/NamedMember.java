package app.api;

/**
 * Member that exposes an operation name and its text, alongside its container and annotation
 * roles.
 */
public interface NamedMember<T> extends MemberContainer, AnnotatedMember {

    String getOperationName();

    String getOperationText();

}
