package state;

import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.LifecycleOwner;

/**
 * An owner of some state.
 */
public interface StateOwner extends LifecycleOwner {
    /**
     * Returns this owner's state; implementers also take on the inherited LifecycleOwner contract.
     */
    State getState();
}
