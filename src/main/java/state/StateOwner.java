package state;

import androidx.lifecycle.o_2;

/**
 * An owner of some state.
 */
public interface StateOwner extends o_2 {
    /**
     * Returns this owner's state; implementers also take on the inherited o_2 contract.
     */
    State getState();
}
