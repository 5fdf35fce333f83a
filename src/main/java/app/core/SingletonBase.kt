/*
 * A sealed hierarchy whose only subclass, DefaultSingleton, has an empty companion object.
 */
package app.core

sealed class SingletonBase {
    class DefaultSingleton : SingletonBase() {
        companion object
    }
}
