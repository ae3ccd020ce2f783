package com.garvato.modelio.api.constellation;

import java.io.IOException;
import java.nio.file.AccessDeniedException;

/**
 * Access to Modelio services offered by the modelio server
 */
public interface IModelioServerServices {

    /**
     * Retrieves a Modelio server user description.
     * 
     * @param login
     *            The login of the user to describe
     * @return The user
     * @throws AccessDeniedException
     *             if access to user description is denied.
     * @throws IOException
     *             On technical issues
     */
    ModelioUser getUserInfos(final String login) throws AccessDeniedException, IOException;
}
