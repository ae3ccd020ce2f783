package com.garvato.modelio.api.constellation;

import java.io.IOException;
import java.util.List;

/**
 * A thrown IOException means no list is returned, so callers must handle that case separately.
 */
public interface IConstellationProjectServices {

    /**
     * Retrieves the project workflow transitions available for the current user.
     * 
     * @return a list of allowed workflow states
     * @throws IOException On error.
     **/
    List<String> getAllowedWorkflowTransitions() throws IOException;
}
